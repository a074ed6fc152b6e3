/*
 * Fixes BaseResponse's type argument to OrderSummaryByProductResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrderSummaryByProductResponse extends BaseResponse<OrderSummaryByProductResponseData> {
}
