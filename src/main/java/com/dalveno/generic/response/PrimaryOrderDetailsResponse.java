/*
 * Fixes BaseResponse's type argument to PrimaryOrderDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PrimaryOrderDetailsResponse extends BaseResponse<PrimaryOrderDetailsResponseData> {
}
