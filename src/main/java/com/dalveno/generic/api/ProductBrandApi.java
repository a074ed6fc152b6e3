/*
 * Posts search criteria to productBrand/list through Retrofit and returns the brand list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductBrandListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductBrandApi {

	@POST("productBrand/list")
	Call<ProductBrandListResponse> listProductBrands(@Body SearchCriteriaDTO searchCriteria);
	
}
