/*
 * Fixes BaseResponse's type argument to CustomerInvoiceListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class CustomerInvoiceListResponse extends BaseResponse<CustomerInvoiceListResponseData> {
}
