/*
 * Retrofit call that POSTs a SearchCriteriaDTO to contactType/list and turns the reply into a
 * ContactTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ContactTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactTypeApi {
	@POST("contactType/list")
	Call<ContactTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
