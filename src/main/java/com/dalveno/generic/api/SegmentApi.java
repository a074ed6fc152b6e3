package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SegmentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SegmentApi {
	/**
	 * Only listing is declared here: there is no add, edit or detail endpoint.
	 */
	@POST("segment/list")
	Call<SegmentListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);
}
