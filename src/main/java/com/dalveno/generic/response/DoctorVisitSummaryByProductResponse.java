/*
 * Fixes BaseResponse's type argument to DoctorVisitSummaryByProductResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class DoctorVisitSummaryByProductResponse extends BaseResponse<DoctorVisitSummaryByProductResponseData> {
}
