/*
 * Fixes BaseListResponseData's type argument to ExpenseTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseTypeDTO;

public class ExpenseTypeListResponseData extends BaseListResponseData<ExpenseTypeDTO> {
}
