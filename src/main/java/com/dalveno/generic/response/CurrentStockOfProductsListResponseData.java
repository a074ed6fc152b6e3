/*
 * Fixes BaseListResponseData's type argument to ProductStockDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductStockDTO;

public class CurrentStockOfProductsListResponseData extends BaseListResponseData<ProductStockDTO> {
}
