/*
 * Fixes BaseResponse's type argument to OrganizationBankAccountListResponseData in a concrete
 * class.
 */
package com.dalveno.generic.response;

public class OrganizationBankAccountListResponse extends BaseResponse<OrganizationBankAccountListResponseData> {
}
