/*
 * Declares one Retrofit call that posts search criteria to marketProductSalesTarget/list and
 * returns a deferred Call for the matching list response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductSalesTargetListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketProductSalesTargetApi {

    @POST("marketProductSalesTarget/list")
    Call<MarketProductSalesTargetListResponse> listMarketProductSalesTargets(@Body SearchCriteriaDTO searchCriteria);

}
