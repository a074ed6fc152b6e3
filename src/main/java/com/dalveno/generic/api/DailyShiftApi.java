/*
 * Declares one Retrofit call that posts search criteria to dailyShift/list, with no token
 * parameter, and returns a deferred Call.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyShiftListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DailyShiftApi {

    @POST("dailyShift/list")
    Call<DailyShiftListResponse> listDailyShifts(@Body SearchCriteriaDTO searchCriteria);
}
