/*
 * Retrofit contract for mileage claims: list by search criteria, add a MileageClaimDTO, and
 * approve through an ApproveDisapproveDTO. None of the three calls takes a token parameter, and
 * each returns a Call that runs only when it is executed or enqueued.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.MileageClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MileageClaimApi {

    @POST("mileageClaim/list")
    Call<MileageClaimListResponse> listMileageClaims(@Body SearchCriteriaDTO searchCriteria);

    @POST("mileageClaim/add")
    Call<BaseAddResponse> addMileageClaim(@Body MileageClaimDTO mileageClaim);

    @POST("mileageClaim/approve")
    Call<BaseApproveResponse> approveMileageClaim(@Body ApproveDisapproveDTO approveDisapproveDTO);

}
