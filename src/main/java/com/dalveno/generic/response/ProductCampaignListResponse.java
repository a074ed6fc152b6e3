/*
 * Fixes BaseResponse's type argument to ProductCampaignListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ProductCampaignListResponse extends BaseResponse<ProductCampaignListResponseData> {
}
