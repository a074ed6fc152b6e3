/*
 * Fixes BaseResponse's type argument to CustomerReturnDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class CustomerReturnDetailsResponse extends BaseResponse<CustomerReturnDetailsResponseData> {
}
