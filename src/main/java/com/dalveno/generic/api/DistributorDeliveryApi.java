/*
 * Retrofit contract for distributor delivery challans, mirroring the customer delivery endpoints:
 * lookup by id, listing, cancellation, approval, addition and advice. Each method returns an
 * unexecuted Call built from its path and parameters. Lookup, list, add and advice send the
 * caller's token in the Authorization header, while approve and cancel take no token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;
import com.dalveno.generic.response.DistributorDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorDeliveryApi {

    /**
     * With encoded set to true, the id is written into the path without URL escaping.
     */
    @GET("distributorDelivery/{id}")
    Call<DistributorDeliveryDetailsResponse> getDistributorDelivery(@Path(value = "id", encoded = true) Long distributorDeliveryId,
                                                                    @Header("Authorization") String token);

    @POST("distributorDelivery/list")
    Call<DistributorDeliveryListResponse> listDistributorDeliveries(@Header("Authorization") String token,
                                                                    @Body SearchCriteriaDTO searchCriteria);

    /**
     * Cancellation is a GET whose only input is the id in the path, and it declares no body and no
     * token.
     */
    @GET("distributorDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancelDistributorDelivery(@Path(value = "id", encoded = true) Long distributorDeliveryId);

    @POST("distributorDelivery/approve")
    Call<BaseApproveResponse> approveDistributorDelivery(@Body DistributorDeliveryChallanDTO distributorDelivery);

    @POST("distributorDelivery/add")
    Call<BaseAddResponse> addDistributorDelivery(@Header("Authorization") String token,@Body DistributorDeliveryChallanDTO distributorDelivery);

    /**
     * Takes the same challan DTO as add and approve but expects a
     * DistributorDeliveryAdviceResponse back.
     */
    @POST("distributorDelivery/advice")
    Call<DistributorDeliveryAdviceResponse> adviceDistributorDelivery(@Header("Authorization") String token,
                                                              @Body DistributorDeliveryChallanDTO distributorDelivery);

}
