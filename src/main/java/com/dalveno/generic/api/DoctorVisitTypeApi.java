/*
 * Retrofit call that sends search criteria in a POST to doctorVisitType/list and parses a
 * DoctorVisitTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorVisitTypeApi {
	@POST("doctorVisitType/list")
	Call<DoctorVisitTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
