/*
 * Fixes BaseResponse's type argument to CustomerReturnListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class CustomerReturnListResponse extends BaseResponse<CustomerReturnListResponseData> {
}
