/*
 * Fixes BaseResponse's type argument to ExpenseTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ExpenseTypeListResponse extends BaseResponse<ExpenseTypeListResponseData> {
}
