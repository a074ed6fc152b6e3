package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.PrescriptionDetailsResponse;
import com.dalveno.generic.response.PrescriptionListResponse;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Web service interface for prescriptions
 *
 */
public interface PrescriptionApi {
	
	/**
	 * Searches for prescription in the server and returns the results
	 */
	@POST("prescription/list")
	Call<PrescriptionListResponse> listPrescriptions(@Body SearchCriteriaDTO data);
	
	/**
	 * Gets detail of a prescription from the server with id
	 * @param id id of the prescription
	 */
	@GET("prescription/{id}")
	Call<PrescriptionDetailsResponse> getPrescription(@Path(value = "id", encoded = true) Long id);

	/**
	 * Approves a prescription
	 * @param data approval details of the prescription 
	 */
	@POST("prescription/approve")
	Call<BaseApproveResponse> approvePrescription(@Body ApproveDTO data);
	
	/**
	 * Edits a prescription
	 * @param data data to be updated
	 */
	@POST("prescription/edit")
	Call<BaseAddResponse> editPrescription(@Body PrescriptionDTO data);
	
	/**
	 * Adds a prescription
	 * @param data data to be stored
	 */
	@POST("prescription/add")
	Call<BaseAddResponse> addPrescription(@Body PrescriptionDTO data);
	
	/**
	 * Lists market Rx calendar entries. It takes the same search criteria type as the prescription
	 * list but answers with its own calendar response type. No method in this interface takes an
	 * Authorization header parameter.
	 */
	@POST("prescription/marketRxCalendar")
	Call<PrescriptionMarketRxCalendarListResponse> listPrescriptionMarketRxCalendar(@Body SearchCriteriaDTO data);
}
