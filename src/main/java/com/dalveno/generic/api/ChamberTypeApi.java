/*
 * Retrofit lookup call: the search criteria go as the POST body to chamberType/list, and the reply
 * becomes a ChamberTypeListResponse.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChamberTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChamberTypeApi {
	@POST("chamberType/list")
	Call<ChamberTypeListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
