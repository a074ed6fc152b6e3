/*
 * Binds the doctor visit summary screen to DoctorVisitSharedViewModel: the filter's start and end
 * dates go to an included date range layout, and an included no-data layout is told whether the
 * summary list is empty. executeBindings reads the view model's filter LiveData, the ClaimFilter
 * it holds and the summary LiveData, registering on each so that onFieldChange turns later changes
 * into dirty bits. Bits: 0x1 filter LiveData, 0x2 any ClaimFilter change, 0x4 summary LiveData,
 * 0x8 view model, 0x10 and 0x20 ClaimFilter field ids 58 and 16, and 0x40 full invalidate. Every
 * pass ends by running both includes' bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitSharedViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitSummaryBinding extends DoctorVisitSummaryBindingBase {


    @NonNull
    private final LinearLayout container;
    @NonNull
    private final DateRangeBinding dateRangeLayout;
    /**
     * Guarded by synchronized(this) outside the constructor; tested in executeBindings against the
     * masks 0x7B, 0x5B, 0x6B and 0x4C.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout dataContainer;
    @NonNull
    private final NoDataLayoutBinding noDataLayout;
    @NonNull
    private final ScrollView scrollView;
    //includeLayouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // Six slots: the date range include sits inside the view at slot 1 and takes slot 3, the
        // no-data include sits inside slot 2 and takes slot 4, and ll_data is found by id at slot
        // 5 and handed to the base.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3}, new int[]{R.layout.view_date_range_layout});
        includedLayouts.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4}, new int[]{R.layout.no_data_layout});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.ll_data, 5);
    }

    public DoctorVisitSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
    }

    private DoctorVisitSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[5]);
        // Replaced by 0x40 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        // bind scrollview
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        // bind container
        container = (LinearLayout) bindings[1];
        container.setTag(null);
        dateRangeLayout = (DateRangeBinding) bindings[3];
        setContainedBinding(dateRangeLayout);
        dataContainer = (LinearLayout) bindings[2];
        dataContainer.setTag(null);
        noDataLayout = (NoDataLayoutBinding) bindings[4];
        setContainedBinding(noDataLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * LiveData changes arrive with fieldId 0; 0x4 is only in the empty-check mask 0x4C, so the
     * dates are not touched.
     */
    private boolean onChangeSummaryList(LiveData<List<DcrSummaryByDoctorDTO>> summaryList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x1 is in both date masks, so a new ClaimFilter value re-reads both dates and moves the slot
     * 1 registration to it.
     */
    private boolean onChangeDateRangeData(LiveData<ClaimFilter> dateRangeData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x2, which is in both date masks. 58 sets 0x10, found only in the start mask
     * 0x5B, and 16 sets 0x20, found only in the end mask 0x6B. So a change with id 58 refreshes
     * the start date alone, and other ids return false.
     */
    private boolean onChangeDateRange(ClaimFilter dateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDateRangeData((LiveData<ClaimFilter>) object, fieldId);
            case 1:
                return onChangeDateRange((ClaimFilter) object, fieldId);
            case 2:
                return onChangeSummaryList((LiveData<List<DcrSummaryByDoctorDTO>>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * LiveData registrations only deliver updates once a lifecycle owner is set, so the owner is
     * passed on to both includes as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dateRangeLayout.setLifecycleOwner(lifecycleOwner);
        noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false.
        if (67 == variableId) {
            setViewModel((DoctorVisitSharedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DoctorVisitSharedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in both date masks and in 0x4C, so a new view model re-reads the filter and
            // list and re-registers all three slots.
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized (this) {
            // Taking and clearing under the lock keeps a change made during the pass for the next
            // one.
            flag = dirtyFlags;
            dirtyFlags = 0;
        }
        DoctorVisitSharedViewModel visit_VM = viewModel;
        LiveData<List<DcrSummaryByDoctorDTO>> summaryList = null;
        boolean noDataAnyThere = false;
        LiveData<ClaimFilter> fetchedCalender = null;
        Calendar startCalender = null;
        Calendar endCalender = null;

        if ((0x7F & flag) != 0) {

            // 0x7B covers every bit that can alter the filter or its dates.
            if ((flag & 0x7B) != 0) {
                if (visit_VM != null) {
                    //Bind dates
                    fetchedCalender = visit_VM.getFilter();
                }
                // Slot 0 follows the LiveData and slot 1 follows the ClaimFilter it holds now, so
                // both a replaced filter and a changed one are seen.
                updateLiveDataRegistration(0, fetchedCalender);
                ClaimFilter dateFilter = null;
                if (fetchedCalender != null) {
                   dateFilter = fetchedCalender.getValue();
                }
                // Registering null, when there is no filter, drops the previous ClaimFilter
                // registration.
                updateRegistration(1, dateFilter);
                if ((flag & 0x5B) != 0) {
                    if (dateFilter != null) {
                        startCalender = dateFilter.getStartDate();
                    }
                }
                if ((flag & 0x6B) != 0) {
                    if (dateFilter != null) {
                        endCalender = dateFilter.getEndDate();
                    }
                }
            }

            if ((flag & 0x4C) != 0) {
                if (visit_VM != null) {
                    summaryList = visit_VM.getDoctorSummaries();
                }
                updateLiveDataRegistration(2, summaryList);

                List<DcrSummaryByDoctorDTO> summaryListData = null;
                if(summaryList != null) {
                    summaryListData = summaryList.getValue();
                }

                // A missing view model or an unset LiveData leaves summaryListData null before
                // this check.
                noDataAnyThere = CommonUtils.isEmpty(summaryListData);
            }
        }

        // Dates stay null when the view model or filter is missing, and the include then receives
        // null.
        if((flag & 0x5B) != 0) {
            dateRangeLayout.setStartDate(startCalender);
        }
        if((flag & 0x6B) != 0) {
            dateRangeLayout.setEndDate(endCalender);
        }
        if((flag & 0x4C) != 0) {
            noDataLayout.setEmpty(noDataAnyThere);
        }

        // Runs after the setters so the include shows the new dates and empty state in this pass.
        ViewDataBinding.executeBindingsOn(dateRangeLayout);
        ViewDataBinding.executeBindingsOn(noDataLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has bits set or either include has work of its own.
        return dateRangeLayout.hasPendingBindings()
                || noDataLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask (0x7B, 0x5B, 0x6B, 0x4C), so a full pass re-reads everything
            // and re-registers all slots.
            dirtyFlags = 0x40L;
        }
        dateRangeLayout.invalidateAll();
        noDataLayout.invalidateAll();
        requestRebind();
    }


}
