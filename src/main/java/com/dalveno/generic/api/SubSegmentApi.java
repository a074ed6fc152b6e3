/*
 * Declares one Retrofit call that posts search criteria to subSegment/list and returns a deferred
 * Call for the list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SubSegmentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubSegmentApi {
    @POST("subSegment/list")
    Call<SubSegmentListResponse> listSubSegments(@Body SearchCriteriaDTO searchCriteria);
}
