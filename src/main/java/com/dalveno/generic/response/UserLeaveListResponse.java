/*
 * Names the BaseResponse type whose data payload is UserLeaveListResponseData.
 */
package com.dalveno.generic.response;

public class UserLeaveListResponse extends BaseResponse<UserLeaveListResponseData> {
}
