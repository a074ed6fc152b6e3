/*
 * Fixes BaseListResponseData's type argument to ProductDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDTO;

public class ProductListResponseData extends BaseListResponseData<ProductDTO> {
}
