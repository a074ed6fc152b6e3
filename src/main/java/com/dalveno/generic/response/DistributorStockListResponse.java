/*
 * Fixes BaseResponse's type argument to DistributorStockListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorStockListResponse extends BaseResponse<DistributorStockListResponseData> {
}
