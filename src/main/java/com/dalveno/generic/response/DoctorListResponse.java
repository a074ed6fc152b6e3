/*
 * Fixes BaseResponse's type argument to DoctorListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorListResponse extends BaseResponse<DoctorListResponseData> {
}
