/*
 * Retrofit contract for tour plans: list by criteria, approve or reset status with an
 * ApprovePlanDTO, and manage with a TourPlanDTO. Approve and reset post the same body type and
 * share BaseSuccessResponse, so the path alone selects the action.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.TourPlanListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TourPlanApi {

    @POST("tourPlan/list")
    Call<TourPlanListResponse> listTourPlans(@Body SearchCriteriaDTO searchCriteria);

    @POST("tourPlan/approve")
    Call<BaseSuccessResponse> approveTourPlan(@Body ApprovePlanDTO approvePlanDTO);

    @POST("tourPlan/resetStatus")
    Call<BaseSuccessResponse> resetTourPlanStatus(@Body ApprovePlanDTO approvePlanDTO);

    @POST("tourPlan/manage")
    Call<BaseSuccessResponse> manageTourPlan(@Body TourPlanDTO dto);

}
