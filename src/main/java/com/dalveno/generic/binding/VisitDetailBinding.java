/*
 * Shows one visit read from a VisitViewModel: text rows for type, chemist, site, creator, times,
 * duration, note and approval status, plus an approval list header and an approve button bar from
 * two included layouts. setVisitHandler() stores the view model, sets 0x8 and schedules a pass.
 * executeBindings() takes the VisitDTO out of the handler's visit LiveData and observes that
 * LiveData, so new values set 0x2. It derives texts and visibility from the DTO and writes them
 * through ViewBindingAdapters. The included bindings run at the end of each pass, and
 * invalidateAll() adds the fixed approval-list title.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.visit.VisitViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class VisitDetailBinding extends VisitBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots: 0 is the scroll view, 1 the content layout, 2–11 the text rows, 12 the
        // action button, 13–14 the included title and approve layouts, and 15–16 views found by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Both includes sit inside view index 1 and take slots 13 and 14.
        sIncludes.setIncludes(1, new String[]{"title_list_layout", "approve_layout"}, new int[]{13, 14}, new int[]{R.layout.title_list_layout, R.layout.approve_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_field, 15);
        sViewsWithIds.put(R.id.iv_location, 16);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll() then replaces it with the
     * initial-pass bit 0x10.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final TextView approvalStatusText;
    private final TextView noteText;
    private final TextView visitTypeText;
    private final TextView chemistText;
    private final TextView siteText;
    private final TextView createdByText;
    private final TextView createdAtText;
    private final TextView checkInText;
    private final TextView checkOutText;
    private final TextView durationText;

    public VisitDetailBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, sIncludes, sViewsWithIds));
    }

    private VisitDetailBinding(
            androidx.databinding.DataBindingComponent component,
            View view,
            Object[] objects
    ) {
        // The 3 is the count of local observable ids, matching cases 0–2 in onFieldChange(); the
        // slot order in the casts must match the super constructor's parameters.
        super(
                component,
                view,
                3,
                (ImageTextBindingBase) objects[13],
                (DualButtonBinding) objects[14],
                (Button) objects[12],
                (ImageView) objects[16],
                (LinearLayout) objects[15]
        );
        setContainedBinding(heBinding);
        setContainedBinding(aBinding);
        // actionButton is set by the super constructor from objects[12], so its tag can be cleared
        // here.
        actionButton.setTag(null);
        scrollView = (ScrollView) objects[0];
        this.scrollView.setTag(null);
        contentLayout = (LinearLayout) objects[1];
        this.contentLayout.setTag(null);
        // Text rows are taken by slot: 2 type, 3 chemist, 4 site, 5 created by, 6 created at, 7
        // check-in, 8 check-out, 9 duration, 10 approval status and 11 note.
        approvalStatusText = (TextView) objects[10];
        this.approvalStatusText.setTag(null);
        noteText = (TextView) objects[11];
        this.noteText.setTag(null);
        this.visitTypeText = (TextView) objects[2];
        this.visitTypeText.setTag(null);
        chemistText = (TextView) objects[3];
        this.chemistText.setTag(null);
        siteText = (TextView) objects[4];
        this.siteText.setTag(null);
        createdByText = (TextView) objects[5];
        this.createdByText.setTag(null);
        createdAtText = (TextView) objects[6];
        this.createdAtText.setTag(null);
        checkInText = (TextView) objects[7];
        this.checkInText.setTag(null);
        checkOutText = (TextView) objects[8];
        this.checkOutText.setTag(null);
        durationText = (TextView) objects[9];
        this.durationText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    // START -------------------------------- Ids are managed by binding library --------------------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: id 0 (title layout) → 0x1, 1 (visit LiveData) → 0x2, 2 (approve layout) → 0x4.
        // Only 0x2 is inside the mask 0x1a used in executeBindings(), so a change reported by an
        // included layout leads to a pass that only executes the included bindings.
        switch (localFieldId) {
            case 0:
                return onChangeTitleLayout((ImageTextBindingBase) object, fieldId);
            case 1:
                return onChangeVisitData((LiveData<VisitDTO>) object, fieldId);
            case 2:
                return onChangeApproveLayout((DualButtonBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        heBinding.setLifecycleOwner(lifecycleOwner);
        aBinding.setLifecycleOwner(lifecycleOwner);
    }

    // END -------------------------------- Ids are managed by binding library --------------------------------

    // START -------------------------------- onChange() methods --------------------------------

    private boolean onChangeTitleLayout(ImageTextBindingBase heBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeApproveLayout(DualButtonBinding aBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any field id other than 0 is ignored, so nothing is scheduled.
     */
    private boolean onChangeVisitData(LiveData<VisitDTO> visitLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // END -------------------------------- onChange() methods --------------------------------

    // START -------------------------------- Property specific setters --------------------------------

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, matching the id that setVisitHandler() passes to
        // notifyPropertyChanged().
        if (67 == variableId) {
            setVisitHandler((VisitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisitHandler(VisitViewModel visitHandler) {
        // 0x8 is inside 0x1a, so the next pass reads the new handler's visit LiveData and
        // registers on it.
        this.visitHandler = visitHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    // END -------------------------------- Property specific setters --------------------------------

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once; every value below comes from this one handler reference.
        VisitViewModel viewModelLocal = visitHandler;
        Boolean boolCanEdit;
        Boolean boolIsApproved;
        String stringChemistName;
        List<ApprovalDTO> lstApprovals;
        String createdByUserTitle;
        String stringVisitTypeName;
        boolean boolIsApprovalAvailable;
        String stringSiteName;
        String checkInTime;
        boolean boolIsSiteAvailable;
        String createdAtText;
        Integer duration;
        boolean boolIsChemistAvailable;
        String checkOutTime;
        String stringNote;
        // Starts false, so the approve bar receives false when the DTO block is skipped.
        boolean canApprove = false;
        // 0x1a is 0x2 (new LiveData value), 0x8 (new handler) and 0x10 (full rebind); any one of
        // them re-reads the whole DTO.
        if ((flags & 0x1aL) != 0L) {
            LiveData<VisitDTO> visitLiveData;
            if (viewModelLocal != null) {
                // read visitHandler.visit
                visitLiveData = viewModelLocal.getVisit();
            } else {
                visitLiveData = null;
            }
            // Registers under id 1 so new visit values come back through onChangeVisitData();
            // passing null drops the old observer.
            updateLiveDataRegistration(1, visitLiveData);

            VisitDTO visitDTO = (visitLiveData != null) ? visitLiveData.getValue() : null;
            UserDTO userDTO;
            VisitTypeDTO visitTypeDTO;
            SiteDTO siteDTO;
            ChemistDTO chemistDTO;
            String stringCreatedAt;
            Boolean boolCanApprove;
            // A null DTO makes every value null, so the names are null, the availability flags
            // false and canApprove false after safeUnbox.
            if (visitDTO != null) {
                stringNote = visitDTO.getNote();
                boolCanEdit = visitDTO.getCanEdit();
                boolIsApproved = visitDTO.getIsApproved();
                duration = visitDTO.getDuration();
                checkOutTime = visitDTO.getCheckOutTime();
                userDTO = visitDTO.getUser();
                visitTypeDTO = visitDTO.getVisitType();
                siteDTO = visitDTO.getSite();
                lstApprovals = visitDTO.getApprovalList();
                chemistDTO = visitDTO.getChemist();
                stringCreatedAt = visitDTO.getCreatedAt();
                checkInTime = visitDTO.getCheckInTime();
                boolCanApprove = visitDTO.getCanApprove();
            } else {
                stringNote = null;
                boolCanEdit = null;
                boolIsApproved = null;
                duration = null;
                checkOutTime = null;
                userDTO = null;
                visitTypeDTO = null;
                siteDTO = null;
                lstApprovals = null;
                chemistDTO = null;
                stringCreatedAt = null;
                checkInTime = null;
                boolCanApprove = null;
            }
            // These calls run even when the DTO is null, so UserSession.formatUserTitle() and
            // DateUtils.formatDateTime() receive null in that case.
            createdByUserTitle = UserSession.formatUserTitle(getRoot().getContext(), userDTO);
            boolIsSiteAvailable = (siteDTO != null);
            // True only when CommonUtils.isNotEmpty() reports entries in the approval list; it
            // decides whether the approval list header is shown.
            boolIsApprovalAvailable = CommonUtils.isNotEmpty(lstApprovals);
            boolIsChemistAvailable = chemistDTO != null;
            // The local createdAtText shadows the field of the same name, so the view is reached
            // below as this.createdAtText.
            createdAtText = DateUtils.formatDateTime(stringCreatedAt);
            canApprove = ViewDataBinding.safeUnbox(boolCanApprove);

            stringVisitTypeName = (visitTypeDTO != null) ? visitTypeDTO.getName() : null;
            stringSiteName = (siteDTO != null) ? siteDTO.getName() : null;
            stringChemistName = (chemistDTO != null) ? chemistDTO.getName() : null;
        } else {
            checkInTime = null;
            checkOutTime = null;
            stringSiteName = null;
            boolCanEdit = null;
            createdByUserTitle = null;
            boolIsSiteAvailable = false;
            lstApprovals = null;
            stringVisitTypeName = null;
            boolIsApproved = null;
            createdAtText = null;
            stringChemistName = null;
            boolIsChemistAvailable = false;
            stringNote = null;
            boolIsApprovalAvailable = false;
            duration = null;
        }

        // Same mask as the read, so views are written only in a pass where their values were just
        // computed.
        if ((flags & 0x1aL) != 0L) {
            // The approval list section is shown only when there are approvals
            ViewBindingAdapters.setVisibleIf(heBinding.getRoot(), boolIsApprovalAvailable);

            // If approve is available or not
            aBinding.setBusy(canApprove);

            // The edit button is shown only when the visit can be edited
            ViewBindingAdapters.setVisibleIf(actionButton, boolCanEdit);

            // The status text is built from both the approved flag and the approval list, and
            // either may be null.
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatusText, boolIsApproved, lstApprovals);

            ViewBindingAdapters.setRawText(this.noteText, stringNote);

            // Each labelled row is a resource string prefix plus a value; the prefix is read from
            // the row's own resources on every pass.
            ViewBindingAdapters.setPrefixedText(this.visitTypeText, this.visitTypeText.getResources().getString(R.string.visit_type_tv), stringVisitTypeName);

            // Visibility and text are set separately: the chemist row is hidden when the visit has
            // no chemist, while its text is still written with a null name.
            ViewBindingAdapters.setVisibleIf(this.chemistText, boolIsChemistAvailable);
            ViewBindingAdapters.setPrefixedText(this.chemistText, this.chemistText.getResources().getString(R.string.chemist_tv), stringChemistName);

            ViewBindingAdapters.setVisibleIf(this.siteText, boolIsSiteAvailable);
            ViewBindingAdapters.setPrefixedText(this.siteText, this.siteText.getResources().getString(R.string.site_tv), stringSiteName);

            ViewBindingAdapters.setPrefixedText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), createdByUserTitle);

            ViewBindingAdapters.setPrefixedText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), createdAtText);

            // Check-in and check-out go through setPrefixedDate() with the raw time strings, while
            // created-at was already formatted above with DateUtils.
            ViewBindingAdapters.setPrefixedDate(this.checkInText, this.checkInText.getResources().getString(R.string.check_in_time_tv), checkInTime);

            ViewBindingAdapters.setPrefixedDate(this.checkOutText, this.checkOutText.getResources().getString(R.string.check_out_time_tv), checkOutTime);

            // Duration is passed as a possibly null Integer.
            ViewBindingAdapters.setPrefixedCount(this.durationText, this.durationText.getResources().getString(R.string.visit_duration_tv), duration);
        }

        // 0x10 comes only from invalidateAll(), so the title is written once per full rebind and
        // not on each visit change.
        if ((flags & 0x10L) != 0L) {
            heBinding.setText(getRoot().getResources().getString(R.string.approval_list));
        }
        // The included bindings run last, after their title, visibility and busy state have been
        // set.
        ViewDataBinding.executeBindingsOn(heBinding);
        ViewDataBinding.executeBindingsOn(aBinding);
    }

    /**
     * Reports pending work if this binding has bits set or either included layout's hasPendingBindings() returns
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (heBinding.hasPendingBindings()) {
            return true;
        }
        if (aBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x10, which is inside 0x1a, so a full pass also re-reads
            // the visit and rewrites every row.
            mDirtyFlags = 0x10L;
        }
        heBinding.invalidateAll();
        aBinding.invalidateAll();
        requestRebind();
    }
}
