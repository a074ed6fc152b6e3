/*
 * Retrofit call that sends a SearchCriteriaDTO in a POST to instituteDepartment/list and parses an
 * InstituteDepartmentListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InstituteDepartmentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InstituteDepartmentApi {
	@POST("instituteDepartment/list")
	Call<InstituteDepartmentListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
