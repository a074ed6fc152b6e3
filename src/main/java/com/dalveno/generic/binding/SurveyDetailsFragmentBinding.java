/*
 * Binds a survey-detail screen from three view-model LiveData sources. The survey name and HTML
 * description come from a survey LiveData. Respondent details come from a respondent LiveData:
 * scores, creator, creation time, approval status, and the site, chemist, doctor and employee
 * names. A Boolean from getEditable sets the submit button's text and the visibility of several
 * rows. Two copies of one included title layout head the approval and comment sections and are
 * shown only when the respondent has approvals; every source sets its own bit in mDirtyFlags.
 * executeBindings masks its copy of those bits per group of views, so only rows whose inputs
 * changed are rewritten, and bits it adds during the pass decide which person-row lookups run.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.List;

public class SurveyDetailsFragmentBinding extends SurveyDetailsFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: the LinearLayout in slot 1 holds two copies of one included layout, bound
        // to slots 14 and 15. With no id map, slots 0 to 13 are all located by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"title_list_layout", "title_list_layout"}, new int[]{14, 15}, new int[]{com.dalveno.seliconPlus.rangs.R.layout.title_list_layout, com.dalveno.seliconPlus.rangs.R.layout.title_list_layout});
        sViewsWithIds = null;
    }
    // views
    private final androidx.core.widget.NestedScrollView mScrollView;
    private final android.widget.LinearLayout mLayoutContainer;
    private final TextView mAchievedScoreView;
    private final TextView mApprovalStatusView;
    private final android.webkit.WebView mDescriptionView;
    private final TextView mNameView;
    private final TextView mChemistNameView;
    private final TextView mSiteNameView;
    private final TextView mDoctorNameView;
    private final TextView mEmployeeNameView;
    private final TextView mCreatedByView;
    private final TextView mCreatedAtView;
    private final TextView mTotalScoreView;
    /**
     * Bits: 0x1 means the respondent LiveData changed, 0x2 the survey LiveData, 0x4 and 0x8 the
     * two includes, 0x10 the editable LiveData, 0x20 a replaced view model and 0x40 a full
     * invalidation. Bits from 0x80 upward appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SurveyDetailsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SurveyDetailsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is one local observable field per onFieldChange case. Slots 14, 13 and 15 fill
        // titleInclude, submitButton and footerInclude in the base class's parameter order.
        super(bindingComponent, root, 5
                , (com.dalveno.generic.binding.ImageTextBindingBase) bindings[14]
                , (android.widget.Button) bindings[13]
                , (com.dalveno.generic.binding.ImageTextBindingBase) bindings[15]
        );

        // Both includes are registered as child bindings, so their lifecycle owner, invalidation
        // and execution follow this binding.
        this.setContainedBinding(this.titleInclude);
        this.submitButton.setTag(null);
        this.setContainedBinding(this.footerInclude);
        this.mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mLayoutContainer = (android.widget.LinearLayout) bindings[1];
        this.mLayoutContainer.setTag(null);
        this.mAchievedScoreView = (android.widget.TextView) bindings[10];
        this.mAchievedScoreView.setTag(null);
        this.mApprovalStatusView = (android.widget.TextView) bindings[11];
        this.mApprovalStatusView.setTag(null);
        this.mDescriptionView = (android.webkit.WebView) bindings[12];
        this.mDescriptionView.setTag(null);
        this.mNameView = (android.widget.TextView) bindings[2];
        this.mNameView.setTag(null);
        this.mChemistNameView = (android.widget.TextView) bindings[3];
        this.mChemistNameView.setTag(null);
        this.mSiteNameView = (android.widget.TextView) bindings[4];
        this.mSiteNameView.setTag(null);
        this.mDoctorNameView = (android.widget.TextView) bindings[5];
        this.mDoctorNameView.setTag(null);
        this.mEmployeeNameView = (android.widget.TextView) bindings[6];
        this.mEmployeeNameView.setTag(null);
        this.mCreatedByView = (android.widget.TextView) bindings[7];
        this.mCreatedByView.setTag(null);
        this.mCreatedAtView = (android.widget.TextView) bindings[8];
        this.mCreatedAtView.setTag(null);
        this.mTotalScoreView = (android.widget.TextView) bindings[9];
        this.mTotalScoreView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include having pending work counts, because executeBindings finishes by running
        // both of them.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment drops earlier bits, but 0x40 lies in every mask below. It is also
            // the only bit that sets the include titles, so the titles are written at construction
            // and after each invalidateAll.
            mDirtyFlags = 0x40L;
        }
        // Invalidation cascades, so both includes also fully rebind on the next pass.
        titleInclude.invalidateAll();
        footerInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, a change of the whole object. Other field
     * ids return false and trigger no rebind.
     */
    private boolean onChangeViewState(LiveData<Boolean> ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommentTitle(ImageTextBindingBase CommentTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeApprovalTitle(ImageTextBindingBase ApprovalTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSurveyData(LiveData<SurveyDTO> SurveyData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRespondentData(LiveData<SurveyRespondentDTO> RespondentData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local ids 0, 1 and 4 must match the ids passed to updateLiveDataRegistration in
     * executeBindings: 0 respondent, 1 survey, 4 editable. Ids 2 and 3 are the two includes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRespondentData((LiveData<SurveyRespondentDTO>) object, fieldId);
            case 1 :
                return onChangeSurveyData((LiveData<SurveyDTO>) object, fieldId);
            case 2 :
                return onChangeApprovalTitle((ImageTextBindingBase) object, fieldId);
            case 3 :
                return onChangeCommentTitle((ImageTextBindingBase) object, fieldId);
            case 4 :
                return onChangeViewState((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to both includes so that any LiveData they observe follows
        // the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleInclude.setLifecycleOwner(lifecycleOwner);
        this.footerInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, and it is routed to setViewModel; any other id reports
        // false.
        if (67 == variableId) {
            setViewModel((com.dalveno.generic.ui.survey.SurveyDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.dalveno.generic.ui.survey.SurveyDetailViewModel ViewModel) {
            // Sets bit 0x20, which lies in every data mask, so the next pass re-reads all three
            // LiveData sources from the new view model.
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalveno.generic.ui.survey.SurveyDetailViewModel viewModel = this.mViewModel;
        LiveData<SurveyRespondentDTO> viewModelSurveyRespondent = null;
        // These locals are shared across blocks: values read in the respondent block are reused by
        // the visibility block and by the view writes at the end. Views whose block is skipped are
        // not touched at all.
        SurveyRespondentDTO surveyRespondent = null;
        SiteDTO site = null;
        ChemistDTO chemist = null;
        DoctorDTO doctor = null;
        UserDTO employee = null;
        List<ApprovalDTO> approvalList = null;
        Boolean isApproved = null;
        String achievedScoreText = null;
        String createdByText = null;
        String createdAtText = null;
        String totalScoreText = null;
        String siteName = null;
        String chemistName = null;
        String doctorName = null;
        String employeeName = null;
        boolean hasApprovals = false;
        String surveyName = null;
        String surveyDescription = null;
        Boolean isCompletedValue = null;
        boolean isCompleted = false;
        String submitButtonText = null;
        boolean siteVisible = false;
        boolean chemistVisible = false;
        boolean doctorVisible = false;
        boolean employeeVisible = false;

        // 0x73 gathers every bit that feeds a computed value. The include bits 0x4 and 0x8 are not
        // in it, so a change inside an include recomputes nothing here.
        if ((dirtyFlags & 0x73L) != 0) {
            // 0x61 means the respondent changed, the view model was replaced, or a full
            // invalidation occurred.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelSurveyRespondent = viewModel.getRespondent();
                }
                this.updateLiveDataRegistration(0, viewModelSurveyRespondent);
                if (viewModelSurveyRespondent != null) {
                    surveyRespondent = viewModelSurveyRespondent.getValue();
                }
                Double achievedScore = null;
                UserDTO createdBy = null;
                String createdAt = null;
                SurveyDTO survey = null;
                if (surveyRespondent != null) {
                    achievedScore = surveyRespondent.getAchievedScore();
                    createdBy = surveyRespondent.getCreatedBy();
                    site = surveyRespondent.getSite();
                    approvalList = surveyRespondent.getApprovalList();
                    chemist = surveyRespondent.getChemist();
                    doctor = surveyRespondent.getDoctor();
                    isApproved = surveyRespondent.getIsApproved();
                    employee = surveyRespondent.getEmployee();
                    createdAt = surveyRespondent.getCreatedAt();
                    survey = surveyRespondent.getSurvey();
                }
                // The formatters run even when the respondent is null, and they then receive
                // nulls: a null score, creator, approval list and creation time.
                achievedScoreText = com.dalveno.generic.util.CommonUtils.formatNumber(achievedScore);
                createdByText = com.dalveno.generic.helper.UserSession.formatUserTitle(getRoot().getContext(), createdBy);
                hasApprovals = com.dalveno.generic.util.CommonUtils.isNotEmpty(approvalList);
                createdAtText = com.dalveno.generic.util.DateUtils.formatDateTime(createdAt);
                if (site != null) {
                    siteName = site.getName();
                }
                if (chemist != null) {
                    chemistName = chemist.getName();
                }
                if (doctor != null) {
                    doctorName = doctor.getName();
                }
                if (employee != null) {
                    employeeName = employee.getName();
                }
                // The total score comes from the survey nested inside the respondent, not from the
                // survey LiveData read below.
                totalScoreText = com.dalveno.generic.util.CommonUtils.formatNumber(survey != null ? survey.getScore() : null);
            }
            // 0x62 means the survey changed, the view model was replaced, or a full invalidation
            // occurred. Only the name and description come from this LiveData.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<SurveyDTO> viewModelSurvey = null;
                if (viewModel != null) {
                    viewModelSurvey = viewModel.getSurvey();
                }
                this.updateLiveDataRegistration(1, viewModelSurvey);
                SurveyDTO surveyData = null;
                if (viewModelSurvey != null) {
                    surveyData = viewModelSurvey.getValue();
                }
                if (surveyData != null) {
                    surveyDescription = surveyData.getDescription();
                    surveyName = surveyData.getName();
                }
            }
            // 0x71 means the respondent, the editable value, the view model or a full
            // invalidation. The respondent is included because the person-row visibility computed
            // later depends on it.
            if ((dirtyFlags & 0x71L) != 0) {
                LiveData<Boolean> viewModelIsCompleted = null;
                if (viewModel != null) {
                    viewModelIsCompleted = viewModel.getEditable();
                }
                this.updateLiveDataRegistration(4, viewModelIsCompleted);
                if (viewModelIsCompleted != null) {
                    isCompletedValue = viewModelIsCompleted.getValue();
                }
                // The getEditable value is kept twice: the raw Boolean in isCompletedValue and the
                // unboxed value in isCompleted, where a null LiveData or a null value gives false.
                isCompleted = ViewDataBinding.safeUnbox(isCompletedValue);
                if ((dirtyFlags & 0x70L) != 0) {
                    if(isCompleted) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // When isCompleted is true, bits 0x400, 0x1000, 0x4000 and 0x10000 request the
                // site, chemist, doctor and employee lookups in the 0x15400 block below.
                if((dirtyFlags & 0x71L) != 0) {
                    if(isCompleted) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Example: true picks the view_survey string; false, or a null value, picks
                // start_survey.
                if((dirtyFlags & 0x70L) != 0) {
                        if(isCompleted) {
                            submitButtonText = this.submitButton.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.view_survey);
                        }
                        else {
                            submitButtonText = this.submitButton.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.start_survey);
                        }
                }
            }
        }
        // a completed survey shows the site, chemist, doctor and employee rows that the respondent has
        if ((dirtyFlags & 0x15400L) != 0) {
            // This block can run when only the editable bit 0x10 changed. In that case the
            // respondent block above was skipped and site, chemist, doctor and employee are still
            // null, so the respondent and each related object are fetched again here.
            if (viewModel != null) {
                viewModelSurveyRespondent = viewModel.getRespondent();
            }
            // Uses the same local field 0 as the respondent block, keeping the observer on the
            // current respondent LiveData.
            this.updateLiveDataRegistration(0, viewModelSurveyRespondent);
            if (viewModelSurveyRespondent != null) {
                surveyRespondent = viewModelSurveyRespondent.getValue();
            }
            if ((dirtyFlags & 0x400L) != 0) {
                    if(surveyRespondent != null) {
                        // read surveyRespondent.Site
                        site = surveyRespondent.getSite();
                    }
                    // Example: a respondent with a site but no chemist gives siteVisible true and
                    // chemistVisible false.
                    siteVisible = site != null;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                    if(surveyRespondent != null) {
                        // read surveyRespondent.Chemist
                        chemist = surveyRespondent.getChemist();
                    }
                    chemistVisible = chemist != null;
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                    if(surveyRespondent != null) {
                        // read surveyRespondent.Doctor
                        doctor = surveyRespondent.getDoctor();
                    }
                    doctorVisible = doctor != null;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                    if(surveyRespondent != null) {
                        // read surveyRespondent.Employee
                        employee = surveyRespondent.getEmployee();
                    }
                    employeeVisible = employee != null;
            }
        }
        // With isCompleted false, every person row is hidden whatever the respondent holds. A row
        // shows only when the editable value is true and the related object exists.
        if ((dirtyFlags & 0x71L) != 0) {
            if (!isCompleted) {
                siteVisible = false;
                chemistVisible = false;
                doctorVisible = false;
                employeeVisible = false;
            }
        }
        else {
            siteVisible = false;
            chemistVisible = false;
            doctorVisible = false;
            employeeVisible = false;
        }
        // Both include roots follow hasApprovals, so the approval and comment titles appear or
        // disappear together.
        if ((dirtyFlags & 0x61L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.titleInclude.getRoot(), hasApprovals);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.footerInclude.getRoot(), hasApprovals);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mAchievedScoreView, this.mAchievedScoreView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.achieved_score_tv), achievedScoreText);
            // The status row takes both the approved flag and the whole approval list, not just a
            // count.
            com.dalveno.generic.ui.ViewBindingAdapters.setApprovalStatusWithCount(this.mApprovalStatusView, isApproved, approvalList);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mChemistNameView, this.mChemistNameView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.chemist_tv), chemistName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mSiteNameView, this.mSiteNameView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.site_tv), siteName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mDoctorNameView, this.mDoctorNameView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.doctor_tv), doctorName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mEmployeeNameView, this.mEmployeeNameView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.employee_tv), employeeName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mCreatedByView, this.mCreatedByView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.created_by_tv), createdByText);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mCreatedAtView, this.mCreatedAtView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.created_at_tv), createdAtText);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mTotalScoreView, this.mTotalScoreView.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.total_score_tv), totalScoreText);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.titleInclude.setText(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.approval_list));
            this.footerInclude.setText(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.comment_list));
        }
        // The score, status, creator, creation-time and total rows take the raw Boolean rather
        // than isCompleted, so a null value reaches setVisibleIf as null, not as false.
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mAchievedScoreView, isCompletedValue);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mApprovalStatusView, isCompletedValue);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mCreatedByView, isCompletedValue);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mCreatedAtView, isCompletedValue);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mTotalScoreView, isCompletedValue);
        }
        // The description is loaded as HTML into the WebView, and the name is written without a
        // label.
        if ((dirtyFlags & 0x62L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.loadHtmlContent(this.mDescriptionView, surveyDescription);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.mNameView, surveyName);
        }
        // Person-row visibility is written only under mask 0x71, the same mask under which it was
        // computed.
        if ((dirtyFlags & 0x71L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mChemistNameView, chemistVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mSiteNameView, siteVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mDoctorNameView, doctorVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mEmployeeNameView, employeeVisible);
        }
        // The includes run last, so the titles and root visibility set above take effect in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.titleInclude);
        ViewDataBinding.executeBindingsOn(this.footerInclude);
    }
}
