/*
 * Retrofit declaration for one endpoint: posts a SearchCriteriaDTO as the request body to
 * allowedPromotionType/list and parses the reply into an AllowedPromotionTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.AllowedPromotionTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AllowedPromotionTypeApi {
	@POST("allowedPromotionType/list")
	Call<AllowedPromotionTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
