/*
 * Fixes BaseResponse's type argument to OrderListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrderListResponse extends BaseResponse<OrderListResponseData> {
}
