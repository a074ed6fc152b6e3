/*
 * Declares a Retrofit endpoint that posts search criteria to academicDegree/list and returns a
 * deferred Call for the degree list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DegreeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcademicDegreeApi {

    @POST("academicDegree/list")
    Call<DegreeListResponse> listAcademicDegrees(@Body SearchCriteriaDTO searchCriteria);
}
