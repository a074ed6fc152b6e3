/*
 * Connects a survey answer filter screen to its view model. A ScrollView and a LinearLayout host
 * four included filter bindings, and the view model's filter LiveData supplies the start and end
 * dates that are pushed into the date-range include. setViewModel and the observers registered in
 * executeBindings set bits in one shared dirty-flag long, and onFieldChange routes notifications
 * from six observed local ids to the handlers that set those bits. Each executeBindings pass
 * copies and clears the flags under a lock, applies only the dates whose bits are set, then runs
 * all four includes. setLifecycleOwner and invalidateAll are forwarded to every include.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.CategoryFilter;
import com.dalveno.generic.ui.survey.SurveyAnswerFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

/**
 * Binds the survey filter screen: a scroll view holding a layout with four included filter
 * sections, plus the view model's filter LiveData. Dirty bits: 1 top, 2 statusInclude, 4 status, 16 date
 * range, 8 filter LiveData, 32 filter object, 128 filter field 58, 256 filter field 16, 64 view
 * model, 512 full rebind.
 */
public class SurveyFilterBinding extends SurveyFilterBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = includedLayouts;
        // Slot 1, the LinearLayout, contains the four includes, which land in slots 2 to 5 of the
        // six-slot bindings array.
        includedLayouts.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout", "filter_spinner_layout"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout, R.layout.filter_spinner_layout});
        VIEWS_WITH_IDS = null;
    }

    public SurveyFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private SurveyFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field ids (0 to 5) are observed, and onFieldChange dispatches on the same
        // numbers. The includes are passed in the order date range, status, top, statusInclude, which is
        // bindings 4, 3, 2, 5.
        super(bindingComponent, root, 6, (DateRangeBaseBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3], (FilterTopBinding) bindings[2], (FilterSpinnerLayoutBindingBase) bindings[5]);
        // All bits set until invalidateAll below narrows the flags to the full-rebind bit 512.
        this.dirtyFlags = -1;
        // Each include is registered as contained, so its own rebind requests are routed through
        // this binding.
        setContainedBinding(this.dateRangeInclude);
        setContainedBinding(this.statusInclude);
        setContainedBinding(this.actionsInclude);
        ScrollView scrollView2 = (ScrollView) bindings[0];
        this.scrollView = scrollView2;
        scrollView2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        setContainedBinding(this.companyInclude);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeFilterDateRange(DateRangeBaseBinding Filter_DateRange, int fieldId) {
        // Only field id 0 marks this include dirty; any other id returns false, which keeps the
        // framework from scheduling a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeFilterStatus(ApprovalStatusBindingBase Filter_Status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeFilterTop(FilterTopBinding Filter_Top, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeFilterSpinner(FilterSpinnerLayoutBindingBase Filter_Spinner, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSurveyData(LiveData<CategoryFilter> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * The CategoryFilter is watched per property: field 0 marks the whole object (bit 32), field
     * 58 only the end-date path (bit 128) and field 16 only the start-date path (bit 256). Other
     * ids are ignored.
     */
    private boolean onChangeSurveyViewModel(CategoryFilter filter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId != 16) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1, 2 and 4 are the includes, 3 is the filter LiveData and 5 is the
        // CategoryFilter value read from it; ids 3 and 5 are registered in executeBindings. A true
        // result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFilterTop((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeFilterSpinner((FilterSpinnerLayoutBindingBase) object, fieldId);
            case 2:
                return onChangeFilterStatus((ApprovalStatusBindingBase) object, fieldId);
            case 3:
                return onChangeSurveyData((LiveData) object, fieldId);
            case 4:
                return onChangeFilterDateRange((DateRangeBaseBinding) object, fieldId);
            case 5:
                return onChangeSurveyViewModel((CategoryFilter) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so LiveData inside the includes follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.actionsInclude.setLifecycleOwner(lifecycleOwner);
        this.statusInclude.setLifecycleOwner(lifecycleOwner);
        this.dateRangeInclude.setLifecycleOwner(lifecycleOwner);
        this.companyInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67, the view model, is the only one accepted.
        if (67 == variableId) {
            setViewModel((SurveyAnswerFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SurveyAnswerFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 makes the next pass fetch the filter LiveData from the new view model and
            // reapply both dates.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Calendar startDate;
        Calendar endDate = null;
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SurveyAnswerFilterViewModel viewModel2 = this.viewModel;
        // Mask 1000 is 8+32+64+128+256+512, so a change to the LiveData, the filter, either
        // watched field or the view model, or a full rebind, re-reads the filter. Re-registering
        // under ids 3 and 5 moves the observers to the current LiveData and value, and a null view
        // model leaves both registrations null.
        if ((dirtyFlags2 & 1000) != 0) {
            LiveData<CategoryFilter> liveData = viewModel2 != null ? viewModel2.getFilter() : null;
            updateLiveDataRegistration(3, liveData);
            CategoryFilter filter = liveData != null ? liveData.getValue() : null;
            updateRegistration(5, filter);
            // Mask 744 omits bit 256 and mask 872 omits bit 128, so a field-58 change refreshes
            // only the end date and a field-16 change refreshes only the start date. Example:
            // flags 128 gives 128&744 = 128, so the end date is read and set, while 128&872 = 0,
            // so the start date is neither read nor set.
            if ((dirtyFlags2 & 744) == 0 || filter == null) {
                endDate = null;
            } else {
                endDate = filter.getEndDate();
            }
            if ((dirtyFlags2 & 872) == 0 || filter == null) {
                startDate = null;
            } else {
                startDate = filter.getStartDate();
            }
        } else {
            startDate = null;
        }
        if ((dirtyFlags2 & 744) != 0) {
            this.dateRangeInclude.setEndDate(endDate);
        }
        if ((dirtyFlags2 & 872) != 0) {
            this.dateRangeInclude.setStartDate(startDate);
        }
        // Only a full rebind sets the statusInclude label, because it comes from a fixed string
        // resource.
        if ((dirtyFlags2 & 512) != 0) {
            this.companyInclude.setText(getRoot().getResources().getString(R.string.survey_type));
        }
        // Includes execute after the dates are set, so the date-range include renders this pass's
        // values. Bits 1, 2, 4 and 16 from include changes lead only to these four calls.
        ViewDataBinding.executeBindingsOn(this.actionsInclude);
        ViewDataBinding.executeBindingsOn(this.statusInclude);
        ViewDataBinding.executeBindingsOn(this.dateRangeInclude);
        ViewDataBinding.executeBindingsOn(this.companyInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include also counts as pending for this binding.
        return this.actionsInclude.hasPendingBindings() || this.statusInclude.hasPendingBindings() || this.dateRangeInclude.hasPendingBindings() || this.companyInclude.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 alone is enough because every mask in executeBindings contains it.
            this.dirtyFlags = 512;
        }
        this.actionsInclude.invalidateAll();
        this.statusInclude.invalidateAll();
        this.dateRangeInclude.invalidateAll();
        this.companyInclude.invalidateAll();
        requestRebind();
    }
}
