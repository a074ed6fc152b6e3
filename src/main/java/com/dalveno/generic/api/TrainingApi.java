/*
 * Training calls for Retrofit, none of them sending an Authorization header. Both list methods
 * post search criteria and return the same TrainingListResponse type.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TrainingApi {

	@POST("training/list")
	Call<TrainingListResponse> listTrainings(@Body SearchCriteriaDTO searchCriteria);
	
	@GET("training/{id}")
	Call<TrainingDetailsResponse> getTraining(@Path(value = "id", encoded = true) Long id);

	/**
	 * Differs from listTrainings only in path; the body and the response types match.
	 */
	@POST("training/listOfSubordinates")
	Call<TrainingListResponse> listTrainingsOfSubordinates(@Body SearchCriteriaDTO searchCriteria);
	
	/**
	 * Posts a TrainingActivityDTO and receives an add response.
	 */
	@POST("training/comment")
	Call<BaseAddResponse> commentOnTraining(@Body TrainingActivityDTO trainingActivity);
	
}
