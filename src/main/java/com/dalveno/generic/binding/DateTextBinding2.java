/*
 * Binds a title string and a tour plan holder to three text views: a year and a month taken from
 * the holder's date, and the title. Each setter stores its value in the base-class field, sets its
 * dirty bit and requests a rebind. executeBindings then clears the bits and rewrites only the
 * views whose inputs changed. No observables are registered, so only the setters trigger updates.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

public class DateTextBinding2 extends TextFieldBinding2 {
    /**
     * There are no includes and no id-mapped views; mapBindings locates all four slots without
     * those tables.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViews = null;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final LinearLayout mboundView0;
    /**
     * Bits: 1 title set, 2 holder set, 4 full rebind.
     */
    private long mDirtyFlags;

    public DateTextBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, includedViews));
    }

    private DateTextBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, view, 0, (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        this.mboundView2 = textView2;
        textView2.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 alone satisfies both mask 5 and mask 6, so the first pass sets the
            // title, the year and the month.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 61 is the title variable id and 67 is the holder id; the setters pass the same ids to
        // notifyPropertyChanged.
        if (61 == variableId) {
            setTitleText((String) variable);
        } else if (67 == variableId) {
            setRespondentName((TourPlanHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setRespondentName(TourPlanHolder tourPlanHolder) {
        // Null is accepted; the next pass then gives the year and month adapters a null calendar.
        this.respondent = tourPlanHolder;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Calendar calendar;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String titleText = this.titleText;
        TourPlanHolder tourPlanHolder = this.respondent;
        // Mask 5 is the title bit plus the full-rebind bit. After only setTitleText the flags are
        // 1: 1&5 is nonzero and 1&6 is zero, so only the title view is rewritten.
        long titleDirtyFlags = dirtyFlags & 5;
        boolean titleChanged = false;
        // Mask 6 is the holder bit plus the full-rebind bit. With a null holder the calendar is
        // null, and the year and month adapters still receive that null.
        if ((dirtyFlags & 6) == 0 || tourPlanHolder == null) {
            calendar = null;
        } else {
            calendar = tourPlanHolder.getDate();
        }
        if ((dirtyFlags & 6) != 0) {
            // One calendar read feeds both views, so the year and the month come from the same
            // date.
            ViewBindingAdapters.setYearText(this.mboundView1, calendar);
            ViewBindingAdapters.setMonthText(this.mboundView2, calendar);
        }
        if (titleDirtyFlags != 0) {
            titleChanged = true;
        }
        if (titleChanged) {
            ViewBindingAdapters.setRawText(this.textView, titleText);
        }
    }
}
