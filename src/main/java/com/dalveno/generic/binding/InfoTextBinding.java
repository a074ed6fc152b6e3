/*
 * Declares a binding base with one TextView and two bindable values, a title String and a
 * DailyVisitPlan, which subclasses set through setTitle and setInfoModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.DailyVisitPlan;

public abstract class InfoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView infoText;
    @Bindable
    protected String infoTitle;
    @Bindable
    protected DailyVisitPlan infoDataModel;

    protected InfoTextBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView infoText
    ) {
        // The TextView supplied by the subclass constructor is kept as infoText.
        super(bindingComponent, root, localFieldCount);
        this.infoText = infoText;
    }

    public abstract void setTitle(@Nullable String infoTitle);

    public abstract void setInfoModel(@Nullable DailyVisitPlan infoModel);
}
