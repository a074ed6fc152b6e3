/*
 * Fixes BaseResponse's type argument to SeenRxDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class SeenRxDetailsResponse extends BaseResponse<SeenRxDetailsResponseData> {
}
