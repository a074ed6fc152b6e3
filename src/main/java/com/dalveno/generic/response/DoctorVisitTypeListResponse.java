/*
 * Fixes BaseResponse's type argument to DoctorVisitTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorVisitTypeListResponse extends BaseResponse<DoctorVisitTypeListResponseData> {
}
