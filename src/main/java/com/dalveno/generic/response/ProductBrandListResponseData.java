/*
 * Fixes BaseListResponseData's type argument to ProductBrandDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductBrandDTO;

public class ProductBrandListResponseData extends BaseListResponseData<ProductBrandDTO> {
}
