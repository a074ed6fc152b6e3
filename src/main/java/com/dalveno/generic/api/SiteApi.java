/*
 * Retrofit calls for sites: list, detail by id, add, and a location update. Add and updateLocation
 * both post a full SiteDTO and return a BaseAddResponse, so they differ only in path.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SiteApi {
	@POST("site/list")
	Call<SiteListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("site/{id}")
	Call<SiteDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("site/add")
	Call<BaseAddResponse> add(@Body SiteDTO siteDTO);

	@POST("site/updateLocation")
	Call<BaseAddResponse> updateLocation(@Body SiteDTO siteDTO);
}
