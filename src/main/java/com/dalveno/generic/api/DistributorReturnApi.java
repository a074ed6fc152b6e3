/*
 * Distributor return calls for Retrofit, and every method here sends a caller-supplied
 * Authorization header. Add and refund post the same DistributorReturnDTO and both expect a
 * multiple-add response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.DistributorReturnDetailsResponse;
import com.dalveno.generic.response.DistributorReturnListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorReturnApi {

	@POST("distributorReturn/add")
	Call<BaseMultipleAddResponse> addDistributorReturn(@Header("Authorization") String authorization, @Body DistributorReturnDTO data);

	/**
	 * Same body and response types as add; only the path differs, so the caller picks refund or
	 * add by which method it invokes.
	 */
	@POST("distributorReturn/refund")
	Call<BaseMultipleAddResponse> refundDistributorReturn(@Header("Authorization") String authorization, @Body DistributorReturnDTO data);

	/**
	 * Approval takes an ApproveDisapproveDTO instead of the return DTO.
	 */
	@POST("distributorReturn/approve")
	Call<BaseApproveResponse> approveDistributorReturn(@Header("Authorization") String authorization, @Body ApproveDisapproveDTO data);
	
	@GET("distributorReturn/{id}")
	Call<DistributorReturnDetailsResponse> getDistributorReturn(@Path(value = "id", encoded = true) Long id, @Header("Authorization") String authorization);

	@POST("distributorReturn/list")
	Call<DistributorReturnListResponse> listDistributorReturns(@Header("Authorization") String authorization, @Body SearchCriteriaDTO searchCriteriaDTO);
	
}
