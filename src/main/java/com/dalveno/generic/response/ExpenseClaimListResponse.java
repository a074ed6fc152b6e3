/*
 * Fixes BaseResponse's type argument to ExpenseClaimListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ExpenseClaimListResponse extends BaseResponse<ExpenseClaimListResponseData> {
}
