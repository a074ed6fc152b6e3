/*
 * Fixes BaseListResponseData's type argument to DailyTaDaClaimDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;

public class DailyTaDaClaimListResponseData extends BaseListResponseData<DailyTaDaClaimDTO> {
}
