/*
 * Names the BaseResponse type whose data payload is StockListResponseData.
 */
package com.dalveno.generic.response;

public class StockListResponse extends BaseResponse<StockListResponseData> {
}
