/*
 * Fixes BaseListResponseData's type argument to SalesCenterDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SalesCenterDTO;

public class SalesCenterListResponseData extends BaseListResponseData<SalesCenterDTO> {
}
