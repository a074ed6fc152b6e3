/*
 * Fixes BaseResponse's type argument to DistributorBankAccountListResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class DistributorBankAccountListResponse extends BaseResponse<DistributorBankAccountListResponseData> {
}
