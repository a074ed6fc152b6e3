/*
 * Fixes BaseResponse's type argument to MarketSalesTargetListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class MarketSalesTargetListResponse extends BaseResponse<MarketSalesTargetListResponseData> {
}
