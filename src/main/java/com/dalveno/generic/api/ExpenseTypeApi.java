/*
 * Retrofit call that posts search criteria to expenseType/list and reads the reply as an
 * ExpenseTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpenseTypeApi {
	@POST("expenseType/list")
	Call<ExpenseTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
