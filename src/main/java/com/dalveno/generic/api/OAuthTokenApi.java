/*
 * Two Retrofit calls to the same oauth/token endpoint, told apart by the grant_type value the
 * caller supplies. Both send a form-encoded body, so every @Field becomes a name=value pair in the
 * body rather than in the URL. Both take the client Authorization header value as an argument.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.response.OAuthTokenResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OAuthTokenApi {

	@FormUrlEncoded
	@POST("oauth/token")
	Call<OAuthTokenResponse> refreshToken(@Header("Authorization") String clientAuthToken,
			@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

	/**
	 * Along with the credentials, this form sends client and device fields, and the caller
	 * supplies each one as a string.
	 */
	@FormUrlEncoded
	@POST("oauth/token")
	Call<OAuthTokenResponse> passwordToken(@Header("Authorization") String clientAuthToken,
			@Field("grant_type") String grantType, @Field("username") String username,
			@Field("password") String password, @Field("client_type") String clientType,
			@Field("client_uuid") String clientUuid,
			@Field("os") String os, @Field("os_version") String osVersion,
			@Field("app_version") String appVersion, @Field("app_version_name") String appVersionName,
			@Field("device_info") String deviceInfo);

}
