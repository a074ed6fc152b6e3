/*
 * Declares one Retrofit call that posts search criteria to marketSalesTarget/list and returns a
 * deferred Call for the target list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketSalesTargetListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketSalesTargetApi {

    @POST("marketSalesTarget/list")
    Call<MarketSalesTargetListResponse> listMarketSalesTargets(@Body SearchCriteriaDTO searchCriteria);

}
