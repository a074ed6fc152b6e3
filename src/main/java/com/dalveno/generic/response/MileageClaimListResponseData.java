/*
 * Fixes BaseListResponseData's type argument to MileageClaimDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MileageClaimDTO;

public class MileageClaimListResponseData extends BaseListResponseData<MileageClaimDTO> {
}
