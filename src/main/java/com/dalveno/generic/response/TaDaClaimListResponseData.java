/*
 * Fixes BaseListResponseData's element type to TaDaClaimDTO for claim list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TaDaClaimDTO;

public class TaDaClaimListResponseData extends BaseListResponseData<TaDaClaimDTO> {
}
