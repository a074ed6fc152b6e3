/*
 * Binds the seenRx endpoints to Retrofit calls: list by criteria, detail by id, approval with a
 * BaseApproveResponse result, and add with a SeenRxDTO body.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SeenRxDetailsResponse;
import com.dalveno.generic.response.SeenRxListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SeenRxApi {
	@POST("seenRx/list")
	Call<SeenRxListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * encoded = true puts the id's string form into the path without escaping.
	 */
	@GET("seenRx/{id}")
	Call<SeenRxDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("seenRx/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveSeenRx);

	@POST("seenRx/add")
	Call<BaseAddResponse> add(@Body SeenRxDTO seenRxDTO);
}
