/*
 * Retrofit contract for surveys: list by search criteria and fetch one by id. The id is written
 * into the path unescaped because encoded is true.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SurveyDetailsResponse;
import com.dalveno.generic.response.SurveyListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SurveyApi {

    @POST("survey/list")
    Call<SurveyListResponse> listSurveys(@Body SearchCriteriaDTO searchCriteria);

    @GET("survey/{id}")
    Call<SurveyDetailsResponse> getSurvey(@Path(value = "id", encoded = true) Long surveyId);

}
