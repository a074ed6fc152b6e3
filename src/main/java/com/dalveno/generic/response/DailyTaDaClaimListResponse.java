/*
 * Fixes BaseResponse's type argument to DailyTaDaClaimListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DailyTaDaClaimListResponse extends BaseResponse<DailyTaDaClaimListResponseData> {
}
