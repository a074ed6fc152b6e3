/*
 * Fixes BaseResponse's type argument to DoctorVisitDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DoctorVisitDetailsResponse extends BaseResponse<DoctorVisitDetailsResponseData> {
}
