/*
 * Envelope whose Data key is read as ChamberTypeListResponseData.
 */
package com.dalveno.generic.response;

public class ChamberTypeListResponse extends BaseResponse<ChamberTypeListResponseData> {
}
