/*
 * Retrofit contract, marked deprecated, for daily TaDa claims. One call posts a DailyTaDaClaimDTO
 * to the manage endpoint, and the other lists claims by search criteria. Neither call takes a
 * token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Deprecated
public interface DailyTaDaClaimApi {

    @POST("dailyTaDaClaim/manage")
    Call<BaseAddResponse> manageDailyTaDaClaim(@Body DailyTaDaClaimDTO dailyTaDaClaim);

    @POST("dailyTaDaClaim/list")
    Call<DailyTaDaClaimListResponse> listDailyTaDaClaims(@Body SearchCriteriaDTO searchCriteria);

}
