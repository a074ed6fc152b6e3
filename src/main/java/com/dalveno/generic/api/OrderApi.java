/*
 * Retrofit contract for orders, covering listing, lookup by id, approval, edit, add, preview and
 * two aggregated summaries. Edit, add and preview all post an OrderDTO and are told apart only by
 * path. Preview returns the same OrderDetailsResponse type as the by-id lookup. No method here
 * takes a token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderListResponse;
import com.dalveno.generic.response.OrderSummaryByChemistResponse;
import com.dalveno.generic.response.OrderSummaryByProductResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OrderApi {

    @POST("order/list")
    Call<OrderListResponse> listOrders(@Body SearchCriteriaDTO searchCriteria);

    @GET("order/{id}")
    Call<OrderDetailsResponse> getOrder(@Path(value = "id", encoded = true) Long orderId);

    @POST("order/approve")
    Call<BaseApproveResponse> approveOrder(@Body ApproveDisapproveDTO approveDisapproveDTO);

    @POST("order/edit")
    Call<BaseAddResponse> editOrder(@Body OrderDTO orderDTO);

    @POST("order/add")
    Call<BaseAddResponse> addOrder(@Body OrderDTO orderDTO);

    @POST("order/preview")
    Call<OrderDetailsResponse> previewOrder(@Body OrderDTO orderDTO);

    /**
     * The chemist and product aggregations share the same request type and differ only in their
     * path and response type.
     */
    @POST("order/aggregatedOrderByChemist")
    Call<OrderSummaryByChemistResponse> getAggregatedOrderByChemist(@Body SearchCriteriaDTO searchCriteria);

    @POST("order/aggregatedOrderByProduct")
    Call<OrderSummaryByProductResponse> getAggregatedOrderByProduct(@Body SearchCriteriaDTO searchCriteria);

}
