/*
 * Fixes BaseResponse's type argument to DistributionRouteListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributionRouteListResponse extends BaseResponse<DistributionRouteListResponseData> {
}
