/*
 * Names the BaseResponse type whose data payload is UserRoleVisitWithListResponseData.
 */
package com.dalveno.generic.response;

public class UserRoleVisitWithListResponse extends BaseResponse<UserRoleVisitWithListResponseData> {
}
