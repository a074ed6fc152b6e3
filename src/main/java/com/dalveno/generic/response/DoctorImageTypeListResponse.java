/*
 * Fixes BaseResponse's type argument to DoctorImageTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorImageTypeListResponse extends BaseResponse<DoctorImageTypeListResponseData> {
}
