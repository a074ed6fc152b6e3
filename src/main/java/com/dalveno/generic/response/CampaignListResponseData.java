/*
 * One page of CampaignDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CampaignDTO;

public class CampaignListResponseData extends BaseListResponseData<CampaignDTO> {
}
