/*
 * Fills one row from a DailyTaDaAndMonthlyExpenseDTO. setData stores the DTO and sets bit 0x1,
 * invalidateAll sets bit 0x2, and each requests a rebind. executeBindings takes and clears the
 * flags under the lock and reads the date and three amounts. It computes a second total with
 * TaDaTotals.dailyTotal, parses the date with DateUtils.parseDate, and writes all five texts
 * through ViewBindingAdapters.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;

import java.util.Calendar;

/**
 * Row binding for a DailyTaDaAndMonthlyExpenseDTO. It shows a date, a computed total, and three
 * amounts read from the DTO.
 */
public class DailyTaDaBindingImpl extends DailyTaDaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView totalAmountText;
    @NonNull
    private final TextView mileageText;
    @NonNull
    private final TextView expenseText;
    @NonNull
    private final TextView totalText;

    // state
    private long mDirtyFlags = -1L;
    public DailyTaDaBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, all tagged views; there are no id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DailyTaDaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so rows change only through setData.
        super(bindingComponent, root, 0
        );
        // Slots are fixed: 0 root, 1 date, 2 computed total, 3 mileage, 4 expense, 5 DTO total.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.totalAmountText = (TextView) bindings[2];
        this.totalAmountText.setTag(null);
        this.mileageText = (TextView) bindings[3];
        this.mileageText.setTag(null);
        this.expenseText = (TextView) bindings[4];
        this.expenseText.setTag(null);
        this.totalText = (TextView) bindings[5];
        this.totalText.setTag(null);
        // The root tag is set after every view tag is cleared, and invalidateAll then schedules
        // the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, the same id setData notifies, and other ids return false.
        if (67 == variableId) {
            setData((DailyTaDaAndMonthlyExpenseDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable DailyTaDaAndMonthlyExpenseDTO data) {
        // dailyTaDaData is the superclass field that executeBindings reads.
        this.dailyTaDaData = data;
        synchronized(this) {
            // Bit 0 means data changed and bit 1 means full rebind. The 0x3 mask covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setData made during this pass marks the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start null, and only the null check below fills the four DTO values.
        java.lang.String dailyTaDaDataDataDate = null;
        // The stored DTO is read once into a local, so all five texts in a pass come from the same
        // object.
        DailyTaDaAndMonthlyExpenseDTO dailyTaDaData = this.dailyTaDaData;
        java.lang.Double dailyTaDaDataDataMileageExpense = null;
        Calendar dailyTaDaDataDataDateCalendarParseDate = null;
        java.lang.Double androidxDatabindingViewBindingAdaptersDailyTaDaTotalDailyTotalDailyTaDaData = null;
        java.lang.Double dailyTaDaDataDataExpense = null;
        java.lang.Double dailyTaDaDataDataTotal = null;

        // Both bits are tested together, so values are computed and written on exactly the same
        // passes.
        long dirtyFlagsAndDailyTaDaData = dirtyFlags & 0x3L;
        if (dirtyFlagsAndDailyTaDaData != 0) {
                if (dailyTaDaData != null) {
                        dailyTaDaDataDataDate = dailyTaDaData.getDate();
                        dailyTaDaDataDataMileageExpense = dailyTaDaData.getMileageExpense();
                        dailyTaDaDataDataExpense = dailyTaDaData.getExpense();
                        dailyTaDaDataDataTotal = dailyTaDaData.getTotal();
                }
                // Runs even when dailyTaDaData is null, so dailyTotal must accept null.
                androidxDatabindingViewBindingAdaptersDailyTaDaTotalDailyTotalDailyTaDaData = com.dalveno.generic.helper.TaDaTotals.dailyTotal(dailyTaDaData);
                // The date arrives as a String and is parsed here. With no data, parseDate
                // receives null.
                dailyTaDaDataDataDateCalendarParseDate = com.dalveno.generic.util.DateUtils.parseDate(dailyTaDaDataDataDate);
        }
        if ((dirtyFlagsAndDailyTaDaData) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setDayText(this.dateText, dailyTaDaDataDataDateCalendarParseDate);
            // totalAmountText shows the value from TaDaTotals.dailyTotal. totalText, further down,
            // shows the DTO's own getTotal.
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.totalAmountText, androidxDatabindingViewBindingAdaptersDailyTaDaTotalDailyTotalDailyTaDaData);
            // Mileage and expense are written as read from the DTO, unlike the computed total
            // above.
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.mileageText, dailyTaDaDataDataMileageExpense);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.expenseText, dailyTaDaDataDataExpense);
            // A null total, like any null amount, is passed to setAmountTextAlt unchanged.
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.totalText, dailyTaDaDataDataTotal);
        }
    }
    /**
     * Returns true from construction until the first executeBindings, and after every setData or
     * invalidateAll until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assignment rather than OR drops a pending 0x1, but the stored DTO is still read on the next
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone satisfies the 0x3 mask and rebinds every text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
