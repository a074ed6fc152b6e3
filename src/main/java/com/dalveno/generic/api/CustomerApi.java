/*
 * Retrofit contract for customers: fetch one by id, edit, add and list. Edit, add and list send
 * the caller's token in the Authorization header, while the by-id fetch takes no token.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerApi {

    /**
     * Because encoded is true, the id is written into the path without URL escaping.
     */
    @GET("customer/{id}")
    Call<CustomerDetailsResponse> getCustomer(@Path(value = "id", encoded = true) Long customerId);

    @POST("customer/edit")
    Call<BaseAddResponse> editCustomer(@Header("Authorization") String token, @Body CustomerDTO customer);

    /**
     * Add and edit post the same CustomerDTO but answer with different response types.
     */
    @POST("customer/add")
    Call<CustomerAddResponse> addCustomer(@Header("Authorization") String token, @Body CustomerDTO customer);

    @POST("customer/list")
    Call<CustomerListResponse> listCustomers(@Header("Authorization") String token, @Body SearchCriteriaDTO searchCriteria);

}
