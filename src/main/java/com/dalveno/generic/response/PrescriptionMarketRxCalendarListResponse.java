/*
 * Fixes BaseResponse's type argument to PrescriptionMarketRxCalendarListResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class PrescriptionMarketRxCalendarListResponse extends BaseResponse<PrescriptionMarketRxCalendarListResponseData> {
}
