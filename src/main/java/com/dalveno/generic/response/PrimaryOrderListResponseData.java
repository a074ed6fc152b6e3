/*
 * Fixes BaseListStatResponseData's type argument to PrimaryOrderDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;

public class PrimaryOrderListResponseData extends BaseListStatResponseData<PrimaryOrderDTO> {
}
