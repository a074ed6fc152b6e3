/*
 * Fixes BaseResponse's type argument to DegreeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DegreeListResponse extends BaseResponse<DegreeListResponseData> {
}
