package com.dalveno.generic.callback.expenseclaim;

import android.content.Context;

import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.expenseclaim.ExpenseClaimUpdate;

/**
 * The name the claim screen uses for ExpenseClaimUpdate; results come under its request code.
 */
public class ExpenseClaimEdit extends ExpenseClaimUpdate {
    public static Integer requestCode = ExpenseClaimUpdate.requestCode;

    public ExpenseClaimEdit(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(ExpenseClaimDTO dto) {
        update(dto);
    }
}
