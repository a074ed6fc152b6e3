/*
 * Declares a binding base for a two-date layout. A subclass supplies the start and end TextViews
 * and implements the two setters, which fill the bindable Calendar fields mStartDate and mEndDate
 * for its executeBindings.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class DateRangeBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView endDateText;
    @Bindable
    protected Calendar mStartDate;
    @Bindable
    protected Calendar mEndDate;
    /** The start and end date views, under the names the filter dialogs use. */
    @NonNull
    public final TextView startDate;
    @NonNull
    public final TextView endDate;

    protected DateRangeBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView startDateText,
            TextView endDateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        // startDate and endDate are the same TextView objects as startDateText and endDateText, so
        // a change made through either name shows on the one view.
        this.startDate = startDateText;
        this.endDate = endDateText;
    }

    public abstract void setStartDate(@Nullable Calendar startDate);

    public abstract void setEndDate(@Nullable Calendar endDate);
}
