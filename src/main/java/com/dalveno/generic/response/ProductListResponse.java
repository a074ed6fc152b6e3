/*
 * Fixes BaseResponse's type argument to ProductListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ProductListResponse extends BaseResponse<ProductListResponseData> {
}
