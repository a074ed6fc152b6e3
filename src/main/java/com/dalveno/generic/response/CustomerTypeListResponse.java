/*
 * Fixes BaseResponse's type argument to CustomerTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class CustomerTypeListResponse extends BaseResponse<CustomerTypeListResponseData> {
}
