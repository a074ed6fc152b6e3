/*
 * Fixes BaseResponse's type argument to SalesCenterListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class SalesCenterListResponse extends BaseResponse<SalesCenterListResponseData> {
}
