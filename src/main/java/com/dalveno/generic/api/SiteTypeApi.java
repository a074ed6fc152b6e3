/*
 * Retrofit call that posts search criteria to siteType/list and reads the reply as a
 * SiteTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SiteTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SiteTypeApi {
	@POST("siteType/list")
	Call<SiteTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
