/*
 * Fixes BaseListResponseData's type argument to SampleStockDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SampleStockDTO;

public class SampleStockListResponseData extends BaseListResponseData<SampleStockDTO> {
}
