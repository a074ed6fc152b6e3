/*
 * Declares a binding base that holds the prescription RecyclerView and an abstract setter for a
 * PrescriptionSavedViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.prescription.PrescriptionSavedViewModel;

public abstract class PrescriptionListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView prescriptionList;

    protected PrescriptionListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView prescriptionList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.prescriptionList = prescriptionList;
    }

    /**
     * No field for the model is declared here, so the subclass both stores it and binds it.
     */
    public abstract void setPrescriptionViewModel(@Nullable PrescriptionSavedViewModel prescriptionViewModel);

}
