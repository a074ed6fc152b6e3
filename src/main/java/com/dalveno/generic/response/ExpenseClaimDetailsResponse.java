/*
 * Fixes BaseResponse's type argument to ExpenseClaimDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class ExpenseClaimDetailsResponse extends BaseResponse<ExpenseClaimDetailsResponseData> {
}
