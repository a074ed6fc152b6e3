/*
 * Declares one Retrofit call that posts search criteria to surveyType/list and returns a deferred
 * Call for the list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SurveyTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SurveyTypeApi {

    @POST("surveyType/list")
    Call<SurveyTypeListResponse> listSurveyTypes(@Body SearchCriteriaDTO searchCriteria);

}
