/*
 * Fills a list row with one seen-Rx record: creator, creation date, Rx count and approval status.
 * setSeenRx stores the record and sets bit 1, and invalidateAll sets bit 2. Either bit makes
 * executeBindings read the record and compute the creator title. It then hands each value,
 * together with its label from string resources, to a prefixing adapter in ViewBindingAdapters. A
 * null record sends null values to all of these calls.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SeenRxItemBinding extends SeenRxItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout layout;
    private final TextView createdByText;
    private final TextView createdAtText;
    private final TextView rxCountText;
    private final TextView approvalText;
    private long dirtyFlags;

    public SeenRxItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeenRxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Replaced by invalidateAll in this constructor, which leaves bit 2 for the first pass.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.createdByText = (TextView) bindings[1];
        this.createdByText.setTag(null);
        this.createdAtText = (TextView) bindings[2];
        this.createdAtText.setTag(null);
        this.rxCountText = (TextView) bindings[3];
        this.rxCountText.setTag(null);
        this.approvalText = (TextView) bindings[4];
        this.approvalText.setTag(null);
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
        // Only variable id 67 is accepted, as a SeenRxDTO; the cast fails for other types, and
        // other ids return false.
        if (67 == variableId) {
            setSeenRx((SeenRxDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSeenRx(SeenRxDTO seenRx) {
        this.mSeenRx = seenRx;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        // The flags are swapped out under the lock, so a setSeenRx during this pass sets a new bit
        // and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SeenRxDTO seenRx = this.mSeenRx;

        UserDTO createdBy = null;
        Integer rxCount = null;

        Boolean isApproved = null;
        String createdAt = null;
        String createdByTitle = null;
        List<ApprovalDTO> approvals = null;

        if ((dirtyFlags & 3L) != 0L) {
            if (seenRx != null) {
                isApproved = seenRx.getIsApproved();
                createdAt = seenRx.getCreatedAt();
                createdBy = seenRx.getUser();
                approvals = seenRx.getApprovalList();
                rxCount = seenRx.getRxCount();
            }

            // The title is formatted with a Context taken from the root view, and this runs even
            // when createdBy is null.
            createdByTitle = UserSession.formatUserTitle(getRoot().getContext(), createdBy);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Each label is read fresh from the TextView's resources and passed separately from
            // its value, leaving the adapter to combine the two.
            String byText = this.createdByText.getResources().getString(R.string.created_by_tv);
            ViewBindingAdapters.setPrefixedText(this.createdByText, byText, createdByTitle);

            String atText = this.createdAtText.getResources().getString(R.string.created_at_tv);
            // The creation date is passed as the raw string; setPrefixedDate does any parsing and
            // formatting, whereas OrderItemBindingImpl formats its date itself.
            ViewBindingAdapters.setPrefixedDate(this.createdAtText, atText, createdAt);

            String rxText = this.rxCountText.getResources().getString(R.string.rx_count_tv);
            // rxCount is an Integer and is null when there is no record; setPrefixedCount receives
            // it unchanged.
            ViewBindingAdapters.setPrefixedCount(this.rxCountText, rxText, rxCount);
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalText, isApproved,
                    approvals);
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
            // Assigning bit 2 drops a pending bit 1, and that is enough because either bit
            // triggers the same full recompute.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
