/*
 * Binds a chamber details view model to a form with a text input, an included spinner, an included
 * image toggle and a submit button. The text input is two-way: executeBindings pushes the view
 * model's observable string field into it, and an inverse listener copies typed text back into
 * that same field. Both includes are child bindings: they are invalidated, given the lifecycle
 * owner and executed with this binding. The one-time setup of labels and states runs only on a
 * full rebind.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.ui.doctor.chamber.ChamberDetailsViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Dirty bits: 1 chamberTypeLayout include, 2 image include, 4 the view model's observed text field, 8 view
 * model, 16 full rebind. Slots: 0 scroll view, 1 linear layout, 2 text input, 3 chamberTypeLayout, 4 image
 * include, 5 submit button.
 */
public class DoctorChamberBinding extends ChamberBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray includedViews;
    private final LinearLayout mboundView1;
    /**
     * Attached as the text watcher during the full rebind; every edit in the text input reaches
     * the view model through it.
     */
    private InverseBindingListener inputcomponentChamberChamberNameTextAttrChanged;
    private long mDirtyFlags;
    private final ScrollView mboundView0;
    private final TextInputEditText mboundView2;

    public DoctorChamberBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, includedViews));
    }

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts = layouts;
        // Both includes sit inside the LinearLayout at slot 1: the spinner layout at slot 3 and
        // the image layout at slot 4.
        layouts.setIncludes(1, new String[]{"spinner_layout", "image_add_layout"}, new int[]{3, 4}, new int[]{R.layout.spinner_layout, R.layout.image_add_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        includedViews = sparseIntArray;
        sparseIntArray.put(R.id.btn_submit, 5);
    }

    private DoctorChamberBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // There are 3 observable slots, checked in onFieldChange: 0 the spinner include, 1 the
        // image include, 2 the view model's string field.
        super(bindingComponent, view, 3, (Button) bindings[5], (ImageToggleBinding) bindings[4], (SpinnerBinding) bindings[3]);
        this.inputcomponentChamberChamberNameTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies the input's current text into the view model's field. With no view model,
                // or a null field, the edit is dropped.
                String text = TextViewBindingAdapter.getTextString(DoctorChamberBinding.this.mboundView2);
                ChamberDetailsViewModel chamberDetailsViewModel = DoctorChamberBinding.this.vm;
                boolean hasField = false;
                boolean hasViewModel = chamberDetailsViewModel != null;
                if (hasViewModel) {
                    ObservableField<String> image = chamberDetailsViewModel.getImage();
                    if (image != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        image.set(text);
                    }
                }
            }
        };
        this.mDirtyFlags = -1;
        // Ties the image include to this binding; the spinner include is tied the same way once
        // this binding's own views are stored.
        setContainedBinding(this.imageLayout);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        TextInputEditText textInputEditText = (TextInputEditText) bindings[2];
        this.mboundView2 = textInputEditText;
        textInputEditText.setTag(null);
        setContainedBinding(this.chamberTypeLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here.
        if (this.chamberTypeLayout.hasPendingBindings() || this.imageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 16 alone satisfies mask 28 and the full-rebind check, so the first pass
            // both reads the field and runs the fixed setup.
            this.mDirtyFlags = 16;
        }
        this.chamberTypeLayout.invalidateAll();
        this.imageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeSpinner((SpinnerBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeImageAdd((ImageToggleBinding) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        // Slot 2 is the string field that updateRegistration attaches in executeBindings.
        return onChangeChamberName((ObservableField<String>) object, fieldId);
    }

    private boolean onChangeSpinner(SpinnerBinding spinnerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 1 and 2 fall outside mask 28 and bit 16, so an include change only leads to
                // that include's own executeBindings at the end of the pass.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageAdd(ImageToggleBinding imageToggleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChamberName(ObservableField<String> chamberName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.chamberTypeLayout.setLifecycleOwner(lifecycleOwner);
        this.imageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the view-model variable id; other ids are reported as not used.
        if (67 == variableId) {
            setChamberViewModel((ChamberDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChamberViewModel(ChamberDetailsViewModel chamberDetailsViewModel) {
        // Null is accepted. The next pass then sets a null text, and the inverse listener drops
        // edits.
        this.vm = chamberDetailsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> field;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Bits are read and cleared under the lock, so changes made during binding queue
            // another pass.
            this.mDirtyFlags = 0;
        }
        ChamberDetailsViewModel chamberDetailsViewModel = this.vm;
        // Mask 28 is bits 4, 8 and 16. Example: setChamberViewModel leaves the flags at 8, so the
        // field is re-registered and copied into the input while the fixed setup is skipped.
        long fieldDirtyFlags = dirtyFlags & 28;
        String text = null;
        if (fieldDirtyFlags != 0) {
            if (chamberDetailsViewModel != null) {
                field = chamberDetailsViewModel.getImage();
            } else {
                field = null;
            }
            // Moves slot 2 onto the current view model's field, so later changes call
            // onChangeChamberName. With no view model the slot observes nothing.
            updateRegistration(2, field);
            if (field != null) {
                text = field.get();
            }
        }
        // This fixed setup runs only on a full rebind. The image include is shown checked and
        // disabled, the watcher is attached and the chamberTypeLayout is preset.
        if ((dirtyFlags & 16) != 0) {
            this.imageLayout.setLabel(getRoot().getResources().getString(R.string.image));
            this.imageLayout.setEnabled(false);
            this.imageLayout.setChecked(true);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, this.inputcomponentChamberChamberNameTextAttrChanged);
            this.chamberTypeLayout.setSelectedValue(getRoot().getResources().getString(R.string.chamber_type));
        }
        if (fieldDirtyFlags != 0) {
            // The text is null when there is no view model or no field, and that null is passed to
            // the input.
            TextViewBindingAdapter.setText(this.mboundView2, text);
        }
        // The includes run after the setters above have queued their changes.
        ViewDataBinding.executeBindingsOn(this.chamberTypeLayout);
        ViewDataBinding.executeBindingsOn(this.imageLayout);
    }
}
