/*
 * Fixes BaseResponse's type argument to DoctorVisitListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorVisitListResponse extends BaseResponse<DoctorVisitListResponseData> {
}
