/*
 * Fixes BaseListResponseData's type argument to ExpenseClaimDTO and adds a read-only stat field of
 * type ExpenseClaimListStat.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseClaimListStat;

public class ExpenseClaimListResponseData extends BaseListResponseData<ExpenseClaimDTO> {

    private ExpenseClaimListStat stat;

    public ExpenseClaimListStat getStat() {
        return stat;
    }
}
