/*
 * Fixes BaseResponse's type argument to InstituteDepartmentListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class InstituteDepartmentListResponse extends BaseResponse<InstituteDepartmentListResponseData> {
}
