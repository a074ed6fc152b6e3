/*
 * Names the BaseResponse type whose data payload is UserRoleListResponseData.
 */
package com.dalveno.generic.response;

public class UserRoleListResponse extends BaseResponse<UserRoleListResponseData> {
}
