/*
 * Binds the leave form layout to a LeaveFormViewModel, with the reason text field bound both ways
 * and the model's two date LiveData feeding the date pickers. Each change source ORs its own bit
 * into dirtyFlags and requests a rebind. executeBindings then takes those bits, refreshes only the
 * views whose mask they hit, and runs the three included layouts' bindings. invalidateAll sets the
 * full-pass bit, which also installs the labels and the text watcher. Bit map: 1 spinner, 2
 * reason, 4 from-date, 8 start layout, 16 to-date, 32 end layout, 64 view model, 128 full pass.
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
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.leave.LeaveFormViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

public class LeaveFormBindingImpl extends LeaveFormBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // There are seven view slots. The view at slot 1, the date container, holds three included
        // layouts whose bindings land in slots 3, 4 and 5. The submit button is found by its id
        // and placed in slot 6.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(1, new String[]{"spinner_layout", "date_layout", "date_layout"}, new int[]{3, 4, 5}, new int[]{R.layout.spinner_layout, R.layout.date_layout, R.layout.date_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_submit, 6);
    }

    private final ScrollView scrollView;
    private final LinearLayout dateContainer;
    /**
     * This is the inverse side of the two-way text binding. On each edit it copies the typeInput
     * text into the view model's reason field, and it does nothing while the view model or its
     * reason is null.
     */
    private InverseBindingListener inverseTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String __inverse_callback = TextViewBindingAdapter.getTextString(typeInput);
            LeaveFormViewModel viewModel = LeaveFormBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> leaveNameReason = viewModel.getReason();
                if (leaveNameReason != null) {
                    leaveNameReason.set(__inverse_callback);
                }
            }
        }
    };
    /**
     * Holds -1 (all bits set) until the constructor's invalidateAll replaces it with 128.
     */
    private long dirtyFlags = -1;

    public LeaveFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the views and included bindings in
        // slot order, for use by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private LeaveFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots (local field ids 0 to 5) are reserved for the listeners that
        // onFieldChange dispatches.
        super(bindingComponent, root, 6, (Button) bindings[6], (DatePickerBinding) bindings[5], (TextInputEditText) bindings[2], (SpinnerBinding) bindings[3], (DatePickerBinding) bindings[4]);
        // setContainedBinding makes each included binding a child of this one, so its rebind
        // requests are forwarded here.
        this.setContainedBinding(this.startDateInput);
        // Clearing the tags that mapBindings used for lookup leaves these views untagged once
        // mapping is done.
        this.typeInput.setTag(null);
        this.setContainedBinding(this.leaveTypeInput);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dateContainer = (LinearLayout) bindings[1];
        this.dateContainer.setTag(null);
        this.setContainedBinding(this.endDateInput);
        // setRootTag ties the root view back to this binding, and invalidateAll then queues the
        // first full pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Local ids are the slots used in executeBindings. Slot 1 holds the reason field. Slot 2
        // (handled by onChangeEndDate) holds the from-date LiveData, and slot 4
        // (onChangeStartDate) holds the to-date LiveData. Slots 0, 3 and 5 are the included
        // layouts, and any other id returns false.
        if (localFieldId == 0) {
            return onChangeSpinnerLayout((SpinnerBinding) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeLeaveReason((ObservableField<String>) object, fieldId);
        } else if (localFieldId == 2) {
            return onChangeEndDate((LiveData<Calendar>) object, fieldId);
        } else if (localFieldId == 3) {
            return onChangeStartDateLayout((DatePickerBinding) object, fieldId);
        } else if (localFieldId == 4) {
            return onChangeStartDate((LiveData<Calendar>) object, fieldId);
        } else if (localFieldId == 5) {
            return onChangeEndDateLayout((DatePickerBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.leaveTypeInput.setLifecycleOwner(lifecycleOwner);
        this.endDateInput.setLifecycleOwner(lifecycleOwner);
        this.startDateInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setViewModel((LeaveFormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LeaveFormViewModel viewModel) {
        // The field is written before the flag is set, so the pass triggered by requestRebind sees
        // the new model. Bit 64 is in every value mask, so all three values are re-read and
        // re-registered against the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // therefore set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelReasonGet = null;
        Calendar viewModelFromToDateGet = null;
        LeaveFormViewModel viewModel = this.viewModel;
        Calendar viewModelToToDateGet = null;

        // 214 is the union of the three masks below (128, 64, 16, 4 and 2). For example, an edit
        // to the reason sets only bit 2. Mask 194 matches, so the text is refreshed, while 196 and
        // 208 miss and both dates keep their current values.
        if ((dirtyFlags & 214) != 0) {


            if ((dirtyFlags & 194) != 0) {
                ObservableField<String> viewModelReason = null;
                if (viewModel != null) {
                    viewModelReason = viewModel.getReason();
                }
                // Registering under slot 1 before reading means later changes to this field reach
                // onFieldChange with id 1. With no model, null is registered and the previous
                // field stops being watched.
                this.updateRegistration(1, viewModelReason);

                if (viewModelReason != null) {
                    viewModelReasonGet = viewModelReason.get();
                }
            }
            if ((dirtyFlags & 196) != 0) {
                LiveData<Calendar> viewModelFromToDate = null;
                if (viewModel != null) {
                    viewModelFromToDate = viewModel.getFromDate();
                }
                // LiveData getValue is null until a value is posted, and that null is passed on to
                // startDateInput.setDate.
                this.updateLiveDataRegistration(2, viewModelFromToDate);

                if (viewModelFromToDate != null) {
                    viewModelFromToDateGet = viewModelFromToDate.getValue();
                }
            }
            if ((dirtyFlags & 208) != 0) {
                LiveData<Calendar> viewModelToToDate = null;
                if (viewModel != null) {
                    viewModelToToDate = viewModel.getToDate();
                }
                // A change to this LiveData sets bit 16. Only masks 214 and 208 contain that bit,
                // so only the end picker is rewritten.
                this.updateLiveDataRegistration(4, viewModelToToDate);

                if (viewModelToToDate != null) {
                    viewModelToToDateGet = viewModelToToDate.getValue();
                }
            }
        }
        if ((dirtyFlags & 128) != 0) {
            // Static labels and listeners, applied only on the first binding pass
            this.endDateInput.setLabel(getRoot().getResources().getString(R.string.end_date));
            this.endDateInput.setEnabled(true);
            // The watcher is attached only on a full pass. After each text change it calls
            // inverseTextListener, so the reason field follows the user's edits.
            TextViewBindingAdapter.setTextWatcher(this.typeInput, null, null, null, inverseTextListener);
            // The spinner's selected value comes from a fixed string resource rather than from a
            // model value.
            this.leaveTypeInput.setSelectedValue(getRoot().getResources().getString(R.string.leave_type));
            this.startDateInput.setLabel(getRoot().getResources().getString(R.string.start_date));
            this.startDateInput.setEnabled(true);

        }
        if ((dirtyFlags & 208) != 0) {
            // The to-date goes to endDateInput, labelled end date above; the from-date goes to
            // startDateInput, labelled start date.
            this.endDateInput.setDate(viewModelToToDateGet);
        }
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.typeInput, viewModelReasonGet);
        }
        if ((dirtyFlags & 196) != 0) {
            this.startDateInput.setDate(viewModelFromToDateGet);
        }
        // The included layouts run their pending bindings after this binding has pushed labels and
        // dates into them, so they render the values just set.
        ViewDataBinding.executeBindingsOn(this.leaveTypeInput);
        ViewDataBinding.executeBindingsOn(this.endDateInput);
        ViewDataBinding.executeBindingsOn(this.startDateInput);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.leaveTypeInput.hasPendingBindings()) {
            return true;
        }
        if (this.endDateInput.hasPendingBindings()) {
            return true;
        }
        if (this.startDateInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 128;
        }
        this.leaveTypeInput.invalidateAll();
        this.endDateInput.invalidateAll();
        this.startDateInput.invalidateAll();
        this.requestRebind();
    }

    /**
     * Each handler below reacts only to fieldId 0, a whole-object change. It sets its slot's bit
     * and returns true so a rebind is requested, and any other property id returns false. The
     * layout handlers set bits 1, 8 and 32.
     */
    private boolean onChangeSpinnerLayout(SpinnerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartDateLayout(DatePickerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndDateLayout(DatePickerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }
    /**
     * Registered on slot 4, the to-date LiveData. Bit 16 refreshes endDateInput only.
     */
    private boolean onChangeStartDate(LiveData<Calendar> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 refreshes the reason text. This also happens after inverseTextListener writes the
     * user's own edit back into the field.
     */
    private boolean onChangeLeaveReason(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registered on slot 2, the from-date LiveData. Bit 4 refreshes startDateInput only.
     */
    private boolean onChangeEndDate(LiveData<Calendar> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

}
