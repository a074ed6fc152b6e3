/*
 * Declares one Retrofit call that posts search criteria with an Authorization token to
 * customerType/list and returns a deferred Call for the customer type list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CustomerTypeApi {

    @POST("customerType/list")
    Call<CustomerTypeListResponse> listCustomerTypes(@Header("Authorization") String token, @Body SearchCriteriaDTO searchCriteria);

}
