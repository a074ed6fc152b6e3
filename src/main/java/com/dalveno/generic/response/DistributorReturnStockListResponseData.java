/*
 * Fixes BaseListResponseData's type argument to ReturnStockDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ReturnStockDTO;

public class DistributorReturnStockListResponseData extends BaseListResponseData<ReturnStockDTO> {
}
