/*
 * Binds the visit endpoints to Retrofit calls: list by criteria, detail by id, approval returning
 * a BaseApproveResponse, and add and edit, which share VisitDTO and BaseAddResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VisitApi {
	@POST("visit/list")
	Call<VisitListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * encoded = true puts the id's string form into the path without escaping.
	 */
	@GET("visit/{id}")
	Call<VisitDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("visit/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);

	@POST("visit/edit")
	Call<BaseAddResponse> edit(@Body VisitDTO visitDTO);

	@POST("visit/add")
	Call<BaseAddResponse> add(@Body VisitDTO visitDTO);
}
