/*
 * Fills one row of a visit list from a VisitDTO: visit type, chemist, site, creator, creation time
 * and approval status go into six TextViews inside a LinearLayout. setVisit stores the DTO and
 * sets dirty bit 1, and invalidateAll sets bit 2. executeBindings reads and clears the flags under
 * a lock and redraws every text when either bit is set. No local fields are observed, so a changed
 * DTO shows only after setVisit or invalidateAll is called again.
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
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class VisitListItemBinding extends VisitListItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private final LinearLayout container;
    private final TextView visitTypeText;
    private final TextView chemistText;
    private final TextView siteText;
    private final TextView createdByText;
    private final TextView createdAtText;
    private final TextView approvalStatusText;
    private long dirtyFlags = -1;

    public VisitListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root layout is slot 0 and the six TextViews are slots 1 to 6; there are
        // no includes and no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private VisitListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to dispatch and returns false.
        super(bindingComponent, root, 0);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.container = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.visitTypeText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        this.chemistText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[3];
        this.siteText = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[4];
        this.createdByText = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[5];
        this.createdAtText = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[6];
        this.approvalStatusText = textView6;
        textView6.setTag(null);
        setRootTag(root);
        // The full-rebind request fills the row on the first pass, even before a visit is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the visit; any other id returns false.
        if (67 == variableId) {
            setVisit((VisitDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisit(VisitDTO visit) {
        this.visit = visit;
        synchronized (this) {
            // Bit 1 is set under the same lock that executeBindings uses to copy and clear the
            // flags.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String userTitle;
        long flags;
        List<ApprovalDTO> approvalList;
        Boolean isApproved;
        String siteName;
        boolean chemistVisible;
        boolean visible;
        String formattedCreatedAt;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Copying and resetting under the lock keeps a setVisit that races with binding from
            // losing its bit.
            this.dirtyFlags = 0;
        }
        VisitDTO visit = this.visit;
        String chemistName = null;
        String text = null;
        // Mask 3 covers the visit bit and the full-rebind bit; either one recomputes all six
        // texts.
        long flags2 = flags & 3;
        if (flags2 != 0) {
            ChemistDTO chemist;
            String createdAt;
            UserDTO user;
            VisitTypeDTO visitType;
            SiteDTO site;
            // With a null visit every part stays null, so the chemist and site rows are hidden,
            // and the other texts receive null values after their prefixes.
            if (visit != null) {
                chemist = visit.getChemist();
                createdAt = visit.getCreatedAt();
                user = visit.getUser();
                approvalList = visit.getApprovalList();
                isApproved = visit.getIsApproved();
                visitType = visit.getVisitType();
                site = visit.getSite();
            } else {
                site = null;
                chemist = null;
                createdAt = null;
                user = null;
                approvalList = null;
                isApproved = null;
                visitType = null;
            }
            // The chemist and site rows are shown only when the DTO carries those objects, whether
            // or not their names are null.
            chemistVisible = chemist != null;
            formattedCreatedAt = DateUtils.formatDateTime(createdAt);
            // The creator label is built from the user and the root view's context, and is
            // computed even for a null user.
            userTitle = UserSession.formatUserTitle(getRoot().getContext(), user);
            visible = site != null;
            chemistName = chemist != null ? chemist.getName() : null;
            // The visit type name stays null when the visit has no type.
            if (visitType != null) {
                text = visitType.getName();
            }
            siteName = site != null ? site.getName() : null;
        } else {
            siteName = null;
            chemistVisible = false;
            visible = false;
            userTitle = null;
            formattedCreatedAt = null;
            approvalList = null;
            isApproved = null;
        }
        if (flags2 != 0) {
            // Each line pairs a prefix string resource with its value.
            ViewBindingAdapters.setPrefixedText(this.visitTypeText, this.visitTypeText.getResources().getString(R.string.visit_type_tv), text);
            ViewBindingAdapters.setVisibleIf(this.chemistText, chemistVisible);
            ViewBindingAdapters.setPrefixedText(this.chemistText, this.chemistText.getResources().getString(R.string.chemist_tv), chemistName);
            ViewBindingAdapters.setVisibleIf(this.siteText, visible);
            ViewBindingAdapters.setPrefixedText(this.siteText, this.siteText.getResources().getString(R.string.site_tv), siteName);
            ViewBindingAdapters.setPrefixedText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), userTitle);
            ViewBindingAdapters.setPrefixedText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), formattedCreatedAt);
            // The approval line gets both the approved flag and the list of approvals, either of
            // which may be null.
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatusText, isApproved, approvalList);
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
            // Assigns rather than ORs: bit 2 alone reaches the mask-3 branch, so any pending visit
            // bit is covered.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
