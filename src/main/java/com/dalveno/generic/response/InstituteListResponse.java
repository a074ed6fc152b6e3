/*
 * Fixes BaseResponse's type argument to InstituteListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class InstituteListResponse extends BaseResponse<InstituteListResponseData> {
}
