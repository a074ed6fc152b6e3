/*
 * Fills a list row with one order: chemist name, creator, creation time, approval status, total
 * amount and a campaign marker. setOrder stores the order and sets bit 1, and invalidateAll sets
 * bit 2. Either bit makes executeBindings read the order's fields and build formatted strings from
 * string resources and DateUtils. It then writes them through ViewBindingAdapters, which also
 * controls the campaign marker's visibility. A null order leaves every field null, and those nulls
 * still flow through the same formatting and adapter calls.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class OrderItemBindingImpl extends OrderItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout layout;
    private final TextView chemistText;
    private final TextView createdByText;
    private final TextView createdAtText;
    private final TextView approvalText;
    private final TextView totalAmountText;
    private final TextView campaignText;
    private long dirtyFlags;

    public OrderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Replaced by invalidateAll at the end of the constructor, which leaves bit 2 so the first
        // pass binds the order.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.chemistText = (TextView) bindings[1];
        this.chemistText.setTag(null);
        this.createdByText = (TextView) bindings[2];
        this.createdByText.setTag(null);
        this.createdAtText = (TextView) bindings[3];
        this.createdAtText.setTag(null);
        this.approvalText = (TextView) bindings[4];
        this.approvalText.setTag(null);
        this.totalAmountText = (TextView) bindings[5];
        this.totalAmountText.setTag(null);
        this.campaignText = (TextView) bindings[6];
        this.campaignText.setTag(null);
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
        // Only variable id 67 is accepted, and its value must be an OrderDTO or the cast fails;
        // other ids return false.
        if (67 == variableId) {
            setOrder((OrderDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(OrderDTO order) {
        this.mOrder = order;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        // Copying and zeroing the flags under the lock keeps a concurrent setOrder from being
        // lost: it sets a new bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The order is read once, so every value in this pass comes from the same reference.
        OrderDTO order = this.mOrder;
        ChemistDTO chemist = null;

        Double totalAmount = null;
        Boolean hasCampaign = null;
        Boolean isApproved = null;
        UserDTO createdBy = null;
        String createdAt = null;
        String chemistName = null;
        String createdAtText = null;
        String createdByTitle = null;
        Calendar createdAtDate = null;
        List<ApprovalDTO> approvals = null;

        if ((dirtyFlags & 3L) != 0L) {
            if (order != null) {
                totalAmount = order.getTotalAmount();
                hasCampaign = order.getHasCampaign();
                isApproved = order.getIsApproved();
                createdBy = order.getCreatedBy();
                createdAt = order.getCreatedAt();
                chemist = order.getChemist();
                approvals = order.getApprovalList();
            }

            // Chemist can be null either because the order is null or because the order has no
            // chemist; the name then stays null.
            if (chemist != null) {
                chemistName = chemist.getName();
            }
            createdAtDate = DateUtils.parseDate(createdAt);

            createdByTitle = UserSession.formatUserTitle(getRoot().getContext(), createdBy);
            // The creation string is parsed to a Calendar, formatted by DateUtils.formatDateTime,
            // and then inserted as the argument of the created_at_tv format string.
            String createdAtDateText = DateUtils.formatDateTime(createdAtDate);
            // this.createdAtText is the TextView field, not the String local of the same name
            // declared above; that local receives the finished text.
            createdAtText = this.createdAtText.getResources()
                    .getString(R.string.created_at_tv, createdAtDateText);
        }

        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setRawText(this.chemistText, chemistName);
            // The created-by label is looked up on every pass and handed to setPrefixedText
            // together with the title, which puts the two together.
            String createdByLabel = createdByText.getResources()
                    .getString(R.string.created_by_tv);
            ViewBindingAdapters.setPrefixedText(this.createdByText, createdByLabel, createdByTitle);
            ViewBindingAdapters.setRawText(this.createdAtText, createdAtText);
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalText, isApproved, approvals);
            ViewBindingAdapters.setDecimalText(this.totalAmountText, totalAmount);
            // Campaign marker visibility follows hasCampaign, which is null when there is no
            // order.
            ViewBindingAdapters.setVisibleIf(this.campaignText, hasCampaign);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 drops a pending bit 1, but mask 3 does the same full recompute for
            // either bit.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
