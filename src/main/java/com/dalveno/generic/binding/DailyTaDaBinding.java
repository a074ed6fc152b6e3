/*
 * Declares a binding base with one bindable DailyTaDaAndMonthlyExpenseDTO field, which subclasses
 * store and bind through setData.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;

public abstract class DailyTaDaBinding extends ViewDataBinding {
    @Bindable
    protected DailyTaDaAndMonthlyExpenseDTO dailyTaDaData;

    protected DailyTaDaBinding(
            Object bindingComponent,
            View root,
            int localFieldCount

    ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * This class holds no view references, so the subclass alone decides how the DTO reaches the
     * views.
     */
    public abstract void setData(@Nullable DailyTaDaAndMonthlyExpenseDTO dailyTaDaData);

}
