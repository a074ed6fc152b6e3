/*
 * Two Retrofit calls on user roles that both post a SearchCriteriaDTO, to userRole/list and
 * userRole/visitWithList, and each has its own response type.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserRoleListResponse;
import com.dalveno.generic.response.UserRoleVisitWithListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserRoleApi {
	@POST("userRole/list")
	Call<UserRoleListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
	
	@POST("userRole/visitWithList")
	Call<UserRoleVisitWithListResponse> visitWithList(@Body SearchCriteriaDTO searchCriteriaDTO);
}
