/*
 * One Retrofit endpoint: search criteria are sent as the POST body to competitorProduct/list, and
 * the reply is read as a CompetitorProductListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CompetitorProductListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompetitorProductApi {
	@POST("competitorProduct/list")
	Call<CompetitorProductListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
