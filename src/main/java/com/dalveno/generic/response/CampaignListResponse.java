/*
 * Envelope whose Data key is read as CampaignListResponseData.
 */
package com.dalveno.generic.response;

public class CampaignListResponse extends BaseResponse<CampaignListResponseData> {
}
