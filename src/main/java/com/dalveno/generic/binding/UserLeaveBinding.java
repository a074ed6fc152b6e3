/*
 * Binds one user leave entry to six text views from a single UserLeaveDTO variable. setLeave
 * stores the entry and sets bit 0x1. executeBindings then reads the user, dates, leave type,
 * approval flag and approval list, formats them, and writes all six views in one step. No
 * observable objects are watched, so a change inside the DTO shows only after setLeave or
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.view.View;

import com.dalveno.seliconPlus.rangs.R;

public class UserLeaveBinding extends com.dalveno.generic.binding.UserLeaveItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    private final android.widget.LinearLayout containerLayout;
    private final android.widget.TextView nameText;
    private final android.widget.TextView createdAtText;
    private final android.widget.TextView leaveTypeText;
    private final android.widget.TextView leaveDateText;
    private final android.widget.TextView toDateText;
    private final android.widget.TextView approvalText;

    public UserLeaveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the container and 1 to 6 are the name, created-at, leave type,
        // from-date, to-date and approval TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private UserLeaveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observer slots; the DTO is read but never
        // watched.
        super(bindingComponent, root, 0
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.createdAtText = (android.widget.TextView) bindings[2];
        this.createdAtText.setTag(null);
        this.leaveTypeText = (android.widget.TextView) bindings[3];
        this.leaveTypeText.setTag(null);
        this.leaveDateText = (android.widget.TextView) bindings[4];
        this.leaveDateText.setTag(null);
        this.toDateText = (android.widget.TextView) bindings[5];
        this.toDateText.setTag(null);
        this.approvalText = (android.widget.TextView) bindings[6];
        this.approvalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask, so the first pass fills every view.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 67 is the id this layout uses for leave. Any other id returns false.
        if (67 == variableId) {
            setLeave((com.dalveno.generic.dto.UserLeaveDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLeave(com.dalveno.generic.dto.UserLeaveDTO Leave) {
        this.leave = Leave;
        synchronized(this) {
            // Bit 0x1 alone is enough to redo every view, because all of them share the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaveDateUtilsFormatDateLeaveFromDate = null;
        com.dalveno.generic.dto.UserDTO leaveUser = null;
        java.lang.String dateUtilsFormatDateTimeLeaveCreatedAt = null;
        java.lang.Boolean leaveIsApproved = null;
        com.dalveno.generic.dto.LeaveTypeDTO leaveLeaveType = null;
        java.lang.String leaveFromDate = null;
        java.lang.String userSessionFormatUserTitleLeaveUserViewGetContextLeaveUser = null;
        com.dalveno.generic.dto.UserLeaveDTO leave = this.leave;
        java.lang.String leaveToDate = null;
        java.lang.String leaveLeaveTypeName = null;
        java.util.List<com.dalveno.generic.dto.ApprovalDTO> leaveApprovalList = null;
        java.lang.String leaveCreatedAt = null;

        // One bit covers the whole entry, so any new leave recomputes every text; there is no
        // per-field refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // When leave is null, every getter is skipped and the formatters and adapters
                // below receive null values.
                if (leave != null) {
                    // read leave.user
                    leaveUser = leave.getUser();
                    // read leave.isApproved
                    leaveIsApproved = leave.getIsApproved();
                    // read leave.leaveType
                    leaveLeaveType = leave.getLeaveType();
                    // read leave.fromDate
                    leaveFromDate = leave.getFromDate();
                    // read leave.toDate
                    leaveToDate = leave.getToDate();
                    // read leave.approvalList
                    leaveApprovalList = leave.getApprovalList();
                    // read leave.createdAt
                    leaveCreatedAt = leave.getCreatedAt();
                }


                // read DateUtils.formatDateTime(leave.createdAt)
                dateUtilsFormatDateTimeLeaveCreatedAt = com.dalveno.generic.util.DateUtils.formatDateTime(leaveCreatedAt);
                // read UserSession.formatUserTitle(getRoot().getContext(), leave.user)
                userSessionFormatUserTitleLeaveUserViewGetContextLeaveUser = com.dalveno.generic.helper.UserSession.formatUserTitle(getRoot().getContext(), leaveUser);
                // read DateUtils.formatDate(leave.fromDate)
                leaveDateUtilsFormatDateLeaveFromDate = com.dalveno.generic.util.DateUtils.formatDate(leaveFromDate);
                // The leave type name stays null if the entry has no leave type.
                if (leaveLeaveType != null) {
                    // read leave.leaveType.name
                    leaveLeaveTypeName = leaveLeaveType.getName();
                }
        }
        // Same 0x3 test as above, so values computed in that block are always in place when the
        // views are written.
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.nameText, userSessionFormatUserTitleLeaveUserViewGetContextLeaveUser);
            // Each labelled view gets its prefix from a string resource through its own Resources,
            // and the adapter combines the prefix with the value.
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), dateUtilsFormatDateTimeLeaveCreatedAt);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.leaveTypeText, this.leaveTypeText.getResources().getString(R.string.leave_type_tv), leaveLeaveTypeName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.leaveDateText, this.leaveDateText.getResources().getString(R.string.leave_date_tv), leaveDateUtilsFormatDateLeaveFromDate);
            // The from-date is formatted with DateUtils before it is shown, while the to-date is
            // passed as the raw string to setDateFromString.
            com.dalveno.generic.ui.ViewBindingAdapters.setDateFromString(this.toDateText, leaveToDate);
            // The approval flag and the approval list go to the adapter together, which builds the
            // status text from both.
            com.dalveno.generic.ui.ViewBindingAdapters.setApprovalStatusWithCount(this.approvalText, leaveIsApproved, leaveApprovalList);
        }
    }
    /**
     * All bits start set. The constructor's invalidateAll replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leave
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
