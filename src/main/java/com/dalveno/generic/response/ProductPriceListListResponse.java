/*
 * Fixes BaseResponse's type argument to ProductPriceListListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ProductPriceListListResponse extends BaseResponse<ProductPriceListListResponseData> {
}
