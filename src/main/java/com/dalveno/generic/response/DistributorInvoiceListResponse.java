/*
 * Fixes BaseResponse's type argument to DistributorInvoiceListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorInvoiceListResponse extends BaseResponse<DistributorInvoiceListResponseData> {
}
