/*
 * Retrofit contract with two stock queries that share SearchCriteriaDTO as the request and
 * StockListResponse as the result. One query covers a single sales center, and the other gives the
 * total across all sales centers.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.StockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StockApi {

    @POST("stock/stockOfASalesCenter")
    Call<StockListResponse> getStockOfSalesCenter(@Body SearchCriteriaDTO searchCriteria);

    @POST("stock/totalStockOfAllSalesCenters")
    Call<StockListResponse> getTotalStockOfAllSalesCenters(@Body SearchCriteriaDTO searchCriteria);

}
