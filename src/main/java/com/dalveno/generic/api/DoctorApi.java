/*
 * Binds the doctor endpoints to Retrofit calls: list by criteria, detail by id, approval, chamber
 * update, and add and edit. Add and edit both send a DoctorDTO and return a BaseAddResponse. Each
 * Call is only sent when it is executed or enqueued.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DoctorDetailsResponse;
import com.dalveno.generic.response.DoctorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DoctorApi {
	@POST("doctor/list")
	Call<DoctorListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * encoded = true inserts the id's string form into the path without escaping.
	 */
	@GET("doctor/{id}")
	Call<DoctorDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("doctor/approve")
	Call<BaseSuccessResponse> approve(@Body ApproveDisapproveDTO approveDoctor);

	@POST("doctor/edit")
	Call<BaseAddResponse> edit(@Body DoctorDTO doctorDTO);

	/**
	 * Chamber changes go to their own endpoint with a ChamberDTO body rather than through edit.
	 */
	@POST("doctor/updateChamber")
	Call<BaseAddResponse> updateChamber(@Body ChamberDTO chamberDTO);

	@POST("doctor/add")
	Call<BaseAddResponse> add(@Body DoctorDTO doctorDTO);
}
