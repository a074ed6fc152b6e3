/*
 * Declares one Retrofit call that posts search criteria to
 * summary/visitPrescriptionAndOrderCountOfUser and returns a deferred Call for the matching
 * summary response.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VisitPrescriptionSummaryApi {
    @POST("summary/visitPrescriptionAndOrderCountOfUser")
    Call<VisitPrescriptionAndOrderCountOfUserSummaryResponse> getVisitPrescriptionAndOrderCountOfUserSummary(@Body SearchCriteriaDTO searchCriteria);
}
