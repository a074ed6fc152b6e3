/*
 * Fixes BaseResponse's type argument to PaymentListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PaymentListResponse extends BaseResponse<PaymentListResponseData> {
}
