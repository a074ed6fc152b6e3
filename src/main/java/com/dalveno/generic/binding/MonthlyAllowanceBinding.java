/*
 * Abstract base whose only variable is a MonthlyAllowanceDTO, held in a protected field for the
 * subclass that implements setMonthlyAllowance. The two TextViews come from the constructor and
 * stay fixed as public final fields.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MonthlyAllowanceDTO;

/**
 * Base for one monthly allowance row: allowance and name texts bound from a MonthlyAllowanceDTO.
 */
public abstract class MonthlyAllowanceBinding extends ViewDataBinding {

    public final TextView allowanceText;

    public final TextView nameText;

    protected MonthlyAllowanceDTO monthlyAllowance;

    protected MonthlyAllowanceBinding(Object component, View root, int localFieldCount, TextView allowanceText, TextView nameText) {
        super(component, root, localFieldCount);
        this.allowanceText = allowanceText;
        this.nameText = nameText;
    }

    public abstract void setMonthlyAllowance(MonthlyAllowanceDTO monthlyAllowance);

}
