/*
 * Retrofit contract for location tracking. One call uploads a TrackingLocationListDTO batch with
 * an Authorization token. Two calls query the last-location list and the per-user location list by
 * search criteria, and neither of these takes a token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationListDTO;
import com.dalveno.generic.response.DataResponse;
import com.dalveno.generic.response.LocationLastLocationListResponse;
import com.dalveno.generic.response.LocationUserLocationListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LocationApi {

    @POST("location/getLastLocationList")
    Call<LocationLastLocationListResponse> getLastLocationList(@Body SearchCriteriaDTO searchCriteria);

    /**
     * The upload answers with a generic DataResponse rather than a location-specific response
     * type.
     */
    @POST("location/add")
    Call<DataResponse> addLocation(@Header("Authorization") String token, @Body TrackingLocationListDTO dto);

    @POST("location/userLocationList")
    Call<LocationUserLocationListResponse> getUserLocationList(@Body SearchCriteriaDTO searchCriteria);

}
