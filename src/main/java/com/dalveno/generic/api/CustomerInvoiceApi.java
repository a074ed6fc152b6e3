/*
 * Retrofit contract for customer invoices: fetch one by id, list by search criteria, cancel and
 * add. Cancellation posts an ApproveDisapproveDTO body instead of putting an id in the path. Only
 * the fetch and add calls take an Authorization token.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerInvoiceApi {

    /**
     * encoded = true places the id into the path unescaped, and the token travels in the
     * Authorization header.
     */
    @GET("customerInvoice/{id}")
    Call<CustomerInvoiceResponse> getCustomerInvoice(@Path(value = "id", encoded = true) Long customerInvoiceId,
                                                     @Header("Authorization") String token);

    @POST("customerInvoice/list")
    Call<CustomerInvoiceListResponse> listCustomerInvoices(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("customerInvoice/cancel")
    Call<BaseApproveResponse> cancelCustomerInvoice(@Body ApproveDisapproveDTO dto);

    @POST("customerInvoice/add")
    Call<BaseAddResponse> addCustomerInvoice(@Header("Authorization") String token, @Body CustomerInvoiceDTO customerInvoice);

}
