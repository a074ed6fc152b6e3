/*
 * Fixes BaseResponse's type argument to PrimaryOrderListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PrimaryOrderListResponse extends BaseResponse<PrimaryOrderListResponseData> {
}
