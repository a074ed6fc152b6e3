/*
 * Fixes BaseResponse's type argument to OrderDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrderDetailsResponse extends BaseResponse<OrderDetailsResponseData> {
}
