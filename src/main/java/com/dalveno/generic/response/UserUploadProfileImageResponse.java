/*
 * Names the BaseResponse type whose data payload is UserUploadProfileImageResponseData.
 */
package com.dalveno.generic.response;

public class UserUploadProfileImageResponse extends BaseResponse<UserUploadProfileImageResponseData> {
}
