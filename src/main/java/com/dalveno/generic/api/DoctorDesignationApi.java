/*
 * Posts search criteria to doctorDesignation/list through Retrofit and returns the designation
 * list response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorDesignationListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorDesignationApi {

	@POST("doctorDesignation/list")
	Call<DoctorDesignationListResponse> listDoctorDesignations(@Body SearchCriteriaDTO searchCriteria);
	
}
