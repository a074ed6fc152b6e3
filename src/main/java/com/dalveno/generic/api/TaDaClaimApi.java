/*
 * Retrofit contract for TaDa claims: list by search criteria, claim against a tour plan with a
 * ClaimTaDaByTourPlanDTO, and approve with an ApproveDisapproveDTO. None of the calls takes a
 * token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ClaimTaDaByTourPlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.TaDaClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaDaClaimApi {

    @POST("taDaClaim/list")
    Call<TaDaClaimListResponse> listTaDaClaims(@Body SearchCriteriaDTO searchCriteria);

    /**
     * Claiming posts the tour-plan-based DTO and answers with a BaseAddResponse.
     */
    @POST("taDaClaim/claimByTourPlan")
    Call<BaseAddResponse> claimTaDaByTourPlan(@Body ClaimTaDaByTourPlanDTO dto);

    @POST("taDaClaim/approve")
    Call<BaseApproveResponse> approveTaDaClaim(@Body ApproveDisapproveDTO approveDisapproveDTO);

}
