/*
 * Payment calls for Retrofit: add and edit post a PaymentDTO, approve posts an approve/disapprove
 * body, list posts search criteria, and a GET fetches one payment by id. None of them sends an
 * Authorization header.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.PaymentDetailsResponse;
import com.dalveno.generic.response.PaymentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentApi {

	@POST("payment/add")
	Call<BaseAddResponse> addPayment(@Body PaymentDTO data);
	
	@POST("payment/edit")
	Call<BaseAddResponse> editPayment(@Body PaymentDTO data);

	@POST("payment/approve")
	Call<BaseApproveResponse> approvePayment(@Body ApproveDisapproveDTO data);
	
	/**
	 * The id is placed unencoded in the path, e.g. 7 becomes payment/7; a null id fails at request
	 * building.
	 */
	@GET("payment/{id}")
	Call<PaymentDetailsResponse> getPayment(@Path(value = "id", encoded = true) Long id);

	@POST("payment/list")
	Call<PaymentListResponse> listPayments(@Body SearchCriteriaDTO searchCriteriaDTO);

}
