/*
 * Fixes BaseResponse's type argument to ExpenseClaimSummaryResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ExpenseClaimSummaryResponse extends BaseResponse<ExpenseClaimSummaryResponseData> {
}
