/*
 * Fixes BaseResponse's type argument to DoctorDesignationListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorDesignationListResponse extends BaseResponse<DoctorDesignationListResponseData> {
}
