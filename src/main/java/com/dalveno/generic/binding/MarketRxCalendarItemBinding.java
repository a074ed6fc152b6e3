/*
 * Binds one market calendar item to a row of three text views. setCalendar and invalidateAll only
 * set dirty bits and request a rebind; executeBindings later reads those bits, takes the total
 * count, the market level name and the formatted market label from the calendar, and passes them
 * to the shared view adapters. The dirty-bit field is the only state shared between the setter and
 * the binding pass, so every read and write of it happens under this object's lock.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MarketRxCalendarItemBinding extends RxCalendarBinding {

    private static final ViewDataBinding.IncludedLayouts includeInfo;

    private static final android.util.SparseIntArray viewIds;

    /**
     * Bit 0x1 means setCalendar ran and bit 0x2 means invalidateAll ran; zero means nothing is
     * pending.
     */
    private long dirtyFlags;

    private final android.widget.LinearLayout rootLayout;

    static {
        includeInfo = null;
        viewIds = null;
    }

    public MarketRxCalendarItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
        View root) {
        // A single traversal of the root fills four slots, indices 0 to 3, from the layout's
        // tagged views; there are no includes and no id-only views.
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                includeInfo,
                viewIds
            )
        );
    }

    private MarketRxCalendarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Zero local observable slots are passed because nothing here is observed, which is why
        // onFieldChange always returns false.
        super(
            bindingComponent,
            root,
            0,
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[1]
        );
        // All ones at first, but invalidateAll at the end of the constructor overwrites this with
        // 0x2, so the first pass starts from the full-refresh bit alone.
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tags were needed only so mapBindings could find each view; clearing them
        // frees the tags once the views are held in fields.
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.monthText.setTag(null);
        this.yearText.setTag(null);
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
        // Only variable id 67 is accepted; any other id returns false to report that the variable
        // is not part of this layout.
        if (67 == variableId) {
            setCalendar((com.dalveno.generic.dto.MarketRxCalendarDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCalendar(com.dalveno.generic.dto.MarketRxCalendarDTO Calendar) {
        this.calendar = Calendar;
        synchronized (this) {
            // Bit 0x1 marks the calendar as changed; notifyPropertyChanged informs listeners of
            // this binding, and requestRebind schedules executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setCalendar that arrives
            // mid-pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer calendarTotalRxCount = null;
        com.dalveno.generic.dto.MarketRxCalendarDTO calendar = this.calendar;
        com.dalveno.generic.dto.MarketDTO CalendarMarket =
            null;
        java.lang.String calendarMarketLabel = null;
        com.dalveno.generic.dto.MarketLevelDTO MarketMarketLevel
            = null;
        java.lang.String marketMarketLevelName = null;
        // Mask 0x3 covers both the setter bit and the invalidate bit, so either one recomputes all
        // three values. For example, setCalendar alone gives 0x1 & 0x3 = 1, so the row is
        // refreshed. With a null calendar, every value stays null and formatMarketLabel is still
        // called with a null market.
        if ((dirtyFlags & 0x3L) != 0) {
            if (calendar != null) {
                calendarTotalRxCount = calendar.getTotalRxCount();
                CalendarMarket = calendar.getMarket();
            }
            if (CalendarMarket != null) {
                MarketMarketLevel = CalendarMarket.getMarketLevel();
            }
            calendarMarketLabel = com.dalveno.generic.helper.LabelFormatter.formatMarketLabel(CalendarMarket);
            if (MarketMarketLevel != null) {
                marketMarketLevelName = MarketMarketLevel.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.dateText, calendarTotalRxCount);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.monthText, marketMarketLevelName);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.yearText, calendarMarketLabel);
        }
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
            // This sets rather than ORs the flags, leaving exactly 0x2, which the 0x3 masks in
            // executeBindings treat as a full refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
