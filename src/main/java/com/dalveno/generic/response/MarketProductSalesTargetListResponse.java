/*
 * Fixes BaseResponse's type argument to MarketProductSalesTargetListResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class MarketProductSalesTargetListResponse extends BaseResponse<MarketProductSalesTargetListResponseData> {
}
