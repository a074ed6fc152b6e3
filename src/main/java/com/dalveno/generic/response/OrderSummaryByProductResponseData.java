/*
 * Fixes BaseListResponseData's type argument to OrderSummaryByProductDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;

public class OrderSummaryByProductResponseData extends BaseListResponseData<OrderSummaryByProductDTO> {
}
