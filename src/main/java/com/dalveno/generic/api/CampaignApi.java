/*
 * Single Retrofit call that posts a SearchCriteriaDTO body to campaign/list and reads the reply as
 * a CampaignListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CampaignApi {
	@POST("campaign/list")
	Call<CampaignListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
