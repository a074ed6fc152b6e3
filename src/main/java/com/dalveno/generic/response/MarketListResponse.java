/*
 * Fixes BaseResponse's type argument to MarketListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class MarketListResponse extends BaseResponse<MarketListResponseData> {
}
