/*
 * Retrofit contract for customer delivery challans: lookup by id, listing, cancellation, advice,
 * approval and addition. Each method only builds a Call, and the request goes out when the caller
 * executes or enqueues it. The lookup, list, advice and add calls carry the caller's token in the
 * Authorization header, while approve and cancel take no token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;
import com.dalveno.generic.response.CustomerDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerDeliveryApi {

    /**
     * With encoded set to true, the id is substituted into the path without URL escaping.
     */
    @GET("customerDelivery/{id}")
    Call<CustomerDeliveryDetailsResponse> getCustomerDelivery(@Path(value = "id", encoded = true) Long customerDeliveryId,
                                                              @Header("Authorization") String token);

    @POST("customerDelivery/list")
    Call<CustomerDeliveryListResponse> listCustomerDeliveries(@Header("Authorization") String token,
                                                              @Body SearchCriteriaDTO searchCriteriaDTO);

    @GET("customerDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancelCustomerDelivery(@Path(value = "id", encoded = true) Long customerDeliveryId);

    /**
     * Posts the same challan type as add and approve, but expects a CustomerDeliveryAdviceResponse
     * back, so the path decides which of the three actions the server performs.
     */
    @POST("customerDelivery/advice")
    Call<CustomerDeliveryAdviceResponse> adviceCustomerDelivery(@Header("Authorization") String token,
                                                                @Body CustomerDeliveryChallanDTO customerDelivery);

    @POST("customerDelivery/approve")
    Call<BaseApproveResponse> approveCustomerDelivery(@Body CustomerDeliveryChallanDTO customerDelivery);

    @POST("customerDelivery/add")
    Call<BaseAddResponse> addCustomerDelivery(@Header("Authorization") String token, @Body CustomerDeliveryChallanDTO customerDelivery);
}
