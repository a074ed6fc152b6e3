/*
 * Fixes BaseListStatResponseData's type argument to SecondaryOrderDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SecondaryOrderDTO;

public class SecondaryOrderListResponseData extends BaseListStatResponseData<SecondaryOrderDTO> {
}
