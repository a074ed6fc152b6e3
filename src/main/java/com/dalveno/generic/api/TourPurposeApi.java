package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TourPurposeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for tour purposes. It sends no Authorization header of its own.
 */
public interface TourPurposeApi {

	/**
	 * Searches and lists all tour purposes
	 * 
	 * @param searchCriteria search criteria
	 */
	@POST("tourPurpose/list")
	Call<TourPurposeListResponse> listTourPurposes(@Body SearchCriteriaDTO searchCriteria);
	
}
