/*
 * Names the BaseResponse type whose data payload is TaDaClaimListResponseData.
 */
package com.dalveno.generic.response;

public class TaDaClaimListResponse extends BaseResponse<TaDaClaimListResponseData> {
}
