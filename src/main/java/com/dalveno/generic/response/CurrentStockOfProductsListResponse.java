/*
 * Envelope whose Data key is read as CurrentStockOfProductsListResponseData.
 */
package com.dalveno.generic.response;

public class CurrentStockOfProductsListResponse extends BaseResponse<CurrentStockOfProductsListResponseData> {
}
