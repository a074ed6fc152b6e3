/*
 * Fixes BaseResponse's type argument to DailyShiftListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DailyShiftListResponse extends BaseResponse<DailyShiftListResponseData> {
}
