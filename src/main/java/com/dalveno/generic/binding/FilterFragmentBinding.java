/*
 * Binds a filter screen built from four included layouts to a PrescriptionFilterViewModel. It
 * pushes the start and end dates of the view model's MarketFilter into dateLayout and a string
 * resource into levelLayout. It watches the filter LiveData, the MarketFilter inside it and the
 * included bindings, each setting its own bit in dirtyFlags. executeBindings takes the bits under
 * the lock, re-registers both observers and updates only the dates those bits affect. It then
 * flushes each included binding in turn.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.ui.prescription.PrescriptionFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

/**
 * {@link ViewDataBinding} for the filter screen with top, status, date range and spinner sections.
 */
public class FilterFragmentBinding extends FilterFragmentBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the four included layouts sit inside the LinearLayout in slot 1 and land in
        // slots 2 to 5. The fragment container has an id only and takes slot 6.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout",
                        "filter_date_range_layout", "filter_spinner_layout"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout,
                        R.layout.filter_date_range_layout, R.layout.filter_spinner_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 6);
    }

    @SuppressWarnings("FieldCanBeLocal")
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Bits: 0x1, 0x2, 0x8 and 0x10 for the included bindings, 0x4 the filter LiveData, 0x20 the
     * MarketFilter as a whole, 0x40 a new view model, 0x80 MarketFilter field id 58, 0x100 field
     * id 16, 0x200 full rebind.
     */
    private long dirtyFlags = -1;

    public FilterFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }

    private FilterFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Six observed slots, numbered as in onFieldChange: 0, 1, 3 and 4 are the included
        // bindings, 2 the LiveData and 5 the MarketFilter.
        super(bindingComponent, root, 6,
                (DateRangeBaseBinding) bindings[4],
                (FilterSpinnerLayoutBindingBase) bindings[5],
                (ApprovalStatusBindingBase) bindings[3],
                (FilterTopBinding) bindings[2],
                (FragmentContainerView) bindings[6]);
        setContainedBinding(dateLayout);
        setContainedBinding(levelLayout);
        setContainedBinding(statusLayout);
        setContainedBinding(actionButtons);

        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        switch (localFieldID) {
            case 0:
                return onChangeTopFilter((FilterTopBinding) object, fieldID);
            case 1:
                return onChangeStatusFilter((ApprovalStatusBindingBase) object, fieldID);
            case 2:
                return onChangeViewModelData((LiveData<MarketFilter>) object, fieldID);
            case 3:
                return onChangeDateRangeFilter((DateRangeBaseBinding) object, fieldID);
            case 4:
                return onChangeSpinnerFilter((FilterSpinnerLayoutBindingBase) object, fieldID);
            case 5:
                return onChangeFilterDataModel((MarketFilter) object, fieldID);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to each included binding, so LiveData observed inside them follows
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        actionButtons.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        dateLayout.setLifecycleOwner(lifecycleOwner);
        levelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setPrescriptionViewModel((PrescriptionFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrescriptionViewModel(@Nullable PrescriptionFilterViewModel model) {
        this.mViewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LiveData<MarketFilter> filterData;
        PrescriptionFilterViewModel model = mViewModel;

        Calendar reportedStartDate = null;
        Calendar reportedEndDate = null;

        MarketFilter filterDataModel = null;
        // Mask 0x3e4 holds every bit that can change the dates. Slot 2 is registered against the
        // current LiveData and slot 5 against its current value, so observation follows a new view
        // model or a newly posted MarketFilter. With a null model or an empty LiveData, null is
        // registered and both dates stay null.
        boolean isDataBound = (dirtyFlags & 0x3e4L) != 0;

        if (isDataBound) {
            filterData = model != null ? model.getFilter() : null;
            updateLiveDataRegistration(2, filterData);
            filterDataModel = filterData != null ? filterData.getValue() : null;
            updateRegistration(5, filterDataModel);
        } else {
            filterData = null;
        }

        // The start date uses 0x2e4, which leaves out 0x100; the end date uses 0x364, which leaves
        // out 0x80. Example: field id 58 sets only 0x80. 0x80 & 0x2e4 is non-zero, so the start
        // date is rebound, while 0x80 & 0x364 is zero, so the end date is left alone.
        isDataBound = (dirtyFlags & 0x2e4L) != 0;
        if (isDataBound) {
            if (filterDataModel != null) {
                reportedStartDate = filterDataModel.getStartDate();
            }
        }

        isDataBound = (dirtyFlags & 0x364L) != 0;
        if (isDataBound) {
            if (filterDataModel != null) {
                reportedEndDate = filterDataModel.getEndDate();
            }
        }

        // When the filter or view model is missing, null dates are passed on unchanged.
        if ((dirtyFlags & 0x2e4L) != 0) {
            dateLayout.setStartDate(reportedStartDate);
        }

        if ((dirtyFlags & 0x364L) != 0) {
            dateLayout.setEndDate(reportedEndDate);
        }

        // The level label changes only on a full rebind, since it comes from resources and not
        // from the view model.
        if ((dirtyFlags & 0x200L) != 0) {
            levelLayout.setText(getRoot().getResources().getString(R.string.market_level));
        }

        // Each included binding runs its own pending updates in this pass, including the dates
        // just handed to dateLayout.
        ViewDataBinding.executeBindingsOn(actionButtons);

        ViewDataBinding.executeBindingsOn(statusLayout);

        ViewDataBinding.executeBindingsOn(dateLayout);

        ViewDataBinding.executeBindingsOn(levelLayout);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are checked one by one; any pending one makes the whole screen
        // pending.
        if (actionButtons.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (dateLayout.hasPendingBindings()) {
            return true;
        }
        if (levelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x200 is inside every mask in executeBindings, so a full rebind recomputes both
            // dates and the level label. The included bindings are invalidated as well.
            this.dirtyFlags = 0x200L;
        }
        actionButtons.invalidateAll();
        statusLayout.invalidateAll();
        dateLayout.invalidateAll();
        levelLayout.invalidateAll();
        requestRebind();
    }

    /**
     * The included bindings' bits 0x1, 0x2, 0x8 and 0x10 are in no mask in executeBindings; they
     * only keep hasPendingBindings true until the next pass.
     */
    private boolean onChangeTopFilter(FilterTopBinding object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeStatusFilter(ApprovalStatusBindingBase object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelData(LiveData<MarketFilter> mediatorLiveData,
                                          int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeDateRangeFilter(DateRangeBaseBinding object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSpinnerFilter(FilterSpinnerLayoutBindingBase object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the whole object changed and sets 0x20, which both date masks include. Ids
     * 58 and 16 set the narrower bits that each reach only one date; any other id is ignored and
     * returns false.
     */
    private boolean onChangeFilterDataModel(MarketFilter object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            default:
                if (fieldID == 58) {
                    synchronized (this) {
                        dirtyFlags |= 0x80L;
                    }
                    return true;
                }
                if (fieldID == 16) {
                    synchronized (this) {
                        dirtyFlags |= 0x100L;
                    }
                    return true;
                }
        }
        return false;
    }
}
