/*
 * Fixes BaseResponse's type argument to OrderApproveResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrderApproveResponse extends BaseResponse<OrderApproveResponseData> {
}
