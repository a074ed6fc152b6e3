/*
 * Fixes BaseListResponseData's type argument to DistributorStockDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorStockDTO;

public class DistributorStockListResponseData extends BaseListResponseData<DistributorStockDTO> {
}
