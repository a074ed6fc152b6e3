/*
 * Fixes BaseListResponseData's type argument to MarketDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketDTO;

public class MarketListResponseData extends BaseListResponseData<MarketDTO> {
}
