/*
 * Fixes BaseListResponseData's type argument to DistributorBankAccountDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorBankAccountDTO;

public class DistributorBankAccountListResponseData extends BaseListResponseData<DistributorBankAccountDTO> {
}
