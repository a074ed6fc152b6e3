/*
 * Shows one prescription's details and its approve, reject and manage controls, taken from a view
 * model that exposes three LiveData values: an approved flag, the prescription record and an
 * approvable flag. setPrescriptionViewModel stores the view model and marks it dirty.
 * executeBindings then re-reads only the LiveData whose bits are set, re-registers observers on
 * them and writes the results to the views. LiveData emissions come back through onFieldChange,
 * which sets one bit per slot so that the next pass touches only the views fed by that value.
 * Visibility of several lines depends on whether the prescription carries a doctor or institute
 * id.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteDepartmentDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.prescription.PrescriptionDetailViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

public class PrescriptionDetailBinding extends PrescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The two product lists are found only by id (slots 15 and
        // 16), while the other views are reached through the tags that binding mapping uses.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_product, 15);
        sViewsWithIds.put(R.id.ll_competitor_product, 16);
    }

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView createdByText;
    @NonNull
    private final TextView imageText;
    @NonNull
    private final TextView capturedAtText;
    @NonNull
    private final TextView doctorText;
    @NonNull
    private final TextView chamberText;
    @NonNull
    private final TextView instituteText;
    @NonNull
    private final TextView departmentText;
    @NonNull
    private final TextView capturedFromText;
    @NonNull
    private final TextView prescriptionTypeText;
    @NonNull
    private final TextView approvedText;
    /**
     * The bits are 0x1 for the approved LiveData, 0x2 for the prescription, 0x4 for the approvable
     * LiveData, 0x8 for a new view model and 0x10 for full invalidation. 0x20 and 0x40 are only
     * ever set on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public PrescriptionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 view slots are mapped, from the scroll view at 0 to the product list at 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PrescriptionDetailBinding(@Nullable DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The 3 is the number of observable slots, one for each LiveData read in executeBindings;
        // the view indices passed here must match the layout mapping.
        super(bindingComponent, root, 3, (Button) bindings[13], (Button) bindings[12],
                (Button) bindings[14], (ImageView) bindings[11], (LinearLayout) bindings[16],
                (LinearLayout) bindings[15]);
        // Clears the tags left by view mapping on every view this binding writes to.
        this.approveButton.setTag(null);
        this.manageButton.setTag(null);
        this.rejectButton.setTag(null);
        this.imageView.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.createdByText = (TextView) bindings[1];
        this.createdByText.setTag(null);
        this.imageText = (TextView) bindings[10];
        this.imageText.setTag(null);
        this.capturedAtText = (TextView) bindings[2];
        this.capturedAtText.setTag(null);
        this.doctorText = (TextView) bindings[3];
        this.doctorText.setTag(null);
        this.chamberText = (TextView) bindings[4];
        this.chamberText.setTag(null);
        this.instituteText = (TextView) bindings[5];
        this.instituteText.setTag(null);
        this.departmentText = (TextView) bindings[6];
        this.departmentText.setTag(null);
        this.capturedFromText = (TextView) bindings[7];
        this.capturedFromText.setTag(null);
        this.prescriptionTypeText = (TextView) bindings[8];
        this.prescriptionTypeText.setTag(null);
        this.approvedText = (TextView) bindings[9];
        this.approvedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside every mask tested in executeBindings, so a full invalidation
            // recomputes and rewrites all the views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is included, so only this binding's own flags count.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the approved flag, slot 1 the prescription and slot 2 the approvable flag.
        // Each one sets its bit only for fieldId 0.
        switch (localFieldId) {
            case 0:
                return onChangeDataFlagA((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangePrescriptionData((LiveData<PrescriptionDTO>) object, fieldId);
            case 2:
                return onChangeDataFlagB((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataFlagA(LiveData<Boolean> DataFlagA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrescriptionData(LiveData<PrescriptionDTO> PrescriptionData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataFlagB(LiveData<Boolean> DataFlagB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false and leaves the state
        // unchanged.
        if (67 == variableId) {
            setPrescriptionViewModel((PrescriptionDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrescriptionViewModel(@Nullable PrescriptionDetailViewModel PrescriptionViewModel) {
        this.prescriptionViewModel = PrescriptionViewModel;
        synchronized (this) {
            // 0x8 lies in the masks 0x19, 0x1a and 0x1c, so the next pass reads all three LiveData
            // from the new view model and moves the observers over to them.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically; changes made during the pass set bits for
        // the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PrescriptionDetailViewModel prescriptionViewModel = this.prescriptionViewModel;
        Boolean prescriptionViewModelIsApproved = null;
        Boolean prescriptionViewModelIsApprovable = null;
        PrescriptionTypeDTO prescriptionViewModelPrescriptionPrescriptionType = null;
        String prescriptionViewModelPrescriptionCapturedFrom = null;
        String prescriptionViewModelPrescriptionDepartmentName = null;
        UserDTO prescriptionViewModelPrescriptionUser = null;
        ChamberDTO prescriptionViewModelPrescriptionChamber = null;
        InstituteDTO prescriptionViewModelPrescriptionInstitute = null;
        DoctorDTO prescriptionViewModelPrescriptionDoctor = null;
        InstituteDepartmentDTO prescriptionViewModelPrescriptionDepartment = null;
        String prescriptionViewModelPrescriptionImage = null;
        String prescriptionViewModelPrescriptionCapturedAt = null;
        String prescriptionViewModelPrescriptionChamberName = null;
        String prescriptionViewModelPrescriptionChamberDisplayName = null;
        boolean prescriptionViewModelPrescriptionInstituteExists = false;
        String prescriptionViewModelPrescriptionInstituteDisplayName = null;
        String prescriptionViewModelPrescriptionDoctorDisplayName = null;
        String prescriptionViewModelPrescriptionPrescriptionTypeName = null;
        String prescriptionViewModelPrescriptionPrescriptionTypeDisplayName = null;
        String prescriptionViewModelPrescriptionCreatedBy = null;
        boolean prescriptionViewModelPrescriptionImageEmpty = false;
        boolean prescriptionViewModelPrescriptionImageAvailable = false;
        boolean prescriptionViewModelPrescriptionDoctorExists = false;
        Boolean prescriptionViewModelPrescriptionIsApproved = null;
        String prescriptionViewModelPrescriptionDoctorEmpty = null;
        String prescriptionViewModelPrescriptionChamberEmpty = null;
        String prescriptionViewModelPrescriptionInstituteEmpty = null;
        String prescriptionViewModelPrescriptionPrescriptionTypeEmpty = null;
        LiveData<Boolean> prescriptionViewModelApprovedObj;
        LiveData<PrescriptionDTO> prescriptionViewModelPrescriptionObj;
        LiveData<Boolean> prescriptionViewModelApprovableObj;
        // 0x1f covers the five input bits. Only the derived 0x20 and 0x40 lie outside it, and they
        // are never set before this point.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is 0x10, 0x8 and 0x1, so the approved flag is re-read on its own change, on a
            // view model swap or on full invalidation.
            if ((dirtyFlags & 0x19L) != 0L) {
                prescriptionViewModelApprovedObj = (prescriptionViewModel != null) ? prescriptionViewModel.getApproved() : null;
                // Moves slot 0's observer to this LiveData, or drops it when the view model is
                // null, so that later emissions arrive as onFieldChange case 0.
                updateLiveDataRegistration(0, prescriptionViewModelApprovedObj);
                prescriptionViewModelIsApproved = (prescriptionViewModelApprovedObj != null) ? prescriptionViewModelApprovedObj.getValue() : null;
            }
            // With 0x1a, if only the approvable flag emitted (flags 0x4), this whole block is
            // skipped and none of the prescription views are rewritten.
            if ((dirtyFlags & 0x1aL) != 0L) {
                prescriptionViewModelPrescriptionObj = (prescriptionViewModel != null) ? prescriptionViewModel.getPrescription() : null;
                updateLiveDataRegistration(1, prescriptionViewModelPrescriptionObj);
                PrescriptionDTO prescriptionViewModelPrescription = (prescriptionViewModelPrescriptionObj != null) ? prescriptionViewModelPrescriptionObj.getValue() : null;
                // A null prescription leaves every extracted value null, so the doctor and
                // institute existence flags stay false.
                if (prescriptionViewModelPrescription != null) {
                    prescriptionViewModelPrescriptionPrescriptionType = prescriptionViewModelPrescription.getPrescriptionType();
                    prescriptionViewModelPrescriptionCapturedFrom = prescriptionViewModelPrescription.getCapturedFrom();
                    prescriptionViewModelPrescriptionUser = prescriptionViewModelPrescription.getUser();
                    prescriptionViewModelPrescriptionChamber = prescriptionViewModelPrescription.getChamber();
                    prescriptionViewModelPrescriptionInstitute = prescriptionViewModelPrescription.getInstitute();
                    prescriptionViewModelPrescriptionDoctor = prescriptionViewModelPrescription.getDoctor();
                    prescriptionViewModelPrescriptionDepartment = prescriptionViewModelPrescription.getDepartment();
                    prescriptionViewModelPrescriptionImage = prescriptionViewModelPrescription.getImage();
                    prescriptionViewModelPrescriptionCapturedAt = prescriptionViewModelPrescription.getCapturedAt();
                    prescriptionViewModelPrescriptionIsApproved = prescriptionViewModelPrescription.getIsApproved();
                }
                // This runs even when there is no prescription; the user passed here is then null.
                prescriptionViewModelPrescriptionCreatedBy = UserSession.formatUserTitle(getRoot().getContext(), prescriptionViewModelPrescriptionUser);
                prescriptionViewModelPrescriptionImageEmpty = CommonUtils.isEmpty(prescriptionViewModelPrescriptionImage);
                prescriptionViewModelPrescriptionImageAvailable = CommonUtils.isNotEmpty(prescriptionViewModelPrescriptionImage);
                prescriptionViewModelPrescriptionChamberName = (prescriptionViewModelPrescriptionChamber != null) ? prescriptionViewModelPrescriptionChamber.getName() : null;
                prescriptionViewModelPrescriptionDepartmentName = (prescriptionViewModelPrescriptionDepartment != null) ? prescriptionViewModelPrescriptionDepartment.getName() : null;
                String prescriptionViewModelPrescriptionInstituteNameName = null;
                Long prescriptionViewModelPrescriptionInstituteNameId = null;
                if (prescriptionViewModelPrescriptionInstitute != null) {
                    prescriptionViewModelPrescriptionInstituteNameName = prescriptionViewModelPrescriptionInstitute.getName();
                    prescriptionViewModelPrescriptionInstituteNameId = prescriptionViewModelPrescriptionInstitute.getId();
                }
                String prescriptionViewModelPrescriptionDoctorNameName = null;
                Long prescriptionViewModelPrescriptionDoctorNameId = null;
                if (prescriptionViewModelPrescriptionDoctor != null) {
                    prescriptionViewModelPrescriptionDoctorNameName = prescriptionViewModelPrescriptionDoctor.getName();
                    prescriptionViewModelPrescriptionDoctorNameId = prescriptionViewModelPrescriptionDoctor.getId();
                }
                prescriptionViewModelPrescriptionPrescriptionTypeName = (prescriptionViewModelPrescriptionPrescriptionType != null) ? prescriptionViewModelPrescriptionPrescriptionType.getName() : null;
                prescriptionViewModelPrescriptionChamberDisplayName = com.dalveno.generic.util.DialogUtils.getDisplayText(getRoot().getContext(), prescriptionViewModelPrescriptionChamberName);
                prescriptionViewModelPrescriptionInstituteDisplayName = com.dalveno.generic.util.DialogUtils.getDisplayText(getRoot().getContext(), prescriptionViewModelPrescriptionInstituteNameName);
                // Existence is decided by the id, not the name: an institute with an id but no
                // name is still shown, and its text comes from getDisplayText with a null name.
                prescriptionViewModelPrescriptionInstituteExists = (prescriptionViewModelPrescriptionInstituteNameId != null);
                prescriptionViewModelPrescriptionDoctorDisplayName = com.dalveno.generic.util.DialogUtils.getDisplayText(getRoot().getContext(), prescriptionViewModelPrescriptionDoctorNameName);
                prescriptionViewModelPrescriptionDoctorExists = (prescriptionViewModelPrescriptionDoctorNameId != null);
                prescriptionViewModelPrescriptionPrescriptionTypeDisplayName = com.dalveno.generic.util.DialogUtils.getDisplayText(getRoot().getContext(), prescriptionViewModelPrescriptionPrescriptionTypeName);
                if ((dirtyFlags & 0x1aL) != 0L) {
                    // This test always passes inside this block. It records the institute branch
                    // on the local copy, 0x40 if an institute id exists and 0x20 if not; only 0x40
                    // is read later.
                    dirtyFlags |= prescriptionViewModelPrescriptionInstituteExists ? 0x40L : 0x20L;
                }
                // Each line text is a resource format string filled with the display name and
                // built through that view's own resources.
                prescriptionViewModelPrescriptionDoctorEmpty = this.doctorText.getResources().getString(R.string.doctor_tv, prescriptionViewModelPrescriptionDoctorDisplayName);
                prescriptionViewModelPrescriptionChamberEmpty = this.chamberText.getResources().getString(R.string.chamber_tv, prescriptionViewModelPrescriptionChamberDisplayName);
                prescriptionViewModelPrescriptionInstituteEmpty = this.instituteText.getResources().getString(R.string.institute_tv, prescriptionViewModelPrescriptionInstituteDisplayName);
                prescriptionViewModelPrescriptionPrescriptionTypeEmpty = this.prescriptionTypeText.getResources().getString(R.string.prescription_type_tv, prescriptionViewModelPrescriptionPrescriptionTypeDisplayName);
            }
            // 0x1c is 0x10, 0x8 and 0x4, so the approvable flag is re-read on its own change, on a
            // view model swap or on full invalidation.
            if ((dirtyFlags & 0x1cL) != 0L) {
                prescriptionViewModelApprovableObj = (prescriptionViewModel != null) ? prescriptionViewModel.getApprovable() : null;
                updateLiveDataRegistration(2, prescriptionViewModelApprovableObj);
                prescriptionViewModelIsApprovable = (prescriptionViewModelApprovableObj != null) ? prescriptionViewModelApprovableObj.getValue() : null;
            }
        }
        boolean prescriptionViewModelIsDepartmentViewable = false;
        // The view model is asked about department visibility only when the institute branch 0x40
        // was taken in this pass.
        if ((dirtyFlags & 0x40L) != 0L) {
            prescriptionViewModelIsDepartmentViewable = (prescriptionViewModel != null) ? prescriptionViewModel.isDepartmentViewable() : false;
        }
        // the department is only shown together with an institute
        if ((dirtyFlags & 0x1aL) == 0L || !prescriptionViewModelPrescriptionInstituteExists) {
            prescriptionViewModelIsDepartmentViewable = false;
        }
        // The approve and reject buttons share one value, so they always appear and hide together.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.approveButton, prescriptionViewModelIsApprovable);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.rejectButton, prescriptionViewModelIsApprovable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The manage button follows the view model's approved LiveData, not the prescription's
            // own approval field.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.manageButton, prescriptionViewModelIsApproved);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // The image and its placeholder text use the not-empty and empty checks of the same
            // string, so normally only one of them is visible.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.imageView, prescriptionViewModelPrescriptionImageAvailable);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), prescriptionViewModelPrescriptionCreatedBy);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.imageText, prescriptionViewModelPrescriptionImageEmpty);
            com.dalveno.generic.ui.ViewBindingAdapters.setTimeFromString(this.capturedAtText, prescriptionViewModelPrescriptionCapturedAt);
            // The doctor id decides visibility for both the doctor line and the chamber line.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.doctorText, prescriptionViewModelPrescriptionDoctorExists);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.doctorText, prescriptionViewModelPrescriptionDoctorEmpty);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.chamberText, prescriptionViewModelPrescriptionDoctorExists);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.chamberText, prescriptionViewModelPrescriptionChamberEmpty);
            // The institute id decides visibility for the institute and captured-from lines. The
            // department line also needs the view model's flag computed above.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.instituteText, prescriptionViewModelPrescriptionInstituteExists);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.instituteText, prescriptionViewModelPrescriptionInstituteEmpty);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.departmentText, prescriptionViewModelIsDepartmentViewable);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.departmentText, this.departmentText.getResources().getString(R.string.institute_department_tv), prescriptionViewModelPrescriptionDepartmentName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.capturedFromText, prescriptionViewModelPrescriptionInstituteExists);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.capturedFromText, this.capturedFromText.getResources().getString(R.string.captured_from_tv), prescriptionViewModelPrescriptionCapturedFrom);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.prescriptionTypeText, prescriptionViewModelPrescriptionPrescriptionTypeEmpty);
            // The status text comes from the prescription record's own approval value, which is
            // separate from the approved LiveData that drives the manage button.
            com.dalveno.generic.ui.ViewBindingAdapters.setApprovalStatus(this.approvedText, prescriptionViewModelPrescriptionIsApproved);
        }
    }
}
