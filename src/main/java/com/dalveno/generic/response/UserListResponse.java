/*
 * Names the BaseResponse type whose data payload is UserListResponseData.
 */
package com.dalveno.generic.response;

public class UserListResponse extends BaseResponse<UserListResponseData> {
}
