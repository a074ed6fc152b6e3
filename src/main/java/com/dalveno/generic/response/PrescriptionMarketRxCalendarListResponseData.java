/*
 * Fixes BaseListResponseData's type argument to MarketRxCalendarDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

public class PrescriptionMarketRxCalendarListResponseData extends BaseListResponseData<MarketRxCalendarDTO> {
}
