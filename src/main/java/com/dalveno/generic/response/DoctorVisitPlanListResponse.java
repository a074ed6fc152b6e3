/*
 * Fixes BaseResponse's type argument to DoctorVisitPlanListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorVisitPlanListResponse extends BaseResponse<DoctorVisitPlanListResponseData> {
}
