/*
 * Fills a campaign detail view from one CampaignDTO. setCampaign stores the object, marks it dirty
 * and requests a rebind. The next executeBindings pass then reads the name, both validity dates
 * and a condition text, and writes them into four TextViews. One long of dirty bits is shared by
 * the setter, invalidateAll and executeBindings, and every access to it synchronizes on the
 * binding: bit 1 means the campaign changed and bit 2 means a full redraw. No local fields are
 * observed, so the views change only through setCampaign or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.helper.CampaignTextFormatter;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

public class CampaignDetailBinding extends BaseCampaignDetailBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ll_offer view id to slot 5 of the bindings array, so mapBindings hands that
     * LinearLayout to the base class.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout container;
    private final TextView nameText;
    private final TextView validFromText;
    private final TextView validToText;
    /**
     * Starts with every bit set; the constructor's invalidateAll call then replaces it with 2, the
     * full-rebind bit.
     */
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.ll_offer, 5);
    }

    public CampaignDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root LinearLayout, 1 to 4 are TextViews and 5 is ll_offer.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private CampaignDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields to the base, along with the ll_offer layout from slot
        // 5 and the TextView in slot 2, which the base exposes as conditionText.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (TextView) bindings[2]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.container = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.nameText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[3];
        this.validFromText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[4];
        this.validToText = textView3;
        textView3.setTag(null);
        this.conditionText.setTag(null);
        setRootTag(root);
        // Requests a full rebind, so the views are filled on the first pass even if setCampaign is
        // never called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one accepted; any other id returns false.
        if (67 == variableId) {
            setCampaign((CampaignDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCampaign(CampaignDTO campaign) {
        this.campaign = campaign;
        synchronized (this) {
            // The lock matches the one executeBindings holds while it copies and clears the flags,
            // so this bit cannot be lost between the copy and the reset.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a setter that runs during binding
            // leaves a fresh bit for the next pass.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignDTO campaignDTO = this.campaign;
        String name = null;
        String validFrom = null;
        String validTo = null;
        String condition = null;
        // Mask 3 covers both the campaign bit and the full-rebind bit, so either one recomputes
        // every text. With a null campaign, the name and raw dates stay null, and the formatter
        // and DateUtils.formatDate are still called.
        if ((3 & dirtyFlags2) != 0) {
            if (campaignDTO != null) {
                validFrom = campaignDTO.getValidFrom();
                validTo = campaignDTO.getValidTo();
                name = campaignDTO.getName();
            }
            condition = CampaignTextFormatter.campaignConditionText(getRoot().getContext(), campaignDTO);
            validFrom = DateUtils.formatDate(validFrom);
            validTo = DateUtils.formatDate(validTo);
        }
        if ((dirtyFlags2 & 3) != 0) {
            ViewBindingAdapters.setRawText(this.nameText, name);
            // Each date line pairs a prefix string resource with the formatted date.
            ViewBindingAdapters.setPrefixedText(this.validFromText, this.validFromText.getResources().getString(R.string.valid_from_tv), validFrom);
            ViewBindingAdapters.setPrefixedText(this.validToText, this.validToText.getResources().getString(R.string.valid_to_tv), validTo);
            ViewBindingAdapters.setRawText(this.conditionText, condition);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 2 alone reaches the mask-3 branch, so a pending campaign
            // bit is covered anyway.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
