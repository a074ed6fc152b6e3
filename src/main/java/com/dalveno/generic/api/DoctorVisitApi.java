/*
 * Binds the doctor visit endpoints to Retrofit calls: list, detail by id, approval, add, and two
 * summary reports. Both summaries take the same SearchCriteriaDTO body as the list call. They
 * differ from the list call only in path and response type.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DoctorVisitDetailsResponse;
import com.dalveno.generic.response.DoctorVisitListResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DoctorVisitApi {
	@POST("doctorVisit/list")
	Call<DoctorVisitListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * encoded = true places the id's string form in the path without escaping.
	 */
	@GET("doctorVisit/{id}")
	Call<DoctorVisitDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * Approval here answers with a BaseApproveResponse, not the BaseSuccessResponse used by the
	 * doctor and chemist approve calls.
	 */
	@POST("doctorVisit/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDoctorVisit);

	@POST("doctorVisit/add")
	Call<BaseAddResponse> add(@Body DoctorVisitDTO doctorVisitDTO);

	@POST("doctorVisit/summaryByProduct")
	Call<DoctorVisitSummaryByProductResponse> summaryByProduct(@Body SearchCriteriaDTO searchCriteriaDTO);
	
	@POST("doctorVisit/summaryByDoctor")
	Call<DoctorVisitSummaryByDoctorResponse> summaryByDoctor(@Body SearchCriteriaDTO searchCriteriaDTO);
}
