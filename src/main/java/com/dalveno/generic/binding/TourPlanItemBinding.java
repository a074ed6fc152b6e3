/*
 * Binds a tour plan DTO and a boolean flag onto a card row with an action button and five text
 * lines. setFlag and setTourPlan store their value, set a dirty bit, announce the id and request a
 * rebind. executeBindings then takes and clears those bits and updates only the views tied to
 * them. The text pass reads the plan's market, type, note, shift and purpose, turning missing
 * parts into null text and hiding the purpose and type lines when those parts are absent.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.dto.TourPurposeDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class TourPlanItemBinding extends TourPlanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the card is looked up by id, in slot 7; slots 0 to 6 come from binding tags in the
        // layout, and the constructor passes them to the parent as the button, the card and five
        // text views.
        sViewsWithIds.put(R.id.cardView, 7);
    }
    public TourPlanItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TourPlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.actionButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.areaText.setTag(null);
        this.statusText.setTag(null);
        this.remarkText.setTag(null);
        this.setRootTag(root);
        // Starts with every view dirty so the first pass fills the card before any setter runs.
        invalidateAll();
    }
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 passes both the 0x5 and the 0x6 masks, so a full invalidation refreshes the
            // button and all the text lines.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 carries the flag and id 67 the plan, and each setter echoes its id to
        // notifyPropertyChanged; unknown ids return false.
        if (6 == variableId) {
            setFlag((Boolean) variable);
        } else if (67 == variableId) {
            setTourPlan((TourPlanDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlag(boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTourPlan(TourPlanDTO TourPlan) {
        this.mTourPlan = TourPlan;
        synchronized(this) {
            // Bits accumulate with OR until executeBindings clears them, so setting both values
            // before the next pass yields 0x3 and a single refresh.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so a setter running mid-pass
        // sets a new bit and triggers another rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Flag = mFlag;
        TourPlanDTO TourPlan = mTourPlan;
        boolean TourPlanPurposeBoolean = false;
        java.lang.String tourPlanNote = null;
        java.lang.String tourPlanMarketName = null;
        java.lang.String tourPlanTypeName = null;
        boolean TourPlanTypeBoolean = false;
        java.lang.String tourPlanShiftName = null;
        java.lang.String tourPlanPurposePurpose = null;

        // Example: after setTourPlan alone, dirtyFlags is 0x2, so 0x2 & 0x6 is nonzero and these
        // reads and the text block run, while 0x2 & 0x5 is zero and the button keeps its
        // visibility.
        if ((dirtyFlags & 0x6L) != 0) {
                MarketDTO tourPlanMarket = null;
                TourTypeDTO tourPlanType = null;
                DailyShiftDTO tourPlanShift = null;
                TourPurposeDTO tourPlanPurpose = null;

                // With a null plan all five parts stay null, so every line gets its label with a
                // null value and the purpose and type lines are hidden.
                if (TourPlan != null) {
                    // read TourPlan.market
                    tourPlanMarket = TourPlan.getMarket();
                    // read TourPlan.tourType
                    tourPlanType = TourPlan.getTourType();
                    // read TourPlan.note
                    tourPlanNote = TourPlan.getNote();
                    // read TourPlan.shift
                    tourPlanShift = TourPlan.getShift();
                    // read TourPlan.tourPurpose
                    tourPlanPurpose = TourPlan.getTourPurpose();
                }

                // Each nested part is checked before its name is read, so an absent market, type,
                // shift or purpose yields null text instead of a failed call.
                tourPlanMarketName = ((tourPlanMarket) != null) ? (tourPlanMarket.getName()) : (null);
                tourPlanTypeName = ((tourPlanType) != null) ? (tourPlanType.getName()) : (null);
                TourPlanTypeBoolean = (tourPlanType) != null;
                TourPlanPurposeBoolean = (tourPlanPurpose) != null;
                tourPlanShiftName = ((tourPlanShift) != null) ? (tourPlanShift.getName()) : (null);
                tourPlanPurposePurpose = ((tourPlanPurpose) != null) ? (tourPlanPurpose.getPurpose()) : (null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The action button is visible only while the flag is true.
            ViewBindingAdapters.setVisibleIf(this.actionButton, Flag);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each line pairs a string-resource label with one plan value: titleText shows the
            // note, dateText the market name, areaText the purpose, statusText the shift and
            // remarkText the type.
            ViewBindingAdapters.setPrefixedText(this.titleText, this.titleText.getResources().getString(R.string.comment_tv), tourPlanNote);
            ViewBindingAdapters.setPrefixedText(this.dateText, this.dateText.getResources().getString(R.string.common_market_tv), tourPlanMarketName);
            // The purpose line is shown only when a purpose object exists, whatever its text
            // holds.
            ViewBindingAdapters.setVisibleIf(this.areaText, TourPlanPurposeBoolean);
            ViewBindingAdapters.setPrefixedText(this.areaText, this.areaText.getResources().getString(R.string.purpose_tv), tourPlanPurposePurpose);
            ViewBindingAdapters.setPrefixedText(this.statusText, this.statusText.getResources().getString(R.string.shift_tv), tourPlanShiftName);
            // The type line likewise depends on a type object being present, while the note,
            // market and shift lines stay visible even when their value is null.
            ViewBindingAdapters.setVisibleIf(this.remarkText, TourPlanTypeBoolean);
            ViewBindingAdapters.setPrefixedText(this.remarkText, this.remarkText.getResources().getString(R.string.type_tv), tourPlanTypeName);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Flag
        flag 1 (0x2L): TourPlan
        flag 2 (0x4L): null
    flag mapping end*/
}
