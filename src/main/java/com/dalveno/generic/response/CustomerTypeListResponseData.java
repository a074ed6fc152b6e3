/*
 * Fixes BaseListResponseData's type argument to CustomerTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerTypeDTO;

public class CustomerTypeListResponseData extends BaseListResponseData<CustomerTypeDTO> {
}
