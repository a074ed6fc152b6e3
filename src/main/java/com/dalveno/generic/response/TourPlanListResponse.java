/*
 * Names the BaseResponse type whose data payload is TourPlanListResponseData.
 */
package com.dalveno.generic.response;

public class TourPlanListResponse extends BaseResponse<TourPlanListResponseData> {
}
