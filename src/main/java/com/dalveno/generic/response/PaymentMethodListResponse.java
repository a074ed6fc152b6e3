/*
 * Fixes BaseResponse's type argument to PaymentMethodListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PaymentMethodListResponse extends BaseResponse<PaymentMethodListResponseData> {
}
