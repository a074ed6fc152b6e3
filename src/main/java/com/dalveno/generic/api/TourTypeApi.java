package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TourTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for tour types. It sends no Authorization header of its own.
 */
public interface TourTypeApi {

	/**
	 * Searches and lists all tour types
	 * 
	 * @param searchCriteria search criteria
	 */
	@POST("tourType/list")
	Call<TourTypeListResponse> listTourTypes(@Body SearchCriteriaDTO searchCriteria);
	
}
