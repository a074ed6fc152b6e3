/*
 * Binds a product-wise visit summary screen to a DoctorVisitSharedViewModel. The product-summary
 * LiveData drives the empty state of the included no-data layout. The filter LiveData's
 * ClaimFilter drives the start and end dates of the included date-range layout. Slots 0 to 2 (list
 * LiveData, filter LiveData, the ClaimFilter object itself) set bits 1, 2 and 4, and the model
 * setter sets 8. The filter's two date properties set 16 and 32, and invalidateAll sets 64.
 * executeBindings reads only what the set bits need, then runs both includes.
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

import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitSharedViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitSummaryByProductFragmentBinding extends DoctorVisitSummaryByProductFragmentBindingBase {

    /**
     * Two includes: the date range inside view 1 at slot 3, and the no-data layout inside view 2
     * at slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    private final ScrollView scrollView;
    private final LinearLayout dataLayout;
    /**
     * Included child binding that receives the filter's start and end dates.
     */
    private final DateRangeBinding dateRangeLayout;
    private final LinearLayout summaryContainer;
    /**
     * Included child binding whose setEmpty receives whether the summary list is empty.
     */
    private final NoDataLayoutBinding noDataLayout;
    /**
     * Guarded by synchronized(this). The constructor's invalidateAll replaces the -1 start value
     * with 64.
     */
    private long dirtyFlags;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3}, new int[]
                {R.layout.view_date_range_layout});
        includedLayouts.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4}, new int[]
                {R.layout.no_data_layout});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.ll_data, 5);
    }

    public DoctorVisitSummaryByProductFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts,
                viewIndexes));
    }

    private DoctorVisitSummaryByProductFragmentBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 3 observable slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[5]
        );
        this.dirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dataLayout = (LinearLayout) bindings[1];
        this.dataLayout.setTag(null);
        this.dateRangeLayout = (DateRangeBinding) bindings[3];
        // Both includes are registered as contained, so their rebinds are handled with this
        // binding's pass.
        this.setContainedBinding(this.dateRangeLayout);
        this.summaryContainer = (LinearLayout) bindings[2];
        this.summaryContainer.setTag(null);
        this.noDataLayout = (NoDataLayoutBinding) bindings[4];
        this.setContainedBinding(this.noDataLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeSummaryList(LiveData<List<DcrSummaryByProductDTO>> localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDateRangeLiveData(LiveData<ClaimFilter> localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Besides a whole-object change (id 0, bit 4), this reacts to the two property ids noted
     * below. A date edit then rebinds only its own date field.
     */
    private boolean onChangeDateRangeValue(ClaimFilter localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 58) {
            // end date changed
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 16) {
            // start date changed
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSummaryList((LiveData<List<DcrSummaryByProductDTO>>) object, fieldId);
            case 1:
                return onChangeDateRangeLiveData((LiveData<ClaimFilter>) object, fieldId);
            case 2:
                return onChangeDateRangeValue((ClaimFilter) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so their LiveData observers follow this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        // dateRangeLayout binding
        this.dateRangeLayout.setLifecycleOwner(lifecycleOwner);
        // noDataLayout binding
        this.noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, and it stores the model. Other ids return false.
        if (67 == variableId) {
            setDoctorVisitListViewModel((DoctorVisitSharedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorVisitListViewModel(DoctorVisitSharedViewModel doctorVisitListViewModel) {
        this.viewModel = doctorVisitListViewModel;
        synchronized (this) {
            // Bit 8 is part of every read mask, so a replaced model re-reads both LiveData and
            // re-registers their slots.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so changes made during binding trigger a new
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // viewModel.getProductSummaries()
        LiveData<List<DcrSummaryByProductDTO>> viewModelGetSummaries;
        // viewModel
        DoctorVisitSharedViewModel viewModel = this.viewModel;
        // CommonUtils.isEmpty(summaryList)
        boolean summaryListEmpty = false;
        // viewModel.getFilter()
        LiveData<ClaimFilter> viewModelGetClaimFilter = null;
        // list summaryList
        List<DcrSummaryByProductDTO> summaryList = null;
        // claimFilter.getEndDate()
        Calendar claimFilterEndDate = null;
        // claimFilter.getStartDate()
        Calendar claimFilterStartDate = null;
        // claimFilter
        ClaimFilter claimFilter = null;

        // 127 covers all seven bits, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 127L) != 0L) {

            // 73 = 1+8+64. The list changed, the model was replaced or a full rebind is pending.
            if ((dirtyFlags & 73L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.getProductSummaries()
                    viewModelGetSummaries = viewModel.getProductSummaries();
                } else {
                    viewModelGetSummaries = null;
                }
                // Passing null, when there is no model, unregisters slot 0.
                this.updateLiveDataRegistration(0, viewModelGetSummaries);
                if (viewModelGetSummaries != null) {
                    summaryList = viewModelGetSummaries.getValue();
                }
                // read CommonUtils.isEmpty(summaryList)
                summaryListEmpty = CommonUtils.isEmpty(summaryList);
            }

            // 126 is every bit except 1, so a change to the list alone skips reading the filter.
            if ((dirtyFlags & 126L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.getFilter()
                    viewModelGetClaimFilter = viewModel.getFilter();
                } else {
                    viewModelGetClaimFilter = null;
                }
                this.updateLiveDataRegistration(1, viewModelGetClaimFilter);
                if (viewModelGetClaimFilter != null) {
                    claimFilter = viewModelGetClaimFilter.getValue();
                }
                // Observes the ClaimFilter object itself in slot 2, so that its date property
                // changes reach onChangeDateRangeValue. A new filter value replaces the previous
                // registration.
                this.updateRegistration(2, claimFilter);

                // 94 = 2+4+8+16+64 leaves out 32, so a change to the start date alone does not
                // rewrite the end date.
                if ((dirtyFlags & 94L) != 0L) {

                    if (claimFilter != null) {
                        // read claimFilter.getEndDate()
                        claimFilterEndDate = claimFilter.getEndDate();
                    }
                }

                // 110 = 2+4+8+32+64, the mirror case: it leaves out 16, so a change to the end
                // date alone skips the start date.
                if ((dirtyFlags & 110L) != 0L) {

                    if (claimFilter != null) {
                        // read claimFilter.getStartDate()
                        claimFilterStartDate = claimFilter.getStartDate();
                    }
                }
            }
        }
        // Each write uses the same mask as its read above, so a date that was not read this pass
        // is not overwritten with null.
        if ((dirtyFlags & 94L) != 0L) {

            // this.dateRangeLayout.setEndDate(claimFilterEndDate)
            this.dateRangeLayout.setEndDate(claimFilterEndDate);
        }
        if ((dirtyFlags & 110L) != 0L) {

            // this.dateRangeLayout.setStartDate(claimFilterStartDate)
            this.dateRangeLayout.setStartDate(claimFilterStartDate);
        }
        if ((dirtyFlags & 73L) != 0L) {

            // this.noDataLayout.setEmpty(summaryListEmpty)
            this.noDataLayout.setEmpty(summaryListEmpty);
        }

        // Flushes both includes after their inputs were set, so they update in this same pass.
        ViewDataBinding.executeBindingsOn(this.dateRangeLayout);
        ViewDataBinding.executeBindingsOn(this.noDataLayout);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.dateRangeLayout.hasPendingBindings()) {
            return true;
        }
        if (this.noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 alone is enough, because every mask (73, 94, 110, 126, 127) includes it.
            this.dirtyFlags = 64L;
        }
        this.dateRangeLayout.invalidateAll();
        this.noDataLayout.invalidateAll();
        this.requestRebind();
    }

}
