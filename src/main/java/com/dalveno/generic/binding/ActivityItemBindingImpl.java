/*
 * Binds one SyncedRecord to a row made of a title line, four labelled lines and a date line.
 * setItem, or setVariable with id 67, stores the record, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the bits under the
 * object lock. When either bit is set, it copies the record into the views through
 * ViewBindingAdapters. The record's code becomes the title, its parent, from, to and owner fields
 * fill the doctor, chemist, site and employee lines, and its sync time fills the date line.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class ActivityItemBindingImpl extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView chemistText;
    private final TextView siteText;
    private final TextView doctorText;
    private final TextView employeeText;
    private final TextView dateText;
    /**
     * Pending-change bits are 0x1 from setItem and 0x2 from invalidateAll, and they are only read
     * or written inside synchronized blocks on this object.
     */
    private long dirtyFlags;

    public ActivityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the views under root and returns an array of 7 slots keyed by binding
        // index. This layout has no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ActivityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Starts with every bit set, and invalidateAll below narrows it to 0x2, which still
        // matches the 0x3 mask, so the first pass fills every view.
        this.dirtyFlags = -1L;
        // Slot order is root 0, title 1, chemist 2, site 3, doctor 4, employee 5, date 6; each
        // cast fails with ClassCastException if the layout puts another view type in that slot.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.chemistText = (TextView) bindings[2];
        this.chemistText.setTag(null);
        this.siteText = (TextView) bindings[3];
        this.siteText.setTag(null);
        this.doctorText = (TextView) bindings[4];
        this.doctorText.setTag(null);
        this.employeeText = (TextView) bindings[5];
        this.employeeText.setTag(null);
        this.dateText = (TextView) bindings[6];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so there is no field change to react to and no
        // rebind is requested this way.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id leaves state untouched and returns false.
        if (67 == variableId) {
            setItem((SyncedRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(SyncedRecord item) {
        // The field is written before the bit is set, so the pass that sees 0x1 reads the new
        // record. A null record is allowed and ends with all four labelled lines hidden.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared in one locked step, so a setItem arriving during this pass
        // sets a fresh bit and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SyncedRecord item = this.item;

        java.lang.Long itemDoctorId = null;
        Calendar itemDate = null;
        java.lang.Long itemChemistId = null;
        java.lang.Long itemSiteId = null;
        java.lang.String itemSiteName = null;
        java.lang.Long itemEmployeeId = null;
        java.lang.String itemEmployeeName = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDoctorName = null;
        java.lang.String itemChemistName = null;
        boolean hasChemist = false;
        boolean hasSite = false;
        boolean hasDoctor = false;
        boolean hasEmployee = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every local stays null, so the title and names are null and all
                // four has* flags end up false.
                if (item != null) {
                    itemDoctorId = item.getParentId();
                    itemDate = item.getSyncTime();
                    itemChemistId = item.getFromId();
                    itemSiteId = item.getToId();
                    itemSiteName = item.getToName();
                    itemEmployeeId = item.getOwnerId();
                    itemEmployeeName = item.getOwnerName();
                    itemTitle = item.getCode();
                    itemDoctorName = item.getParentName();
                    itemChemistName = item.getFromName();
                }

                // each labelled row is shown only when its id is present
                hasDoctor = itemDoctorId != null;
                hasChemist = itemChemistId != null;
                hasSite = itemSiteId != null;
                hasEmployee = itemEmployeeId != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: for a record with fromId 5 and toId null, the chemist line is shown with
            // its label string and fromName, while the site line is hidden even though its
            // prefixed text is still written.
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.titleText, itemTitle);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.chemistText, hasChemist);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.chemistText, this.chemistText.getResources().getString(R.string.chemist_tv), itemChemistName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.siteText, hasSite);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.siteText, this.siteText.getResources().getString(R.string.site_tv), itemSiteName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.doctorText, hasDoctor);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.doctorText, this.doctorText.getResources().getString(R.string.doctor_tv), itemDoctorName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.employeeText, hasEmployee);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.employeeText, this.employeeText.getResources().getString(R.string.employee_tv), itemEmployeeName);
            com.dalveno.generic.ui.ViewBindingAdapters.setDateText(this.dateText, itemDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a bit set by setItem or invalidateAll has not yet been consumed by
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value rather than OR-ing it, replacing any pending 0x1. Both bits
            // lead to the same full refresh under mask 0x3, so no update is dropped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
