/*
 * Retrofit call that posts search criteria to doctorImageType/list and reads the answer as a
 * DoctorImageTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorImageTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorImageTypeApi {
	@POST("doctorImageType/list")
	Call<DoctorImageTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
