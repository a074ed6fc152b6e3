/*
 * Fixes BaseListResponseData's type argument to ProductPriceListDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductPriceListDTO;

public class ProductPriceListListResponseData extends BaseListResponseData<ProductPriceListDTO> {
}
