/*
 * Declares one Retrofit call that posts search criteria to paymentMethod/list and returns a
 * deferred Call for the payment method list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentMethodListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentMethodApi {

    @POST("paymentMethod/list")
    Call<PaymentMethodListResponse> listPaymentMethods(@Body SearchCriteriaDTO searchCriteria);

}
