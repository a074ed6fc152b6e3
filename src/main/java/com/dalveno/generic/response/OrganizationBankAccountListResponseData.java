/*
 * Fixes BaseListResponseData's type argument to OrganizationBankAccountDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrganizationBankAccountDTO;

public class OrganizationBankAccountListResponseData extends BaseListResponseData<OrganizationBankAccountDTO> {
}
