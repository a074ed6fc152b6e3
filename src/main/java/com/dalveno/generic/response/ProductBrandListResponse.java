/*
 * Fixes BaseResponse's type argument to ProductBrandListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ProductBrandListResponse extends BaseResponse<ProductBrandListResponseData> {
}
