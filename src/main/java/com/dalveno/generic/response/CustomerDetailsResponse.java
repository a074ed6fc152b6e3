/*
 * Fixes BaseResponse's type argument to CustomerDetailsResponseData, which reflection can read
 * despite erasure.
 */
package com.dalveno.generic.response;

public class CustomerDetailsResponse extends BaseResponse<CustomerDetailsResponseData> {
}
