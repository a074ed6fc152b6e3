/*
 * Describes distributor calls for Retrofit: an edit and a market-filtered list, both sending a
 * caller-supplied Authorization header, plus a lookup by id that sends none.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DistributorDetailsResponse;
import com.dalveno.generic.response.DistributorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorApi {

	@POST("distributor/edit")
	Call<BaseAddResponse> editDistributor(@Header("Authorization") String authorization, @Body DistributorDTO distributorDTO);

	/**
	 * Because encoded is true, the id goes into the path without URL-encoding, which a Long's
	 * digits never need; a null id fails when Retrofit builds the request.
	 */
	@GET("distributor/{id}")
	Call<DistributorDetailsResponse> getDistributor(@Path(value = "id", encoded = true) Long id);

	@POST("distributor/listByMarket")
	Call<DistributorListResponse> listDistributorsByMarket(@Header("Authorization") String authorization, @Body SearchCriteriaDTO searchCriteriaDTO);

	
}
