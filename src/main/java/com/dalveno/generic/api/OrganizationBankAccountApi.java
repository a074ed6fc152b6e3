/*
 * Declares one Retrofit call that posts search criteria with an Authorization token to
 * organizationBankAccount/list and returns a deferred Call for the bank account list.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OrganizationBankAccountApi {

    @POST("organizationBankAccount/list")
    Call<OrganizationBankAccountListResponse> listOrganizationBankAccounts(@Header("Authorization") String token,
                                                                           @Body SearchCriteriaDTO searchCriteria);
}
