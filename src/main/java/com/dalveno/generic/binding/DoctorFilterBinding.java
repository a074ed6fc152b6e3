/*
 * Builds the doctor filter screen: a scroll view whose inner layout holds four included filter
 * layouts, one of them a checkbox row, plus two fragment containers, and binds the checkbox to the
 * active flag of the filter held by a DoctorFilterViewModel. setDoctorHandler() stores the view
 * model, sets 0x40 and schedules a pass. executeBindings() then reads the handler's filter
 * LiveData, observes both that LiveData and the OrderFilter it holds, and pushes the active value
 * into the checkbox. invalidateAll() forces a full pass that also writes the fixed prompt and
 * label strings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.ui.doctor.DoctorFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binding for Doctor Filter.
 */
public class DoctorFilterBinding extends DoctorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root scroll view, 1 the content layout, 2–5 the four included
        // layouts and 6–7 the fragment containers found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"filter_top_layout", "filter_status_layout", "filter_spinner_layout", "filter_checkbox_layout"},
                new int[] {2, 3, 4, 5},
                new int[] {R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_spinner_layout, R.layout.filter_checkbox_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 6);
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 7);
    }

    /**
     * Starts with every bit set until invalidateAll() in the constructor replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;

    public DoctorFilterBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes,
                sViewsWithIds));
    }

    private DoctorFilterBinding(
            androidx.databinding.DataBindingComponent component,
            View view,
            Object[] objects
    ) {
        // The 6 is the count of local observable ids, matching cases 0–5 in onFieldChange(): the
        // included layouts use 0, 2, 3 and 4, the filter LiveData uses 1 and the OrderFilter uses
        // 5.
        super(
                component,
                view,
                6,
                (FilterSpinnerLayoutBindingBase) objects[4],
                (ApprovalStatusBindingBase) objects[3],
                (FilterTopBinding) objects[2],
                (FragmentContainerView) objects[6],
                (FragmentContainerView) objects[7],
                (CheckBoxTextBindingBase) objects[5]
                );
        setContainedBinding(filterTopBinding);
        setContainedBinding(filterStatusBinding);
        setContainedBinding(filterDateBinding);
        scrollView = (NestedScrollView) objects[0];
        this.scrollView.setTag(null);
        contentLayout = (LinearLayout) objects[1];
        this.contentLayout.setTag(null);
        // The checkbox layout binding is attached like the other three, so it too is driven by
        // this binding's passes.
        setContainedBinding(listBinding);
        setRootTag(view);
        invalidateAll();
    }

    // START -------------------------------- Ids are managed by binding library --------------------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits per id: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10 and 5→0x20, plus 0x80 for property 64.
        // Only 0x2, 0x20 and 0x80 fall inside the mask 0x1e2 used in executeBindings(); the others
        // only keep hasPendingBindings() true until the next pass.
        switch (localFieldId) {
            case 0:
                return onChangeFilterSpinnerLayout((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeDoctorLiveData((LiveData<OrderFilter>)object, fieldId);
            case 2:
                return onChangeFilterTopLayout((FilterSpinnerLayoutBindingBase) object, fieldId);
            case 3:
                return onChangeFilterCheckboxLayout((CheckBoxTextBindingBase) object, fieldId);
            case 4:
                return onChangeFilterStatusLayout((ApprovalStatusBindingBase) object, fieldId);
            case 5:
                return onChangeDoctorCategory((OrderFilter) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        filterDateBinding.setLifecycleOwner(owner);
        filterStatusBinding.setLifecycleOwner(owner);
        filterTopBinding.setLifecycleOwner(owner);
        listBinding.setLifecycleOwner(owner);
    }

    // END -------------------------------- Ids are managed by binding library --------------------------------

    // START -------------------------------- onChange() methods --------------------------------

    private boolean onChangeFilterSpinnerLayout(FilterTopBinding filterSpinnerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterTopLayout(FilterSpinnerLayoutBindingBase filterTopLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterStatusLayout(ApprovalStatusBindingBase filterStatusLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterCheckboxLayout(CheckBoxTextBindingBase filterCheckboxLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDoctorLiveData(LiveData<OrderFilter> filterLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Two field ids are handled: 0 for a whole-object change, which sets 0x20, and 64, which sets
     * 0x80; both bits make the next pass read the active flag again. Any other property change on
     * the filter is ignored.
     */
    private boolean onChangeDoctorCategory(OrderFilter doctorCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 64) {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    // END -------------------------------- onChange() methods --------------------------------

    // START -------------------------------- Property specific setters --------------------------------

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, and it is the same id that setDoctorHandler() passes to
        // notifyPropertyChanged().
        if (67 == variableId) {
            setDoctorHandler((DoctorFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorHandler(DoctorFilterViewModel doctorViewModel) {
        // Replacing the handler sets 0x40, which is inside 0x1e2, so the next pass drops the old
        // LiveData registration and observes the new handler's filter.
        this.doctorHandler = doctorViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(67);
        // The bit alone does nothing until executeBindings() runs, so the pass is scheduled here.
        super.requestRebind();
    }

    // END -------------------------------- Property specific setters --------------------------------

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DoctorFilterViewModel viewModelLocal = this.doctorHandler;
        boolean boolActive = false;
        // 0x1e2 combines 0x2 (the LiveData has a new value), 0x20 and 0x80 (the OrderFilter
        // changed), 0x40 (new handler) and 0x100 (full rebind). Example: the filter raises
        // property 64, onChangeDoctorCategory() sets 0x80, and 0x80 & 0x1e2 is non-zero, so active
        // is read again.
        if ((flags & 0x1e2L) != 0L) {
            LiveData<OrderFilter> doctorLiveData;
            if (viewModelLocal != null) {
                // read doctorHandler.filter
                doctorLiveData = viewModelLocal.getFilter();
            } else {
                // With no handler the LiveData is null, which clears registration 1 and leaves the
                // checkbox unchecked.
                doctorLiveData = null;
            }
            // Registers under id 1 so later values come back through onChangeDoctorLiveData();
            // passing a different object replaces the previous observer.
            updateLiveDataRegistration(1, doctorLiveData);

            OrderFilter doctorCategory = (doctorLiveData != null) ? doctorLiveData.getValue() : null;
            // Observes the current OrderFilter under id 5, so property changes on it reach
            // onChangeDoctorCategory() even without a new LiveData value.
            updateRegistration(5, doctorCategory);
            Boolean active = (doctorCategory != null) ? doctorCategory.getActive() : null;
            // safeUnbox turns a null flag into false, so a missing handler, a missing value or a
            // missing flag all leave the checkbox unchecked.
            boolActive = ViewDataBinding.safeUnbox(active);
        }
        // 0x100 is set only by invalidateAll(), so the fixed strings are written once per full
        // rebind.
        if ((flags & 0x100L) != 0L) {
            String prompt = getRoot().getResources().getString(R.string.doctor_category);
            filterTopBinding.setText(prompt);
            String spinnerLabel = getRoot().getResources().getString(R.string.top_doctor);
            this.listBinding.setLabel(spinnerLabel);
        }
        // Same mask as the read above, so boolActive is only written when it was computed in this
        // pass.
        if ((flags & 0x1e2L) != 0L) {

            this.listBinding.setChecked(boolActive);
        }
        // The included bindings run in this pass, after their inputs have been set.
        ViewDataBinding.executeBindingsOn(filterDateBinding);
        ViewDataBinding.executeBindingsOn(filterStatusBinding);
        ViewDataBinding.executeBindingsOn(filterTopBinding);
        ViewDataBinding.executeBindingsOn(this.listBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // All four included bindings are asked, listBinding among them because it also receives
        // values from this binding.
        if (filterDateBinding.hasPendingBindings()) {
            return true;
        }
        if (filterStatusBinding.hasPendingBindings()) {
            return true;
        }
        if (filterTopBinding.hasPendingBindings()) {
            return true;
        }
        if (this.listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x100, then invalidates all four included bindings
            // before scheduling a single pass.
            mDirtyFlags = 0x100L;
        }
        filterDateBinding.invalidateAll();
        filterStatusBinding.invalidateAll();
        filterTopBinding.invalidateAll();
        this.listBinding.invalidateAll();
        requestRebind();
    }
}
