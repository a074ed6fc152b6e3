/*
 * Fixes BaseResponse's type argument to CustomerListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class CustomerListResponse extends BaseResponse<CustomerListResponseData> {
}
