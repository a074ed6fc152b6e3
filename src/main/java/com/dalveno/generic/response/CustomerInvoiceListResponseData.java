/*
 * Fixes BaseListResponseData's type argument to CustomerInvoiceDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceDTO;

public class CustomerInvoiceListResponseData extends BaseListResponseData<CustomerInvoiceDTO> {
}
