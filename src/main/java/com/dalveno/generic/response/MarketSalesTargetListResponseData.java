/*
 * Fixes BaseListResponseData's type argument to MarketSalesTargetDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketSalesTargetDTO;

public class MarketSalesTargetListResponseData extends BaseListResponseData<MarketSalesTargetDTO> {
}
