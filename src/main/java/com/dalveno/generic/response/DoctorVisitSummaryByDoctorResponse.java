/*
 * Fixes BaseResponse's type argument to DoctorVisitSummaryByDoctorResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class DoctorVisitSummaryByDoctorResponse extends BaseResponse<DoctorVisitSummaryByDoctorResponseData> {
}
