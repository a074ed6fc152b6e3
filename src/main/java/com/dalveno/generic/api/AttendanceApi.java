/*
 * Declares the attendance calls as a Retrofit interface: each method becomes an HTTP POST to a
 * path relative to the service's base URL, with the DTO turned into the request body by the
 * configured converter. Calling a method sends nothing; the returned Call must be executed or
 * enqueued, and each Call runs once. Only the user list call carries an Authorization header.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceUserListResponse;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AttendanceApi {

	@POST("attendance/add")
	Call<BaseAddResponse> addAttendance(@Body UserAttendanceDTO data);
	
	/**
	 * Takes the same body and response types as add, so only the path tells the two requests
	 * apart.
	 */
	@POST("attendance/edit")
	Call<BaseAddResponse> editAttendance(@Body UserAttendanceDTO data);

	@POST("attendance/approve")
	Call<BaseApproveResponse> approveAttendance(@Body ApproveDisapproveDTO data);

	@POST("attendance/list")
	Call<AttendanceListResponse> listAttendances(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * The caller passes the complete Authorization header value; Retrofit sends it as given, next
	 * to the search criteria body.
	 */
	@POST("attendance/userList")
	Call<AttendanceUserListResponse> listAttendanceUsers(@Header("Authorization") String authorization, @Body SearchCriteriaDTO searchCriteriaDTO);

}
