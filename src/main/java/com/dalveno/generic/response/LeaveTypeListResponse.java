/*
 * Fixes BaseResponse's type argument to LeaveTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class LeaveTypeListResponse extends BaseResponse<LeaveTypeListResponseData> {
}
