/*
 * Retrofit call: a SearchCriteriaDTO is POSTed to productPriceList/list and the reply is read as a
 * ProductPriceListListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductPriceListListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductPriceListApi {
	@POST("productPriceList/list")
	Call<ProductPriceListListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
