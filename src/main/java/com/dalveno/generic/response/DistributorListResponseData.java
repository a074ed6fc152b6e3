/*
 * Fixes BaseListResponseData's type argument to DistributorDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDTO;

public class DistributorListResponseData extends BaseListResponseData<DistributorDTO> {
}
