/*
 * Names the BaseResponse type whose data payload is UserLeaveDetailsResponseData.
 */
package com.dalveno.generic.response;

public class UserLeaveDetailsResponse extends BaseResponse<UserLeaveDetailsResponseData> {
}
