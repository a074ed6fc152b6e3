/*
 * Drives an expense-claim list screen from two view models. One supplies the claim list and its
 * summary stat, the other the selected filter, each as LiveData. Setters and change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings then re-reads just the sources
 * whose bits are set, registers observers on them, and pushes the results into an included
 * month-year header, an included no-data view and the total amount row. Lifecycle owner,
 * pending-binding checks and invalidation are all forwarded to the two included bindings.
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

import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseClaimListStat;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimListViewModel;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSharedViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class ExpenseClaimListBinding extends ExpenseClaimListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout contentLayout;
    private final LinearLayout footerLayout;
    private final LinearLayout totalLayout;
    private final ScrollView scrollView;
    /**
     * Dirty bits: 1 claim-list LiveData, 2 selected-filter LiveData, 4 stat LiveData, 8 the filter
     * object itself, 16 the list view model, 32 the shared view model, 64 a filter change reported
     * with field id 4, and 128 a full invalidation.
     */
    private long mDirtyFlags;
    private final MonthYearViewLayoutBindingBase monthYearView;
    private final NoDataLayoutBinding noDataView;
    private final TextView totalAmountText;

    static {
        // Slot 1 holds an included month-year layout placed at slot 5, and slot 2 an included
        // no-data layout at slot 6. The view with id ll_data goes to slot 7, which is passed to
        // the base class.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"month_year_view_layout"}, new int[]{5}, new int[]{R.layout.month_year_view_layout});
        sIncludes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{6}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 7);
    }

    public ExpenseClaimListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExpenseClaimListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four observer slots used in executeBindings: 0
        // claim list, 1 filter LiveData, 2 stat, 3 the filter object.
        super(bindingComponent, root, 4, (LinearLayout) bindings[7]);
        mDirtyFlags = -1;
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        monthYearView = (MonthYearViewLayoutBindingBase) bindings[5];
        // Marks each include as contained in this binding; executeBindingsOn at the end of
        // executeBindings then runs it.
        setContainedBinding(monthYearView);
        footerLayout = (LinearLayout) bindings[2];
        footerLayout.setTag(null);
        noDataView = (NoDataLayoutBinding) bindings[6];
        setContainedBinding(noDataView);
        totalLayout = (LinearLayout) bindings[3];
        totalLayout.setTag(null);
        totalAmountText = (TextView) bindings[4];
        totalAmountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * LiveData changes arrive with field id 0; any other id is reported as unhandled.
     */
    private boolean onChangeDateLiveData(LiveData<ActivityFilter> object, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    /**
     * Field id 0 means the whole filter changed (bit 8), and id 4 is tracked on its own (bit 64).
     * Both bits lie in mask 234, so either one refreshes the month-year header.
     */
    private boolean onChangeDateItem(ActivityFilter object, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            result = true;
            return result;
        }
        // Any id other than 0 and 4 returns false without marking anything dirty.
        startDateCheck:
        {
            if (fieldId != 4) {
                result = false;
                break startDateCheck;
            }
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            result = true;
        }

        return result;
    }

    private boolean onChangeExpenseClaimList(LiveData<List<ExpenseClaimDTO>> object, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    private boolean onChangeExpenseClaimStat(LiveData<ExpenseClaimListStat> object, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = this.onChangeExpenseClaimList((LiveData) object, fieldId);
                break;
            case 1:
                result = this.onChangeDateLiveData((LiveData) object, fieldId);
                break;
            case 2:
                result = this.onChangeExpenseClaimStat((LiveData) object, fieldId);
                break;
            case 3:
                result = this.onChangeDateItem((ActivityFilter) object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included bindings share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        monthYearView.setLifecycleOwner(lifecycleOwner);
        noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setClaimFilter((ExpenseClaimSharedViewModel) variable);
        } else if (67 == variableId) {
            setExpenseClaim((ExpenseClaimListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClaimFilter(ExpenseClaimSharedViewModel Value) {
        claimFilter = Value;
        synchronized (this) {
            // Bit 32 lies only in mask 234, so a new shared view model re-reads the selected
            // filter but leaves the claim rows and total untouched.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setExpenseClaim(ExpenseClaimListViewModel Value) {
        expenseClaim = Value;
        synchronized (this) {
            // Bit 16 lies in masks 149, 145 and 148 but not 234, so a new list view model reloads
            // the claims and the stat only.
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Object totalAmount = null;
        Object stat = null;
        Object claims = null;
        Calendar startDate = null;
        long dirtyFlags = 0L;
        // Taking and clearing the bits in one locked step keeps any bit set during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ExpenseClaimListViewModel listViewModel = expenseClaim;
        ExpenseClaimSharedViewModel sharedViewModel = claimFilter;
        // Mask 149 (bits 1, 4, 16, 128) covers every source read from the list view model; the two
        // inner masks then pick the claim list or the stat.
        boolean hasClaims = false;
        LiveData claimsData;
        LiveData liveData;
        ActivityFilter filter;
        boolean noClaims;
        // Claim list, stat or list view model changed
        if ((dirtyFlags & 149L) != 0L) {
            // Mask 145 (bits 1, 16, 128) reloads the claims. For example, a new list emitted by
            // the LiveData sets bit 1, so dirtyFlags is 1: it passes 149 and 145 but fails 148 and
            // 234, and only the empty-state view and total-row visibility are refreshed.
            if ((dirtyFlags & 145L) != 0L) {
                claimsData = null;
                if (listViewModel != null) {
                    claimsData = listViewModel.getClaims();
                }

                // Registering slot 0 makes later emissions of this LiveData come back through
                // onFieldChange case 0 and set bit 1.
                updateLiveDataRegistration(0, claimsData);
                if (claimsData != null) {
                    claims = ((List) claimsData.getValue());
                } else {
                    claims = null;
                }

                // Both booleans are written to views only when mask 145 matched, so their false
                // defaults on the other paths are never applied.
                hasClaims = CommonUtils.isNotEmpty((List) claims);
                noClaims = CommonUtils.isEmpty((List) claims);
            } else {
                noClaims = false;
            }

            // Mask 148 (bits 4, 16, 128) reloads the stat. When the LiveData or its value is null,
            // totalAmount stays null and is passed on as a null Double.
            if ((dirtyFlags & 148L) != 0L) {
                liveData = null;
                if (listViewModel != null) {
                    liveData = listViewModel.getStat();
                }

                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    stat = ((ExpenseClaimListStat) liveData.getValue());
                }

                if (stat != null) {
                    totalAmount = ((ExpenseClaimListStat) stat).getTotalAmount();
                }
            }
        } else {
            noClaims = false;
        }

        // Filter, its start date or the shared view model changed
        if ((dirtyFlags & 234L) != 0L) {
            // Mask 234 (bits 2, 8, 32, 64, 128) re-reads the selected filter. The LiveData is
            // observed in slot 1 and the filter value itself in slot 3.
            liveData = null;
            if (sharedViewModel != null) {
                liveData = sharedViewModel.getSelectedClaim();
            }

            updateLiveDataRegistration(1, liveData);
            if (liveData != null) {
                filter = ((ActivityFilter) liveData.getValue());
            } else {
                filter = null;
            }

            // Observing the filter object catches changes on it even when the LiveData does not
            // emit a new value.
            updateRegistration(3, filter);
            if (filter != null) {
                startDate = filter.getStartDate();
            }
        }

        if ((dirtyFlags & 234L) != 0L) {
            // With no filter or a null LiveData, startDate stays null and the header receives
            // null.
            monthYearView.setDate(startDate);
        }

        if ((dirtyFlags & 145L) != 0L) {
            noDataView.setEmpty(noClaims);
            ViewBindingAdapters.setVisibleIf(totalLayout, hasClaims);
        }

        if ((dirtyFlags & 148L) != 0L) {
            ViewBindingAdapters.setAmountTextAlt(totalAmountText, (Double) totalAmount);
        }

        // The included bindings run their own pending work after their inputs have been set above.
        executeBindingsOn(monthYearView);
        executeBindingsOn(noDataView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in either included binding also counts as pending here.
        if (monthYearView.hasPendingBindings()) {
            return true;
        } else {
            if (noDataView.hasPendingBindings()) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 lies in every mask in executeBindings and so forces a full refresh; the
            // included bindings are invalidated too.
            mDirtyFlags = 128L;
        }

        monthYearView.invalidateAll();
        noDataView.invalidateAll();
        requestRebind();
    }
}
