/*
 * Fixes BaseListResponseData's type argument to MarketProductSalesTargetDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;

public class MarketProductSalesTargetListResponseData extends BaseListResponseData<MarketProductSalesTargetDTO> {
}
