/*
 * Fixes BaseListResponseData's type argument to CustomerDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;

public class CustomerListResponseData extends BaseListResponseData<CustomerDTO> {
}
