/*
 * Marked deprecated, this interface declares one Retrofit call that posts search criteria with an
 * Authorization token to distributorBankAccount/list and returns a deferred Call for the account
 * list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBankAccountListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

@Deprecated
public interface DistributorBankAccountApi {

    @POST("distributorBankAccount/list")
    Call<DistributorBankAccountListResponse> listDistributorBankAccounts(@Header("Authorization") String token,
                                                                         @Body SearchCriteriaDTO searchCriteria);
}
