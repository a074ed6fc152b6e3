/*
 * Binds the secondary order endpoints to Retrofit calls: detail, list, approve, preview, add,
 * reOrder, close and edit. Preview posts a SecondaryOrderDTO and gets back the same
 * SecondaryOrderDetailsResponse type as a detail fetch by id. Add, reOrder and edit send that same
 * DTO and return a BaseAddResponse, and close returns a BaseAddResponse too.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.SecondaryOrderDetailsResponse;
import com.dalveno.generic.response.SecondaryOrderListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Deprecated, so the compiler warns wherever the interface is used. Five of its eight methods take
 * the Authorization header value as a parameter, while preview, reOrder and close have no header
 * parameter.
 */
@Deprecated
public interface SecondaryOrderApi {
	@GET("secondaryOrder/{id}")
	Call<SecondaryOrderDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id,
			@Header("Authorization") String clientAuthToken);

	@POST("secondaryOrder/list")
	Call<SecondaryOrderListResponse> list(@Header("Authorization") String clientAuthToken,
			@Body SearchCriteriaDTO searchCriteriaDTO);

	@POST("secondaryOrder/approve")
	Call<OrderApproveResponse> approve(@Header("Authorization") String clientAuthToken,
			@Body ApproveDisapproveDTO approveDisapprove);

	@POST("secondaryOrder/preview")
	Call<SecondaryOrderDetailsResponse> preview(@Body SecondaryOrderDTO orderDTO);

	@POST("secondaryOrder/add")
	Call<BaseAddResponse> add(@Header("Authorization") String clientAuthToken, @Body SecondaryOrderDTO orderDTO);

	@POST("secondaryOrder/reOrder")
	Call<BaseAddResponse> reOrder(@Body SecondaryOrderDTO orderDTO);

	@GET("secondaryOrder/close/{id}")
	Call<BaseAddResponse> close(@Path(value = "id", encoded = true) Long id);

	@POST("secondaryOrder/edit")
	Call<BaseAddResponse> edit(@Header("Authorization") String clientAuthToken, @Body SecondaryOrderDTO orderDTO);

}
