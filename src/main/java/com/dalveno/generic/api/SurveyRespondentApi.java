/*
 * Retrofit contract for survey respondents: list, fetch by id, approve, edit and add. Edit and add
 * both post a SurveyRespondentDTO and return BaseAddResponse, so only the path tells them apart.
 * Approval uses the shared ApproveDisapproveDTO, and no method takes a token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SurveyRespondentDetailsResponse;
import com.dalveno.generic.response.SurveyRespondentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SurveyRespondentApi {

    @POST("surveyRespondent/list")
    Call<SurveyRespondentListResponse> listSurveyRespondents(@Body SearchCriteriaDTO searchCriteria);

    /**
     * The id is inserted into the path without URL escaping because encoded is true.
     */
    @GET("surveyRespondent/{id}")
    Call<SurveyRespondentDetailsResponse> getSurveyRespondent(@Path(value = "id", encoded = true) Long surveyRespondentId);

    @POST("surveyRespondent/approve")
    Call<BaseApproveResponse> approveSurveyRespondent(@Body ApproveDisapproveDTO approveDisapproveDTO);

    @POST("surveyRespondent/edit")
    Call<BaseAddResponse> editSurveyRespondent(@Body SurveyRespondentDTO surveyRespondent);

    @POST("surveyRespondent/add")
    Call<BaseAddResponse> addSurveyRespondent(@Body SurveyRespondentDTO surveyRespondent);
}
