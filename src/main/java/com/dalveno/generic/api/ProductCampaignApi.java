/*
 * Retrofit declaration of one POST to productCampaign/list that sends search criteria as the body
 * and reads back a campaign list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductCampaignListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Deprecated
public interface ProductCampaignApi {

	@POST("productCampaign/list")
	Call<ProductCampaignListResponse> listCampaigns(@Body SearchCriteriaDTO searchCriteria);
	
}
