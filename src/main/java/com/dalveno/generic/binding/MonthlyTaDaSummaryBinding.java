/*
 * Shows four totals of a MonthlyTaDaAndMileageSummaryDTO in four TextViews. setSummary stores the
 * DTO and requests a rebind. executeBindings reads the mileage and overall expense totals from the
 * DTO, asks TaDaTotals for the monthly and grand totals, and writes all four through
 * setAmountTextAlt. No observable fields are registered, so changes inside the DTO appear only
 * after setSummary or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.generic.helper.TaDaTotals;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class MonthlyTaDaSummaryBinding extends MonthlySummaryBinding {

     @Nullable
     private static final IncludedLayouts includes;
     @Nullable
     private static final SparseIntArray viewIds;

    static {
        includes = null;
        // No includes and no id-only views: all five views carry binding tags and are mapped by
        // index.
        viewIds = null;
    }

     /**
      * Bit 0x1 marks a new summary and 0x2 a full invalidation; starting at -1 sets both, so the
      * first pass writes every text.
      */
     private long dirtyFlags = -1L;
     private final LinearLayout container;
     private final TextView mileageText;
     private final TextView mileageExpenseText;
     private final TextView totalExpenseText;
     private final TextView dailyAllowanceText;

    public MonthlyTaDaSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private MonthlyTaDaSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange handles no slot.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mileageText = (TextView) bindings[1];
        this.mileageText.setTag(null);
        this.mileageExpenseText = (TextView) bindings[2];
        this.mileageExpenseText.setTag(null);
        this.totalExpenseText = (TextView) bindings[3];
        this.totalExpenseText.setTag(null);
        this.dailyAllowanceText = (TextView) bindings[4];
        this.dailyAllowanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

     @Override
     public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
     @Override
     public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
          // Only id 67 is accepted; any other id returns false.
          if (67 == variableId) {
               setSummary((MonthlyTaDaAndMileageSummaryDTO) variable);
          } else {
               variableSet = false;
          }
          return variableSet;
     }

    @Override
    public void setSummary(@Nullable MonthlyTaDaAndMileageSummaryDTO Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and reset under the lock, so a setSummary during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MonthlyTaDaAndMileageSummaryDTO summary = mSummary;
        Double summaryTotalMileageExpense = null;
        Double summaryTotalExpense = null;
        Double dailyAllowanceTotal = null;
        Double totalTaDaExpense = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null summary both DTO totals stay null, but TaDaTotals is still called
                // with that null.
                if (summary != null) {
                    // read summary.totalMileageExpense
                    summaryTotalMileageExpense = summary.getTotalMileageExpense();
                    // read summary.totalExpense
                    summaryTotalExpense = summary.getTotalExpense();
                }

                // read TaDaTotals.monthlyTotal(summary)
                dailyAllowanceTotal = TaDaTotals.monthlyTotal(summary);
                // read TaDaTotals.monthlyGrandTotal(summary)
                totalTaDaExpense = TaDaTotals.monthlyGrandTotal(summary);
        }
        // Uses the same 0x3 mask as the reads above, so values are written only in a pass that
        // just read them.
        if ((dirtyFlags & 0x3L) != 0) {
            // mileageText receives the TaDaTotals monthly total, mileageExpenseText the summary's
            // mileage expense, totalExpenseText its total expense, and dailyAllowanceText the
            // TaDaTotals grand total.
            ViewBindingAdapters.setAmountTextAlt(this.mileageText, dailyAllowanceTotal);
            ViewBindingAdapters.setAmountTextAlt(this.mileageExpenseText, summaryTotalMileageExpense);
            ViewBindingAdapters.setAmountTextAlt(this.totalExpenseText, summaryTotalExpense);
            ViewBindingAdapters.setAmountTextAlt(this.dailyAllowanceText, totalTaDaExpense);
        }
    }
}
