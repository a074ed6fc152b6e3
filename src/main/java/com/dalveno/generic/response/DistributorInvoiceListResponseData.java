/*
 * Fixes BaseListResponseData's type argument to DistributorInvoiceDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorInvoiceDTO;

public class DistributorInvoiceListResponseData extends BaseListResponseData<DistributorInvoiceDTO> {
}
