/*
 * Fixes BaseListResponseData's type argument to ProductCampaignDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductCampaignDTO;

public class ProductCampaignListResponseData extends BaseListResponseData<ProductCampaignDTO> {
}
