package com.dalveno.generic.callback.expenseclaim;

import android.content.Context;

import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.expenseclaim.ExpenseClaimCreate;

/**
 * The name the claim screen uses for ExpenseClaimCreate; results come under its request code.
 */
public class ExpenseClaimAdd extends ExpenseClaimCreate {
    public static Integer requestCode = ExpenseClaimCreate.requestCode;

    public ExpenseClaimAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(ExpenseClaimDTO dto) {
        create2(dto);
    }
}
