/*
 * Holds one ExpenseClaimDTO in a MutableLiveData. Callers read it as LiveData and change it only
 * through setExpenseClaim, which uses setValue and so must run on the main thread.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.ExpenseClaimDTO;

public class ExpenseClaimViewModel extends ViewModel
{

    private MutableLiveData<ExpenseClaimDTO> expenseClaim = new MutableLiveData<>();

    public LiveData<ExpenseClaimDTO> getExpenseClaim() {
        return expenseClaim;
    }

    public void setExpenseClaim(ExpenseClaimDTO expenseClaim) {
        this.expenseClaim.setValue(expenseClaim);
    }
}
