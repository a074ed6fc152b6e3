/*
 * Single Retrofit call: search criteria are POSTed to institute/list, and the reply is parsed as
 * an InstituteListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InstituteListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InstituteApi {
	@POST("institute/list")
	Call<InstituteListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
