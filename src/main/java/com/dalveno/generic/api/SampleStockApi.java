/*
 * Retrofit call that POSTs search criteria to sampleStock/list and reads the answer as a
 * SampleStockListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SampleStockListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SampleStockApi {
	@POST("sampleStock/list")
	Call<SampleStockListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
