/*
 * Fixes BaseResponse's type argument to CustomerDeliveryAdviceResponseData, which reflection can
 * read despite erasure.
 */
package com.dalveno.generic.response;

public class CustomerDeliveryAdviceResponse extends BaseResponse<CustomerDeliveryAdviceResponseData> {
}
