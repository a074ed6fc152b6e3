/*
 * Fixes BaseResponse's type argument to SecondaryOrderListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class SecondaryOrderListResponse extends BaseResponse<SecondaryOrderListResponseData> {
}
