/*
 * Fixes BaseResponse's type argument to SampleStockListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class SampleStockListResponse extends BaseResponse<SampleStockListResponseData> {
}
