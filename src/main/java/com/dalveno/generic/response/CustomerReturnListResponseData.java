/*
 * Fixes BaseListResponseData's type argument to CustomerReturnDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerReturnDTO;

public class CustomerReturnListResponseData extends BaseListResponseData<CustomerReturnDTO> {
}
