/*
 * Fixes BaseResponse's type argument to DoctorDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorDetailsResponse extends BaseResponse<DoctorDetailsResponseData> {
}
