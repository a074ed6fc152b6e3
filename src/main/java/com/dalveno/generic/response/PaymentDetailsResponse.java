/*
 * Fixes BaseResponse's type argument to PaymentDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PaymentDetailsResponse extends BaseResponse<PaymentDetailsResponseData> {
}
