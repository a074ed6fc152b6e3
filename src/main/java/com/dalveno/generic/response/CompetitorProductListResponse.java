/*
 * Envelope whose Data key is read as CompetitorProductListResponseData.
 */
package com.dalveno.generic.response;

public class CompetitorProductListResponse extends BaseResponse<CompetitorProductListResponseData> {
}
