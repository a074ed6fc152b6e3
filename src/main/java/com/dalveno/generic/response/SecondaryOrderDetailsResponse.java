/*
 * Fixes BaseResponse's type argument to SecondaryOrderDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class SecondaryOrderDetailsResponse extends BaseResponse<SecondaryOrderDetailsResponseData> {
}
