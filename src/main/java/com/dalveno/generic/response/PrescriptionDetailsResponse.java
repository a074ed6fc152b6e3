/*
 * Fixes BaseResponse's type argument to PrescriptionDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PrescriptionDetailsResponse extends BaseResponse<PrescriptionDetailsResponseData> {
}
