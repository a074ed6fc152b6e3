/*
 * Primary order calls for Retrofit. Add, edit, approve, get and list send a caller-supplied
 * Authorization header, while reOrder and preview post the order body without one. Approval
 * returns an OrderApproveResponse instead of the base approve response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The annotation makes the compiler warn wherever this interface is referenced.
 */
@Deprecated
public interface PrimaryOrderApi {

	@POST("primaryOrder/add")
	Call<BaseAddResponse> addPrimaryOrder(@Header("Authorization") String authorization, @Body PrimaryOrderDTO primaryOrderDTO);

	/**
	 * Posts the same PrimaryOrderDTO as add but without an Authorization header.
	 */
	@POST("primaryOrder/reOrder")
	Call<BaseAddResponse> reOrderPrimaryOrder(@Body PrimaryOrderDTO primaryOrderDTO);

	@POST("primaryOrder/edit")
	Call<BaseAddResponse> editPrimaryOrder(@Header("Authorization") String authorization, @Body PrimaryOrderDTO primaryOrderDTO);

	@POST("primaryOrder/approve")
	Call<OrderApproveResponse> approvePrimaryOrder(@Header("Authorization") String authorization, @Body ApproveDisapproveDTO data);
	
	@GET("primaryOrder/{id}")
	Call<PrimaryOrderDetailsResponse> getPrimaryOrder(@Path(value = "id", encoded = true) Long id, @Header("Authorization") String authorization);

	@POST("primaryOrder/list")
	Call<PrimaryOrderListResponse> listPrimaryOrders(@Header("Authorization") String authorization, @Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * Posts an order DTO yet expects the same details response as the get-by-id call, and sends no
	 * header.
	 */
	@POST("primaryOrder/preview")
	Call<PrimaryOrderDetailsResponse> previewPrimaryOrder(@Body PrimaryOrderDTO primaryOrderDTO);

}
