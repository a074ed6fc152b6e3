/*
 * Declares one Retrofit call posting search criteria to distributionRoute/list, and the returned
 * Call sends nothing until it is executed or enqueued.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributionRouteListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DistributionRouteApi {

    @POST("distributionRoute/list")
    Call<DistributionRouteListResponse> listDistributionRoutes(@Body SearchCriteriaDTO searchCriteria);

}
