/*
 * Fixes BaseResponse's type argument to DoctorCategoryListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorCategoryListResponse extends BaseResponse<DoctorCategoryListResponseData> {
}
