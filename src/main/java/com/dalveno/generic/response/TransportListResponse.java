/*
 * Names the BaseResponse type whose data payload is TransportListResponseData.
 */
package com.dalveno.generic.response;

public class TransportListResponse extends BaseResponse<TransportListResponseData> {
}
