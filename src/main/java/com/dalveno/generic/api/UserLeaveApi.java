/*
 * User leave calls for Retrofit: list and approve post criteria or an approve/disapprove body, add
 * and edit post a UserLeaveDTO, and a GET fetches one leave by id. No method sends an
 * Authorization header.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.UserLeaveDetailsResponse;
import com.dalveno.generic.response.UserLeaveListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserLeaveApi {

	@POST("userLeave/list")
	Call<UserLeaveListResponse> listUserLeaves(@Body SearchCriteriaDTO searchCriteria);
	
	/**
	 * The id is put into the path unencoded, e.g. 15 gives userLeave/15; a null id makes request
	 * building fail.
	 */
	@GET("userLeave/{id}")
	Call<UserLeaveDetailsResponse> getUserLeave(@Path(value = "id", encoded = true) Long id);

	@POST("userLeave/add")
	Call<BaseAddResponse> addUserLeave(@Body UserLeaveDTO userLeave);

	@POST("userLeave/edit")
	Call<BaseAddResponse> editUserLeave(@Body UserLeaveDTO userLeave);

	@POST("userLeave/approve")
	Call<BaseApproveResponse> approveUserLeave(@Body ApproveDisapproveDTO data);
	
}
