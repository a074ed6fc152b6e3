/*
 * Retrofit call that posts search criteria to siteOwnerType/list and parses the reply as a
 * SiteOwnerTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SiteOwnerTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SiteOwnerTypeApi {
	@POST("siteOwnerType/list")
	Call<SiteOwnerTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
