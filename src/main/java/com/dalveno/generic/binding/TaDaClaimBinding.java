/*
 * Drives a claims screen. The view model (TaDaClaimHandler) supplies a LiveData list of claims and
 * a summary-visibility flag, and the listener supplies a LiveData NoteFilter whose start date
 * feeds an included month-year view. setViewModel, setListener and the three observers registered
 * in executeBindings set bits in one shared dirty-flag long. Each executeBindings pass clears the
 * flags under a lock and recomputes only the groups whose bits are set. The claim list sets the
 * no-data include's empty state, the summary flag shows or hides a text and a divider, and both
 * includes run at the end of every pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.NoteFilter;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.taDa.TaDaClaimHandler;
import com.dalveno.generic.ui.taDa.TaDaListener;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class TaDaClaimBinding extends TaDaClaimBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bits: 1 claim list LiveData, 2 NoteFilter object, 4 filter LiveData, 8 view model, 16
     * listener, 32 NoteFilter field 4, 64 full rebind.
     */
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final MonthYearViewLayoutBindingBase monthYearView;
    private final LinearLayout summaryLayout;
    private final NoDataLayoutBinding noDataView;
    private final TextView emptyText;
    private final View divider;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includedLayouts;
        // The month-year include sits inside slot 1 and lands in slot 5, the no-data include sits
        // inside slot 2 and lands in slot 6, and ll_data is slot 7.
        includedLayouts.setIncludes(1, new String[]{"month_year_view_layout"}, new int[]{5}, new int[]{R.layout.month_year_view_layout});
        INCLUDES.setIncludes(2, new String[]{"no_data_layout"}, new int[]{6}, new int[]{R.layout.no_data_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.ll_data, 7);
    }

    public TaDaClaimBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private TaDaClaimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local ids are observed: 0 is the claim list LiveData, 1 the NoteFilter value and 2
        // the filter LiveData, matching onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[7]);
        this.dirtyFlags = -1;
        ScrollView scrollView2 = (ScrollView) bindings[0];
        this.scrollView = scrollView2;
        scrollView2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        MonthYearViewLayoutBindingBase calendarBinding2 = (MonthYearViewLayoutBindingBase) bindings[5];
        this.monthYearView = calendarBinding2;
        setContainedBinding(calendarBinding2);
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        this.summaryLayout = linearLayout2;
        linearLayout2.setTag(null);
        NoDataLayoutBinding noDataLayoutBinding = (NoDataLayoutBinding) bindings[6];
        this.noDataView = noDataLayoutBinding;
        setContainedBinding(noDataLayoutBinding);
        TextView textView = (TextView) bindings[3];
        this.emptyText = textView;
        textView.setTag(null);
        View view = (View) bindings[4];
        this.divider = view;
        view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeClaimsData(LiveData<NoteFilter> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Field 0 sets bit 2 and field 4 sets bit 32; both bits are in mask 118, so either one makes
     * the next pass re-read the start date.
     */
    private boolean onChangeTaDaViewModel(NoteFilter noteFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 4) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
    }

    private boolean onChangeClaimList(LiveData<List<TaDaClaimDTO>> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeClaimList((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeTaDaViewModel((NoteFilter) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeClaimsData((LiveData) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.monthYearView.setLifecycleOwner(lifecycleOwner);
        this.noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 37 selects the listener and id 67 the view model; any other id returns false.
        if (37 == variableId) {
            setListener((TaDaListener) variable);
        } else if (67 == variableId) {
            setViewModel((TaDaClaimHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(TaDaListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TaDaClaimHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Calendar date;
        boolean isEmpty;
        boolean empty;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TaDaClaimHandler claimHandler = this.viewModel;
        TaDaListener listener = this.listener;
        // Mask 73 is 1+8+64, so a new claim list, a new view model or a full rebind re-reads the
        // claims and re-registers the list observer under id 0.
        long flags2 = 73 & flags;
        boolean isEmpty2 = false;
        Calendar startDate = null;
        if (flags2 != 0) {
            LiveData<List<TaDaClaimDTO>> liveData = claimHandler != null ? claimHandler.getClaims() : null;
            updateLiveDataRegistration(0, liveData);
            List<TaDaClaimDTO> claimList = liveData != null ? liveData.getValue() : null;
            isEmpty = CommonUtils.isEmpty(claimList);
            // The summary flag is read only when bit 8 or 64 is set (mask 72), and the two views
            // that use it are updated under the same mask. Example: flags 1 gives 73&1 = 1, so the
            // empty state is recomputed, while 72&1 = 0, so the text and divider keep their
            // current visibility. A null handler gives false.
            empty = (72 & flags) != 0 ? claimHandler != null ? claimHandler.isSummaryVisible() : false : isEmpty2;
        } else {
            isEmpty = false;
            empty = false;
        }
        // Mask 118 is 2+4+16+32+64, so a change to the listener, its filter LiveData, the
        // NoteFilter or field 4, or a full rebind, re-reads the start date. With no listener, no
        // LiveData or no value, the date passed on is null.
        long flags3 = 118 & flags;
        if (flags3 != 0) {
            LiveData<NoteFilter> liveData2 = listener != null ? listener.getFilterLiveData() : null;
            updateLiveDataRegistration(2, liveData2);
            NoteFilter noteFilter = liveData2 != null ? liveData2.getValue() : null;
            // Observing the NoteFilter under id 1 makes its property changes reach
            // onChangeTaDaViewModel.
            updateRegistration(1, noteFilter);
            if (noteFilter != null) {
                startDate = noteFilter.getStartDate();
            }
            date = startDate;
        } else {
            date = null;
        }
        if (flags3 != 0) {
            this.monthYearView.setDate(date);
        }
        if (flags2 != 0) {
            this.noDataView.setEmpty(isEmpty);
        }
        if ((72 & flags) != 0) {
            // The text and divider share one visibility, both following isSummaryVisible.
            ViewBindingAdapters.setVisibleIf(this.emptyText, empty);
            ViewBindingAdapters.setVisibleIf(this.divider, empty);
        }
        // Includes run last, so they bind with the date and empty state set in this pass.
        ViewDataBinding.executeBindingsOn(this.monthYearView);
        ViewDataBinding.executeBindingsOn(this.noDataView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending here.
        return this.monthYearView.hasPendingBindings() || this.noDataView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone satisfies masks 73, 118 and 72, so a full rebind recomputes everything.
            this.dirtyFlags = 64;
        }
        this.monthYearView.invalidateAll();
        this.noDataView.invalidateAll();
        requestRebind();
    }
}
