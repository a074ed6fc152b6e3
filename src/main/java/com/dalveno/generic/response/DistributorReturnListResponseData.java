/*
 * Fixes BaseListResponseData's type argument to DistributorReturnDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorReturnDTO;

public class DistributorReturnListResponseData extends BaseListResponseData<DistributorReturnDTO> {
}
