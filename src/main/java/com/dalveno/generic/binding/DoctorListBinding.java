/*
 * Declares the base binding for a doctor list layout. It holds the RecyclerView and count TextView
 * passed in by a subclass, and a bindable DoctorListViewModel that subclasses set through
 * setDoctorViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctor.DoctorListViewModel;

public abstract class DoctorListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView doctorList;
    @NonNull
    public final TextView doctorCount;
    @Bindable
    protected DoctorListViewModel doctorViewModel;

    protected DoctorListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView recyclerView,
            TextView doctorCount
    ) {
        super(bindingComponent, root, localFieldCount);
        // The constructor's recyclerView argument becomes the public doctorList field.
        this.doctorList = recyclerView;
        this.doctorCount = doctorCount;
    }

    public abstract void setDoctorViewModel(@Nullable DoctorListViewModel doctorViewModel);
}
