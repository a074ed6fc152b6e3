/*
 * Distributor invoice calls for Retrofit: add and fetch by id send an Authorization header, while
 * list and cancel send only a body. Cancel reuses the approve/disapprove body and response types.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorInvoiceApi {

	@POST("distributorInvoice/add")
	Call<BaseAddResponse> addDistributorInvoice(@Header("Authorization") String authorization, @Body DistributorInvoiceDTO data);
	
	/**
	 * Retrofit binds parameters by annotation, not position, so the path id coming before the
	 * header changes nothing; the id is inserted unencoded, e.g. id 42 gives
	 * distributorInvoice/42.
	 */
	@GET("distributorInvoice/{id}")
	Call<DistributorInvoiceResponse> getDistributorInvoice(@Path(value = "id", encoded = true) Long id, @Header("Authorization") String authorization);

	@POST("distributorInvoice/list")
	Call<DistributorInvoiceListResponse> listDistributorInvoices(@Body SearchCriteriaDTO searchCriteriaDTO);
	
	/**
	 * Cancellation is posted with the same ApproveDisapproveDTO and BaseApproveResponse pair that
	 * approval calls use in the other interfaces.
	 */
	@POST("distributorInvoice/cancel")
	Call<BaseApproveResponse> cancelDistributorInvoice(@Body ApproveDisapproveDTO data);
	
}
