/*
 * Fixes BaseResponse's type argument to DistributorReturnStockListResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class DistributorReturnStockListResponse extends BaseResponse<DistributorReturnStockListResponseData> {
}
