/*
 * Names the BaseResponse type whose data payload is SeenRxListResponseData.
 */
package com.dalveno.generic.response;

public class SeenRxListResponse extends BaseResponse<SeenRxListResponseData> {
}
