/*
 * Fills a list row with one mileage claim: claim date, user title, transport, mileage, market and
 * approval status. setClaim stores the claim and sets bit 1, and invalidateAll sets bit 2. When
 * either bit is set, executeBindings reads the claim's fields, derives the display strings and
 * writes each one through ViewBindingAdapters. A null claim still runs the same steps, with null
 * inputs passed to DateUtils, UserSession and the adapters.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.dto.TransportDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class MileageClaimItemBinding extends MileageClaimListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout layout;
    private final TextView claimDateText;
    private final TextView userText;
    private final TextView transportText;
    private final TextView mileageText;
    private final TextView marketText;
    private final TextView approvalText;
    private long dirtyFlags;

    public MileageClaimItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MileageClaimItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Overwritten straight away by invalidateAll at the end of the constructor, which leaves
        // only bit 2 set for the first pass.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.claimDateText = (TextView) bindings[1];
        this.claimDateText.setTag(null);
        this.userText = (TextView) bindings[2];
        this.userText.setTag(null);
        this.transportText = (TextView) bindings[3];
        this.transportText.setTag(null);
        this.mileageText = (TextView) bindings[4];
        this.mileageText.setTag(null);
        this.marketText = (TextView) bindings[5];
        this.marketText.setTag(null);
        this.approvalText = (TextView) bindings[6];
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
        // Only variable id 67 is accepted, and it must hold a MileageClaimDTO or the cast fails;
        // any other id returns false.
        if (67 == variableId) {
            setClaim((MileageClaimDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClaim(MileageClaimDTO claim) {
        this.mClaim = claim;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        // Taking and clearing the flags under the lock means a setClaim during this pass sets a
        // new bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The claim is read once into a local, so the whole pass works from one reference even if
        // setClaim runs meanwhile.
        MileageClaimDTO claim = this.mClaim;
        Double mileage = null;

        UserDTO user = null;
        MarketDTO market = null;
        TransportDTO transport = null;
        Calendar claimDateDate = null;
        Boolean isApproved = null;
        String claimDate = null;
        String userTitle = null;
        String marketName = null;
        String transportName = null;
        String claimDateText = null;
        List<ApprovalDTO> approvals = null;

        // Bit 1 (new claim) and bit 2 (full invalidation) both require every value to be
        // recomputed, because all of them come from the same claim.
        if ((dirtyFlags & 3L) != 0L) {
            if (claim != null) {
                mileage = claim.getMileage();
                claimDate = claim.getClaimDate();
                user = claim.getUser();
                market = claim.getMarket();
                transport = claim.getTransport();
                isApproved = claim.getIsApproved();
                approvals = claim.getApprovalList();
            }

            // The raw claim date string is parsed to a Calendar and then reformatted by
            // DateUtils.formatDate, so the row shows that format rather than the stored string;
            // parseDate receives null when there is no claim.
            claimDateDate = DateUtils.parseDate(claimDate);

            // The user title needs a Context, taken from the root view, and is computed even when
            // user is null.
            userTitle = UserSession.formatUserTitle(getRoot().getContext(), user);
            // Market and transport are optional on a claim; when either is missing, its name stays
            // null and that null is what the adapter receives.
            if (market != null) {
                marketName = market.getName();
            }
            if (transport != null) {
                transportName = transport.getName();
            }
            claimDateText = DateUtils.formatDate(claimDateDate);
        }

        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setRawText(this.userText, userTitle);
            ViewBindingAdapters.setRawText(this.transportText, transportName);
            ViewBindingAdapters.setRawText(this.marketText, marketName);
            // Approval text is built from both the approved flag and the approval list, and both
            // are null when there is no claim.
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalText, isApproved, approvals);
            ViewBindingAdapters.setRawText(this.claimDateText, claimDateText);
            ViewBindingAdapters.setAmountTextAlt(this.mileageText, mileage);
        }
        // constant bindings, applied only on a full rebind
        if ((dirtyFlags & 0x2L) != 0L) {
            ViewBindingAdapters.setLinkStyle(this.claimDateText, true);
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
            // Assigning bit 2 replaces a pending bit 1. This is harmless for the data views, and
            // it also makes the link style below apply on the next pass.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
