/*
 * Fixes BaseResponse's type argument to DistributorListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorListResponse extends BaseResponse<DistributorListResponseData> {
}
