/*
 * Fixes BaseResponse's type argument to DistributorDeliveryAdviceResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorDeliveryAdviceResponse extends BaseResponse<DistributorDeliveryAdviceResponseData> {
}
