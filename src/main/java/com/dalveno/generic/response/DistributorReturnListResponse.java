/*
 * Fixes BaseResponse's type argument to DistributorReturnListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorReturnListResponse extends BaseResponse<DistributorReturnListResponseData> {
}
