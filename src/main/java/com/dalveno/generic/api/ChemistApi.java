/*
 * Binds the chemist endpoints to Retrofit calls: a criteria-based list, a detail fetch by id,
 * approval, and add and edit. Add and edit share ChemistDTO as their body and BaseAddResponse as
 * their result. A method only builds a Call, and nothing is sent until that Call is executed or
 * enqueued.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.ChemistDetailsResponse;
import com.dalveno.generic.response.ChemistListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChemistApi {
	@POST("chemist/list")
	Call<ChemistListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * With encoded = true, the id's string form goes into the path without escaping.
	 */
	@GET("chemist/{id}")
	Call<ChemistDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("chemist/approve")
	Call<BaseSuccessResponse> approve(@Body ApproveDisapproveDTO approveChemist);

	@POST("chemist/add")
	Call<BaseAddResponse> add(@Body ChemistDTO chemistDTO);

	@POST("chemist/edit")
	Call<BaseAddResponse> edit(@Body ChemistDTO chemistDTO);
}
