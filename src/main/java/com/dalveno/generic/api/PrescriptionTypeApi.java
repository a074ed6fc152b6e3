/*
 * Posts search criteria to prescriptionType/list through Retrofit and returns the prescription
 * type list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrescriptionTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PrescriptionTypeApi {

	@POST("prescriptionType/list")
	Call<PrescriptionTypeListResponse> listPrescriptionTypes(@Body SearchCriteriaDTO searchCriteria);
	
}
