/*
 * Fixes BaseListResponseData's type argument to DailyShiftDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyShiftDTO;

public class DailyShiftListResponseData extends BaseListResponseData<DailyShiftDTO> {
}
