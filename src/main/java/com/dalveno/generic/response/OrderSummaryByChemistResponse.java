/*
 * Fixes BaseResponse's type argument to OrderSummaryByChemistResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrderSummaryByChemistResponse extends BaseResponse<OrderSummaryByChemistResponseData> {
}
