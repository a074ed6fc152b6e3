/*
 * Retrofit calls for the current user and for user lookups: logout, self, password change and
 * profile image upload, plus two criteria-based list calls. list and allUserList take the same
 * SearchCriteriaDTO and return the same UserListResponse, and they differ only in endpoint.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {
	
	@GET("user/logout")
	Call<BaseSuccessResponse> logout();
	
	@POST("user/list")
	Call<UserListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * The image travels inside the UserDTO request body, not as a multipart part like the
	 * utility/upload call.
	 */
	@POST("user/uploadProfileImage")
	Call<UserUploadProfileImageResponse> uploadProfileImage(@Body UserDTO userDTO);

	@GET("user/self")
	Call<UserSelfResponse> self();

	@POST("user/changePassword")
	Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO changePasswordDTO);

	@POST("user/allUserList")
	Call<UserListResponse> allUserList(@Body SearchCriteriaDTO searchCriteriaDTO);

}
