/*
 * Declares one Retrofit call that posts search criteria to market/list and returns a deferred Call
 * for the market list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketApi {

    @POST("market/list")
    Call<MarketListResponse> listMarkets(@Body SearchCriteriaDTO searchCriteria);

}
