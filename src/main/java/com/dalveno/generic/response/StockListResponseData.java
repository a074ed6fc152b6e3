/*
 * Fixes BaseListResponseData's element type to StockDTO for stock list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.StockDTO;

public class StockListResponseData extends BaseListResponseData<StockDTO> {
}
