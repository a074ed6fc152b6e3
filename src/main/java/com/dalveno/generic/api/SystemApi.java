/*
 * Two Retrofit calls: a GET of actuator/info parsed as a CheckResponse, and a multipart POST to
 * utility/upload.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CheckResponse;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SystemApi {
	@GET("actuator/info")
	Call<CheckResponse> info();

	@Multipart
	@POST("utility/upload")
	Call<BaseAddResponse> uploadFile(@Part MultipartBody.Part file);

}
