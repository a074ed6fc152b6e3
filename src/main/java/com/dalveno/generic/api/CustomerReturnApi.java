/*
 * Retrofit contract for customer returns: lookup by id, listing, approval, refund and creation.
 * Refund and add both post a CustomerReturnDTO and expect a BaseMultipleAddResponse rather than
 * the BaseAddResponse used by other add endpoints in this package. Approval is the one call here
 * that takes no token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.CustomerReturnDetailsResponse;
import com.dalveno.generic.response.CustomerReturnListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerReturnApi {

    @GET("customerReturn/{id}")
    Call<CustomerReturnDetailsResponse> getCustomerReturn(@Path(value = "id", encoded = true) Long customerReturnId,
                                                          @Header("Authorization") String token);

    @POST("customerReturn/list")
    Call<CustomerReturnListResponse> listCustomerReturns(@Header("Authorization") String token,
                                                         @Body SearchCriteriaDTO searchCriteria);

    @POST("customerReturn/approve")
    Call<BaseApproveResponse> approveCustomerReturn(@Body CustomerReturnDTO customerReturn);

    /**
     * Refund posts the same DTO type as approve and add, so only the URL path tells these three
     * requests apart.
     */
    @POST("customerReturn/refund")
    Call<BaseMultipleAddResponse> refundCustomerReturn(@Header("Authorization") String token,
                                                       @Body CustomerReturnDTO customerReturn);

    @POST("customerReturn/add")
    Call<BaseMultipleAddResponse> addCustomerReturn(@Header("Authorization") String token, @Body CustomerReturnDTO customerReturn);
}
