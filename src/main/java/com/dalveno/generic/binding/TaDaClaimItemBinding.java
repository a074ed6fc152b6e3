/*
 * Binds one claim row. The constructor takes its nine views from the bindings array and keeps them
 * in private fields. Two variables, an enabled flag and a TaDaClaimDTO, reach the binding through
 * setEnabled, setClaim or setVariable; each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings formats the claim's date, user, tour type, numbers, market
 * and approval state through CommonUtils, DateUtils, UserSession and ViewBindingAdapters. It also
 * applies the link style to the date on a full rebind and shows or hides the type text and divider
 * from the enabled flag.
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

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class TaDaClaimItemBinding extends TaDaClaimItemBindingBase
    {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewsWithIds;
        /**
         * No views are found by id, so every one of the nine slots is filled by a binding tag in
         * the order the constructor reads them.
         */
        static
        {
            viewsWithIds = null;
        }
        @NonNull
        private final LinearLayout layoutRoot;
        @NonNull
        private final TextView amountText;
        @NonNull
        private final TextView dateText;
        @NonNull
        private final View divider;
        @NonNull
        private final TextView marketText;
        @NonNull
        private final TextView nameText;
        @NonNull
        private final TextView statusText;
        @NonNull
        private final TextView taText;
        @NonNull
        private final TextView typeText;

        public TaDaClaimItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
        }
        private TaDaClaimItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The base constructor receives no views, so this class keeps its own final field for
            // each of slots 0 to 8.
            super(bindingComponent, root, 0
                );
            this.layoutRoot = (LinearLayout) bindings[0];
            this.layoutRoot.setTag(null);
            this.dateText = (TextView) bindings[1];
            this.dateText.setTag(null);
            this.nameText = (TextView) bindings[2];
            this.nameText.setTag(null);
            this.typeText = (TextView) bindings[3];
            this.typeText.setTag(null);
            this.divider = (View) bindings[4];
            this.divider.setTag(null);
            this.amountText = (TextView) bindings[5];
            this.amountText.setTag(null);
            this.marketText = (TextView) bindings[6];
            this.marketText.setTag(null);
            this.taText = (TextView) bindings[7];
            this.taText.setTag(null);
            this.statusText = (TextView) bindings[8];
            this.statusText.setTag(null);
            setRootTag(root);
            // Starting from 0x4, the first pass runs all three update branches, since 0x4 falls
            // inside both the enabled mask 0x5 and the claim mask 0x6.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, because the full-rebind bit alone is enough:
                // both masks in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
            return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 35 and 67 go to setEnabled and setClaim, and any other id returns false so the
        // caller can tell the variable is not part of this layout. For id 35 the value is unboxed,
        // so it must be a non-null Boolean.
        boolean variableSet = true;
        if (35 == variableId) {
            setEnabled((Boolean) variable);
        } else if (67 == variableId) {
            setClaim((TaDaClaimDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

        @Override
        public void setEnabled(boolean Enabled) {
            // Bit 0x1 marks only the visibility branch, so changing this flag leaves the claim
            // texts untouched.
            this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(35);
            super.requestRebind();
        }

        @Override
        public void setClaim(@Nullable TaDaClaimDTO Claim) {
            // Bit 0x2 marks only the claim text branch; the type and divider visibility is not
            // recomputed, since 0x2 is outside the mask 0x5.
            this.claim = Claim;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(67);
            super.requestRebind();
        }

        /**
         * No observable objects are registered, so only the two setters and invalidateAll mark
         * this binding dirty.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            boolean enabled = this.enabled;
            TaDaClaimDTO claim = this.claim;
            // Each value has its own mask, and each mask also includes the full-rebind bit 0x4.
            // For example, dirtyFlags 0x2 gives enabledFlags 0x0 and claimFlags 0x2, so only the
            // claim views are rewritten.
            long enabledFlags = dirtyFlags & 0x5L;
            long claimFlags = dirtyFlags & 0x6L;
            String daString;
            String userNameDescription;
            String typeName;
            List<ApprovalDTO> claimApprovalList;
            String taString;
            String marketName;
            String claimDateString;
            Boolean claimIsApproved;

            if (claimFlags != 0) {
                    Double claimDa;
                    String claimDate;
                    TourTypeDTO type;
                    Double claimTa;
                    MarketDTO market;
                    UserDTO claimUser;
                    // With a claim, each getter is read once and reused below. A null claim leaves
                    // every part null, and the formatters then receive null values.
                    if (claim != null) {
                        claimIsApproved = claim.getIsApproved();
                        claimDa = claim.getDa();
                        claimDate = claim.getClaimDate();
                        type = claim.getTourType();
                        claimTa = claim.getTa();
                        claimUser = claim.getUser();
                        market = claim.getMarket();
                        claimApprovalList = claim.getApprovalList();
                    } else {
                        claimApprovalList = null;
                        claimUser = null;
                        claimIsApproved = null;
                        claimDa = null;
                        claimDate = null;
                        type = null;
                        claimTa = null;
                        market = null;
                    }

                    daString = CommonUtils.formatNumber(claimDa);
                    Calendar calendar = DateUtils.parseDate(claimDate);
                    taString = CommonUtils.formatNumber(claimTa);
                    // The root view supplies the Context that formatUserTitle takes along with the
                    // claim's user.
                    userNameDescription = UserSession.formatUserTitle(getRoot().getContext(), claimUser);
                    // Type and market names are read only when those objects exist, so a claim
                    // without a tour type or market yields null text rather than failing.
                    typeName = type != null ? type.getName() : null;
                    marketName = market != null ? market.getName() : null;
                    // The claim's date string is parsed into a Calendar first and then formatted
                    // back for display.
                    claimDateString = DateUtils.formatDate(calendar);
            } else {
                    userNameDescription = null;
                    typeName = null;
                    taString = null;
                    claimDateString = null;
                    marketName = null;
                    daString = null;
                    claimIsApproved = null;
                    claimApprovalList = null;
            }
            if (claimFlags != 0) {
                ViewBindingAdapters.setRawText(this.dateText, claimDateString);
                ViewBindingAdapters.setRawText(this.nameText, userNameDescription);
                ViewBindingAdapters.setRawText(this.typeText, typeName);
                ViewBindingAdapters.setRawText(this.amountText, taString);
                ViewBindingAdapters.setRawText(this.marketText, daString);
                ViewBindingAdapters.setRawText(this.taText, marketName);
                // The status text combines the approval flag with the approval list; both are null
                // when there is no claim.
                ViewBindingAdapters.setApprovalStatusWithCount(this.statusText, claimIsApproved, claimApprovalList);
            }
            // The link style depends on no variable, so it is applied only on a full rebind and
            // not on every claim change.
            if ((dirtyFlags & 0x4L) != 0) {
                ViewBindingAdapters.setLinkStyle(this.dateText, Boolean.TRUE);
            }
            // Type and divider visibility follow only the enabled flag, so a claim change alone
            // never touches them.
            if (enabledFlags != 0) {
                ViewBindingAdapters.setVisibleIf(this.typeText, enabled);
                ViewBindingAdapters.setVisibleIf(this.divider, enabled);
            }
        }
        // 0x1: enabled changed, 0x2: claim changed, 0x4: full rebind
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
