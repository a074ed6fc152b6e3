/*
 * Binds the leave detail screen from a view model that exposes a LiveData of the selected leave
 * record and a LiveData of the leave duration in days. Setters and LiveData change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots those bits and
 * refreshes only the groups of views whose mask they hit: eight text views, the edit button and
 * two included layouts. The included title row and approve bar receive this binding's lifecycle
 * owner and are invalidated with it. They are also executed at the end of every pass, so their own
 * changes flush even when no local bit is set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.leave.LeaveDetailViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Dirty bits: 0x1 approve bar include, 0x2 selected-leave LiveData, 0x4 title include, 0x8
 * duration LiveData, 0x10 view model replaced, 0x20 full rebind. Masks used below: 0x32 for leave
 * fields, 0x38 for duration, 0x20 alone for the fixed approval title; 0x1 and 0x4 appear in none
 * of them.
 */
public class LeaveDetailBindingImpl extends ButtonBarBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 13 binding slots; both layouts are included inside the view in slot 1 (the
        // container) and land in slots 11 and 12, which the private constructor casts to the
        // included binding types.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
                new String[]{"title_list_layout", "approve_layout"},
                new int[]{11, 12},
                new int[]{R.layout.title_list_layout, R.layout.approve_layout});
        // Null means no view is captured by id alone; every slot comes from layout tags or the
        // includes.
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout container;
    private final TextView userName;
    private final TextView createdAt;
    private final TextView leaveType;
    private final android.widget.ScrollView scrollView;
    private final TextView leaveDate;
    private final TextView toDate;
    private final TextView leaveDuration;
    private final TextView approvalStatus;
    private final TextView note;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x20
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public LeaveDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills the 13-element array in slot order; every
        // cast in the private constructor depends on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LeaveDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local field ids, matching the four cases in onFieldChange;
        // slots 11, 12 and 10 go to the base class as the title include, the approve bar and the
        // edit button.
        super(bindingComponent, root, 4
                , (ImageTextBindingBase) bindings[11]
                , (DualButtonBinding) bindings[12]
                , (Button) bindings[10]
        );
        // Both includes must be registered as contained before invalidateAll below touches them,
        // since this binding drives their passes.
        setContainedBinding(approvalSection);
        setContainedBinding(approveRejectBar);
        // Clearing each tag after mapBindings has read it leaves the views without binding tags;
        // the same applies to every setTag(null) below.
        this.editButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.userName = (TextView) bindings[2];
        this.userName.setTag(null);
        this.createdAt = (TextView) bindings[3];
        this.createdAt.setTag(null);
        this.leaveType = (TextView) bindings[4];
        this.leaveType.setTag(null);
        this.leaveDate = (TextView) bindings[5];
        this.leaveDate.setTag(null);
        this.toDate = (TextView) bindings[6];
        this.toDate.setTag(null);
        this.leaveDuration = (TextView) bindings[7];
        this.leaveDuration.setTag(null);
        this.approvalStatus = (TextView) bindings[8];
        this.approvalStatus.setTag(null);
        this.note = (TextView) bindings[9];
        this.note.setTag(null);
        setRootTag(root);
        // Sets 0x20 and requests the first pass, so every view is written once even before a view
        // model is set, then with empty values.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 1 and 3 are the LiveData registered in
        // executeBindings, 0 and 2 the included layouts. Returning true tells the data binding
        // library a rebind is needed; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeApproveLayout((DualButtonBinding) object, fieldId);
            case 1:
                return onChangeLeaveData((LiveData<UserLeaveDTO>) object, fieldId);
            case 2:
                return onChangeTitleLayout((ImageTextBindingBase) object, fieldId);
            case 3:
                return onChangeDurationData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets LiveData inside the included layouts observe on the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        approvalSection.setLifecycleOwner(lifecycleOwner);
        approveRejectBar.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeApproveLayout(DualButtonBinding ApproveLayout, int fieldId) {
        // Only fieldId 0 marks a bit; other property ids of the include return false and cause
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLeaveData(LiveData<UserLeaveDTO> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x2 lies only in masks 0x32 and 0x3a, so a new leave value re-reads leave
                    // fields without touching the duration text.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleLayout(ImageTextBindingBase TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDurationData(LiveData<Integer> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x8 lies in 0x38, so a duration change refreshes only the duration text.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted here; any other id returns false so the caller knows it
        // was not set.
        if (67 == variableId) {
            setViewModel((LeaveDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LeaveDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in both 0x32 and 0x38, so a new view model refreshes the leave fields and
            // the duration, but not the approval title, which needs 0x20.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock: a change arriving during the pass sets a fresh
        // bit and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false, so a missing view model, LiveData or value makes
        // the views receive empty values rather than throwing.
        java.lang.String viewModelSelectedLeaveToDateGetValue = null;
        com.dalveno.generic.dto.UserDTO viewModelSelectedLeaveUserGetValue = null;
        com.dalveno.generic.ui.leave.LeaveDetailViewModel viewModel = this.viewModel;
        java.lang.String formatDateViewModelSelectedLeaveFromDateGetValue = null;
        androidx.lifecycle.LiveData<com.dalveno.generic.dto.UserLeaveDTO> viewModelSelectedLeave = null;
        java.lang.String viewModelSelectedLeaveLeaveTypeGetValueName = null;
        java.lang.String viewModelSelectedLeaveNoteGetValue = null;
        java.lang.String viewModelSelectedLeaveFromDateGetValue = null;
        java.lang.String viewModelSelectedLeaveCreatedAtGetValue = null;
        java.lang.String formatDateTimeViewModelSelectedLeaveCreatedAtGetValue = null;
        boolean viewModelSelectedLeaveApprovalListNull = false;
        java.lang.String formatLeaveDurationViewModelDurationDataGetValue = null;
        boolean dYViewModelSelectedLeaveCanApproveGetValueUnboxed = false;
        com.dalveno.generic.dto.UserLeaveDTO viewModelSelectedLeaveGetValue = null;
        java.lang.Boolean viewModelSelectedLeaveCanEditGetValue = null;
        java.lang.Boolean viewModelSelectedLeaveCanApproveGetValue = null;
        java.util.List<com.dalveno.generic.dto.ApprovalDTO> viewModelSelectedLeaveApprovalListGetValue = null;
        java.lang.Boolean viewModelSelectedLeaveIsApprovedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> durationData = null;
        com.dalveno.generic.dto.LeaveTypeDTO viewModelSelectedLeaveLeaveType = null;
        java.lang.String roomManagerUserTitleID = null;

        // 0x3a is the union of 0x32 and 0x38; when neither group is dirty no getter or formatter
        // runs.
        if ((dirtyFlags & 0x3aL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedLeave
                    viewModelSelectedLeave = viewModel.getSelectedLeave();
                }
                // Registration runs even with a null LiveData, so replacing the view model drops
                // the observer on the old LiveData and watches the new one as field 1.
                updateLiveDataRegistration(1, viewModelSelectedLeave);

                if (viewModelSelectedLeave != null) {
                    // read viewModel.selectedLeave.value
                    viewModelSelectedLeaveGetValue = viewModelSelectedLeave.getValue();
                }

                // When the leave value is null every getter is skipped, yet the formatters below
                // still run, with null arguments.
                if (viewModelSelectedLeaveGetValue != null) {
                    // read viewModel.selectedLeave.value.toDate
                    viewModelSelectedLeaveToDateGetValue = viewModelSelectedLeaveGetValue.getToDate();
                    // read viewModel.selectedLeave.value.user
                    viewModelSelectedLeaveUserGetValue = viewModelSelectedLeaveGetValue.getUser();
                    // read viewModel.selectedLeave.value.note
                    viewModelSelectedLeaveNoteGetValue = viewModelSelectedLeaveGetValue.getNote();
                    // read viewModel.selectedLeave.value.fromDate
                    viewModelSelectedLeaveFromDateGetValue = viewModelSelectedLeaveGetValue.getFromDate();
                    // read viewModel.selectedLeave.value.createdAt
                    viewModelSelectedLeaveCreatedAtGetValue = viewModelSelectedLeaveGetValue.getCreatedAt();
                    // read viewModel.selectedLeave.value.leaveType
                    viewModelSelectedLeaveLeaveType = viewModelSelectedLeaveGetValue.getLeaveType();
                    // read viewModel.selectedLeave.value.approvalList
                    viewModelSelectedLeaveApprovalListGetValue = viewModelSelectedLeaveGetValue.getApprovalList();
                    // read viewModel.selectedLeave.value.isApproved
                    viewModelSelectedLeaveIsApprovedGetValue = viewModelSelectedLeaveGetValue.getIsApproved();
                    // read viewModel.selectedLeave.value.canApprove
                    viewModelSelectedLeaveCanApproveGetValue = viewModelSelectedLeaveGetValue.getCanApprove();
                    // read viewModel.selectedLeave.value.canEdit
                    viewModelSelectedLeaveCanEditGetValue = viewModelSelectedLeaveGetValue.getCanEdit();
                }

                // read UserSession.formatUserTitle(getRoot().getContext(), viewModel.selectedLeave.value.user)
                roomManagerUserTitleID = UserSession.formatUserTitle(getRoot().getContext(), viewModelSelectedLeaveUserGetValue);
                // read DateUtils.formatDate(viewModel.selectedLeave.value.fromDate)
                formatDateViewModelSelectedLeaveFromDateGetValue = DateUtils.formatDate(viewModelSelectedLeaveFromDateGetValue);
                // read DateUtils.formatDateTime(viewModel.selectedLeave.value.createdAt)
                formatDateTimeViewModelSelectedLeaveCreatedAtGetValue = DateUtils.formatDateTime(viewModelSelectedLeaveCreatedAtGetValue);
                // read CommonUtils.isNotEmpty(viewModel.selectedLeave.value.approvalList)
                viewModelSelectedLeaveApprovalListNull = CommonUtils.isNotEmpty(viewModelSelectedLeaveApprovalListGetValue);
                // read safeUnbox(viewModel.selectedLeave.value.canApprove)
                dYViewModelSelectedLeaveCanApproveGetValueUnboxed = ViewDataBinding.safeUnbox(
                        viewModelSelectedLeaveCanApproveGetValue);
                // Without a leave type the name stays null and the leave type view gets its prefix
                // with a null value.
                if (viewModelSelectedLeaveLeaveType != null) {
                    // read viewModel.selectedLeave.value.leaveType.name
                    viewModelSelectedLeaveLeaveTypeGetValueName = viewModelSelectedLeaveLeaveType.getName();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.durationData
                    durationData = viewModel.getLeaveDays();
                }
                // The duration LiveData comes from getLeaveDays and is watched as field 3; a null
                // LiveData sends null to formatLeaveDuration.
                updateLiveDataRegistration(3, durationData);

                // read CommonUtils.formatLeaveDuration(viewModel.durationData.value)
                formatLeaveDurationViewModelDurationDataGetValue = CommonUtils.formatLeaveDuration(
                        durationData != null ? durationData.getValue() : null);
            }
        }
        // Example: a new leave value (0x2) enters this block, while a duration change alone (0x8)
        // skips it.
        if ((dirtyFlags & 0x32L) != 0) {
            // The approval include shows only when CommonUtils.isNotEmpty reports the approval
            // list non-empty; canEdit is passed boxed, so a null value reaches the adapter
            // unchanged.
            ViewBindingAdapters.setVisibleIf(this.approvalSection.getRoot(), viewModelSelectedLeaveApprovalListNull);
            // The busy flag receives canApprove unboxed by safeUnbox, so a null canApprove becomes
            // false.
            this.approveRejectBar.setBusy(dYViewModelSelectedLeaveCanApproveGetValueUnboxed);
            ViewBindingAdapters.setVisibleIf(this.editButton, viewModelSelectedLeaveCanEditGetValue);
            ViewBindingAdapters.setRawText(this.userName, roomManagerUserTitleID);
            // The created date-time, leave type and from-date each go to setPrefixedText with a
            // string resource as prefix; the to-date goes raw to setDateFromString.
            ViewBindingAdapters.setPrefixedText(this.createdAt,
                    this.createdAt.getResources().getString(R.string.created_at_tv), formatDateTimeViewModelSelectedLeaveCreatedAtGetValue);
            ViewBindingAdapters.setPrefixedText(this.leaveType,
                    this.leaveType.getResources().getString(R.string.leave_type_tv), viewModelSelectedLeaveLeaveTypeGetValueName);
            ViewBindingAdapters.setPrefixedText(this.leaveDate,
                    this.leaveDate.getResources().getString(R.string.leave_date_tv), formatDateViewModelSelectedLeaveFromDateGetValue);
            ViewBindingAdapters.setDateFromString(this.toDate, viewModelSelectedLeaveToDateGetValue);
            // The adapter receives both isApproved and the whole approval list, not just its size.
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatus, viewModelSelectedLeaveIsApprovedGetValue, viewModelSelectedLeaveApprovalListGetValue);
            ViewBindingAdapters.setRawText(this.note, viewModelSelectedLeaveNoteGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on a full rebind because the text is a fixed string resource that no
            // variable affects.
            this.approvalSection.setText(getRoot().getResources().getString(R.string.approval_list));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Reached on 0x8, 0x10 or 0x20; the formatted duration keeps the value computed above,
            // null when no duration LiveData exists.
            ViewBindingAdapters.setPrefixedText(this.leaveDuration,
                    this.leaveDuration.getResources().getString(R.string.leave_duration_tv), formatLeaveDurationViewModelDurationDataGetValue);
        }
        // The includes are executed on every pass, after the local views, regardless of which bits
        // were set.
        executeBindingsOn(approvalSection);
        executeBindingsOn(approveRejectBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any bit set or if either include has work of its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (approvalSection.hasPendingBindings()) {
            return true;
        }
        if (approveRejectBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 lies in all three masks, so this one bit forces every
            // local group to refresh, and both includes are invalidated too.
            mDirtyFlags = 0x20L;
        }
        approvalSection.invalidateAll();
        approveRejectBar.invalidateAll();
        requestRebind();
    }
}
