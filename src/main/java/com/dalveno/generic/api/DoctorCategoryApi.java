/*
 * Posts search criteria to doctorCategory/list through Retrofit and returns the category list
 * response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorCategoryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorCategoryApi {

	@POST("doctorCategory/list")
	Call<DoctorCategoryListResponse> listDoctorCategories(@Body SearchCriteriaDTO searchCriteria);
	
}
