/*
 * Retrofit call that posts search criteria to product/list and parses the answer as a
 * ProductListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductApi {
	@POST("product/list")
	Call<ProductListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
