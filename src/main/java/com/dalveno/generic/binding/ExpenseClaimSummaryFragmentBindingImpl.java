/*
 * Binds an expense claim summary screen: a scroll view whose content holds an included month-year
 * view and an included no-data view, plus a data LinearLayout passed to the base class. Two view
 * models arrive as variables. The claim's summary LiveData decides the no-data state, and the
 * start date of the expense view model's selected ReminderFilter goes to the month-year view.
 * Observed changes set bits in dirtyFlags, and executeBindings uses two masks so that each half is
 * recomputed only when its inputs changed.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSummarySharedViewModel;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSummaryViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class ExpenseClaimSummaryFragmentBindingImpl extends ExpenseClaimSummaryFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * The bits mean: 1 summary LiveData changed, 2 filter field 0 changed, 4 selected-filter
     * LiveData changed, 8 claim set, 16 expense set, 32 filter field 4 changed, 64 full
     * invalidation. Mask 73 (64|8|1) drives the no-data half, and mask 118 (64|32|16|4|2) drives
     * the date half.
     */
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final MonthYearViewLayoutBindingBase monthYearView;
    private final LinearLayout summaryLayout;
    private final NoDataLayoutBinding noDataView;

    public ExpenseClaimSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Six slots: 0 is the scroll view, 1 the content layout, 2 the summary layout, 3 and 4 the
        // included bindings, and 5 the data layout found by id.
        this(component, root, mapBindings(component, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private ExpenseClaimSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // There are three observed local fields: slot 0 is the summary LiveData, slot 1 the
        // current ReminderFilter itself, and slot 2 the selected-filter LiveData.
        super(component, root, 3,
                (LinearLayout) bindings[5]);
        this.dirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.monthYearView = (MonthYearViewLayoutBindingBase) bindings[3];
        setContainedBinding(this.monthYearView);
        this.summaryLayout = (LinearLayout) bindings[2];
        this.summaryLayout.setTag(null);
        this.noDataView = (NoDataLayoutBinding) bindings[4];
        setContainedBinding(this.noDataView);
        setRootTag(root);
        // invalidateAll() replaces the -1 above with 64, which lies in both masks used by executeBindings(), so the first
        // pass binds everything.
        invalidateAll();
    }

    private boolean onChangeSummaryData(LiveData<ReminderFilter> summaryData, int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeExpenseClaimData(ReminderFilter selectedSummaryFilterDTO, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            // Field id 4 gets its own bit, 32, which only the date mask covers, so the start date
            // is re-read without touching the no-data state.
            case 4:
                synchronized (this) {
                    dirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeMonthlySummary(LiveData<MonthlyTaDaAndMileageSummaryDTO> summary, int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeMonthlySummary((LiveData<MonthlyTaDaAndMileageSummaryDTO>) object, fieldId);
            case 1 :
                return onChangeExpenseClaimData((ReminderFilter) object, fieldId);
            case 2 :
                return onChangeSummaryData((LiveData<ReminderFilter>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so they observe under this screen's lifecycle.
        this.monthYearView.setLifecycleOwner(lifecycleOwner);
        this.noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 37 and 67 match what the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller knows the variable was not taken.
        if (37 == variableId) {
            setExpense((ExpenseClaimSummarySharedViewModel) variable);
        } else if (67 == variableId) {
            setClaim((ExpenseClaimSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpense(ExpenseClaimSummarySharedViewModel expense) {
        // A setter only marks its bit and requests a rebind; the view model is read in the next
        // executeBindings.
        this.expense = expense;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setClaim(ExpenseClaimSummaryViewModel claim) {
        this.claimItem = claim;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean noData = false;
        LiveData<MonthlyTaDaAndMileageSummaryDTO> monthlySummary = null;
        LiveData<ReminderFilter> summaryData = null;
        Calendar date = null;
        ExpenseClaimSummaryViewModel claim;
        ExpenseClaimSummarySharedViewModel expense;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes arriving mid-pass set fresh
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        claim = this.claimItem;
        expense = this.expense;
        // Example: after setClaim only bit 8 is set. Since 8 & 73 is nonzero, the summary is
        // re-read and noData recomputed; since 8 & 118 is zero, the date is left alone.
        if ((dirtyFlags & 73L) != 0L && claim != null)
            monthlySummary = claim.getSummary();
        if ((dirtyFlags & 118L) != 0L) {
            if (expense != null)
                summaryData = expense.getSelectedSummaryFilter();
        }
        if ((dirtyFlags & 73) != 0) {
            // Re-registering slot 0 moves the observer to the current LiveData. A null claim,
            // summary or value makes noData true.
            updateLiveDataRegistration(0, monthlySummary);
            MonthlyTaDaAndMileageSummaryDTO item = monthlySummary != null ? monthlySummary.getValue() : null;
            noData = item == null;
        }
        if ((dirtyFlags & 118) != 0) {
            updateLiveDataRegistration(2, summaryData);
            ReminderFilter item = summaryData != null ? summaryData.getValue() : null;
            // When the LiveData emits a different filter, slot 1 follows it, so field changes come
            // from the current filter only.
            updateRegistration(1, item);
            if (item != null)
                date = item.getStartDate();
        }
        if ((dirtyFlags & 118) != 0)
            this.monthYearView.setDate(date);
        if ((dirtyFlags & 73) != 0)
            this.noDataView.setEmpty(noData);
        // The included bindings run their own passes every time, even when neither mask matched.
        executeBindingsOn(this.monthYearView);
        executeBindingsOn(this.noDataView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        if (this.monthYearView.hasPendingBindings())
            return true;
        if (this.noDataView.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64;
        }
        this.monthYearView.invalidateAll();
        this.noDataView.invalidateAll();
        requestRebind();
    }

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The content layout in slot 1 includes month_year_view_layout into slot 3, and the
        // summary layout in slot 2 includes no_data_layout into slot 4.
        INCLUDES.setIncludes(1, new String[] { "month_year_view_layout" }, new int[] { 3 }, new int[] { R.layout.month_year_view_layout });
        INCLUDES.setIncludes(2, new String[] { "no_data_layout" }, new int[] { 4 }, new int[] { R.layout.no_data_layout });
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_data, 5);
    }
}
