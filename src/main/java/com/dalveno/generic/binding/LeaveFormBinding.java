/*
 * Declares the base binding for a leave request form. A subclass hands over a submit button, a
 * text input and three included bindings (two date pickers and a spinner). A bindable
 * LeaveFormViewModel is set through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.leave.LeaveFormViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class LeaveFormBinding extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final DatePickerBinding startDateInput;
    @NonNull
    public final TextInputEditText typeInput;
    @NonNull
    public final SpinnerBinding leaveTypeInput;
    @NonNull
    public final DatePickerBinding endDateInput;
    @Bindable
    protected LeaveFormViewModel viewModel;

    /**
     * Arguments come in a different order from the fields, with the end date picker before the
     * start date picker, so a subclass must pass them in this order or the two dates swap.
     */
    protected LeaveFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button submitButton,
            DatePickerBinding endDateInput,
            TextInputEditText typeInput,
            SpinnerBinding leaveTypeInput,
            DatePickerBinding startDateInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.endDateInput = endDateInput;
        this.typeInput = typeInput;
        this.leaveTypeInput = leaveTypeInput;
        this.startDateInput = startDateInput;
    }

    public abstract void setViewModel(@Nullable LeaveFormViewModel viewModel);
}
