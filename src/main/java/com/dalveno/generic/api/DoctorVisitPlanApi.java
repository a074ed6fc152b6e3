/*
 * Retrofit calls for doctor visit plans: listing by criteria, approval, and a manage call that
 * posts a whole DoctorVisitPlanDTO and returns a BaseSuccessResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DoctorVisitPlanListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorVisitPlanApi {
	@POST("doctorVisitPlan/list")
	Call<DoctorVisitPlanListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * Approval takes an ApprovePlanDTO body instead of the ApproveDisapproveDTO used by the other
	 * approve calls.
	 */
	@POST("doctorVisitPlan/approve")
	Call<BaseApproveResponse> approve(@Body ApprovePlanDTO approvePlanDTO);

	@POST("doctorVisitPlan/manage")
	Call<BaseSuccessResponse> manage(@Body DoctorVisitPlanDTO doctorVisitPlanDTO);
}
