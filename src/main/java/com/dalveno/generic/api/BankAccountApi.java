/*
 * Single Retrofit call: POSTs search criteria to bankAccount/list and parses the reply as a
 * BankAccountListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BankAccountListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BankAccountApi {
	@POST("bankAccount/list")
	Call<BankAccountListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
