/*
 * Fixes BaseListResponseData's type argument to OrderSummaryByChemistDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

public class OrderSummaryByChemistResponseData extends BaseListResponseData<OrderSummaryByChemistDTO> {
}
