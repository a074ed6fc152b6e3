/*
 * Retrofit call that POSTs search criteria to chemistType/list and parses the answer as a
 * ChemistTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChemistTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChemistTypeApi {
	@POST("chemistType/list")
	Call<ChemistTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
