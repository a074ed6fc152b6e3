/*
 * Retrofit call that posts search criteria to salesCenter/list and parses the reply as a
 * SalesCenterListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SalesCenterListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SalesCenterApi {
	@POST("salesCenter/list")
	Call<SalesCenterListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
