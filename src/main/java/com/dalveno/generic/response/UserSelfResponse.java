/*
 * Names the BaseResponse type whose data payload is UserSelfResponseData.
 */
package com.dalveno.generic.response;

public class UserSelfResponse extends BaseResponse<UserSelfResponseData> {
}
