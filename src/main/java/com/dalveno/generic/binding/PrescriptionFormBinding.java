/*
 * Keeps the prescription form in step with a PrescriptionCreateViewModel and two nested spinner
 * bindings. Observers registered in executeBindings report through onFieldChange, whose handlers
 * each set one dirty bit; setViewModel and invalidateAll set the model bit and the full-refresh
 * bit. executeBindings copies and clears the flags under the object lock and re-reads only the
 * sources whose bits are set, re-registering each LiveData as it goes. It then writes only the
 * views those sources drive. The nested bindings are invalidated, given the lifecycle owner,
 * polled for pending work and executed together with this one.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.prescription.PrescriptionCreateViewModel;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

/**
 * Binds the prescription form to a PrescriptionCreateViewModel, including two nested spinner
 * layouts. Each observed source owns one bit in mDirtyFlags: 0x1 image set, 0x2 linked, 0x4
 * date, 0x8 and 0x80 the nested spinners, 0x10 institute selected, 0x20 can-save, 0x40
 * doctor, 0x100 view model and 0x200 full refresh.
 */
public class PrescriptionFormBinding extends PrescriptionFormBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollContainer;
    private final android.widget.LinearLayout contentLayout;
    private final androidx.cardview.widget.CardView chamberCard;
    private final TextView titleText;
    private final androidx.cardview.widget.CardView competitorCard;
    private final androidx.cardview.widget.CardView instituteCard;
    private long mDirtyFlags = -1L;

    static {
        // There are 29 slots in total. The two spinner_layout includes sit inside view 1
        // (contentLayout) and occupy slots 15 and 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(
                1
                , new String[]{"spinner_layout", "spinner_layout"}
                , new int[]{15, 16}
                , new int[]{R.layout.spinner_layout, R.layout.spinner_layout});
        // Views that carry an id but no binding expression are found by id and placed in slots 17
        // to 28; the constructor then casts them out of those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_calendar, 17);
        sViewsWithIds.put(R.id.spinner_chamber, 18);
        sViewsWithIds.put(R.id.spinner_institute, 19);
        sViewsWithIds.put(R.id.spinner_market, 20);
        sViewsWithIds.put(R.id.spinner_prescription_type, 21);
        sViewsWithIds.put(R.id.iv_capture_image, 22);
        sViewsWithIds.put(com.google.android.material.R.id.image, 23);
        sViewsWithIds.put(R.id.iv_add_product, 24);
        sViewsWithIds.put(R.id.ll_product, 25);
        sViewsWithIds.put(R.id.iv_add_competitor_product, 26);
        sViewsWithIds.put(R.id.ll_competitor_product, 27);
        sViewsWithIds.put(R.id.btn_submit, 28);
    }

    public PrescriptionFormBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the size of the bindings array, matching slots 0 to 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private PrescriptionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable local fields, ids 0 to 7, matching the cases in
        // onFieldChange. The casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 8
                , (Button) bindings[14]
                , (Button) bindings[13]
                , (Button) bindings[28]
                , (ImageView) bindings[23]
                , (com.dalveno.generic.binding.SpinnerBinding) bindings[16]
                , (com.dalveno.generic.binding.SpinnerBinding) bindings[15]
                , (ImageView) bindings[26]
                , (ImageView) bindings[4]
                , (ImageView) bindings[24]
                , (ImageView) bindings[11]
                , (ImageView) bindings[17]
                , (ImageView) bindings[22]
                , (ImageView) bindings[5]
                , (ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.Spinner) bindings[18]
                , (android.widget.Spinner) bindings[19]
                , (android.widget.Spinner) bindings[20]
                , (android.widget.Spinner) bindings[21]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
        );
        this.btnDiscard.setTag(null);
        this.btnSave.setTag(null);
        // setContainedBinding records this binding as the container of each nested spinner
        // binding.
        setContainedBinding(this.layoutCapturedFrom);
        setContainedBinding(this.layoutDepartment);
        this.btnSelectDoctor.setTag(null);
        this.btnGallery.setTag(null);
        this.btnClearImage.setTag(null);
        this.btnClearDoctor.setTag(null);
        // Views that have no field in the base class are kept here as private finals, each taken
        // from its fixed slot.
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.chamberCard = (androidx.cardview.widget.CardView) bindings[10];
        this.chamberCard.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.competitorCard = (androidx.cardview.widget.CardView) bindings[3];
        this.competitorCard.setTag(null);
        this.instituteCard = (androidx.cardview.widget.CardView) bindings[9];
        this.instituteCard.setTag(null);
        this.codeText.setTag(null);
        this.degreeText.setTag(null);
        this.nameText.setTag(null);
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
        // A pending change inside either nested spinner binding also counts, so the form reports
        // pending work while they still have values to apply.
        if (this.layoutDepartment.hasPendingBindings()) {
            return true;
        }
        if (this.layoutCapturedFrom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-refresh bit. Every mask tested in executeBindings includes
            // it, so the next pass re-reads every source and rewrites every view. Assigning rather
            // than ORing is enough because this bit covers all the others.
            mDirtyFlags = 512L;
        }
        // The nested bindings are reset too, so their own labels are rebound.
        this.layoutDepartment.invalidateAll();
        this.layoutCapturedFrom.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The nested bindings get the same owner, so their LiveData observers follow this form's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutDepartment.setLifecycleOwner(lifecycleOwner);
        this.layoutCapturedFrom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number given to updateLiveDataRegistration: 0, 1, 2, 4, 5
        // and 6 are view-model LiveData, while 3 and 7 are the nested spinner bindings. A true
        // return means the change matters and a rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeImageSet((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeDoctorSelected((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeDate((LiveData<Calendar>) object, fieldId);
            case 3:
                return onChangeSpinnerOne((SpinnerBinding) object, fieldId);
            case 4:
                return onChangeInstituteSelected((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeCanSave((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeDoctor((LiveData<Outlet>) object, fieldId);
            case 7:
                return onChangeSpinnerTwo((SpinnerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageSet(LiveData<Boolean> object, int fieldId) {
        // fieldId 0 means the observed value itself changed; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDoctorSelected(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(LiveData<Calendar> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerOne(SpinnerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInstituteSelected(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCanSave(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDoctor(LiveData<Outlet> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerTwo(SpinnerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only accepted variable id; any other id returns false.
        if (67 == variableId) {
            setViewModel((com.dalveno.generic.ui.prescription.PrescriptionCreateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.dalveno.generic.ui.prescription.PrescriptionCreateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is part of every read mask in executeBindings. A new model therefore causes
            // every LiveData source to be fetched from it and re-registered, and both plain
            // getters to be re-read.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(67);
        // The rebind is scheduled rather than run here, so several setter calls in a row lead to
        // one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A change arriving during this pass
        // sets new bits and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PrescriptionCreateViewModel vm = viewModel;
        Boolean imageSetVal;
        Boolean linkedVal;
        boolean notLinked;
        boolean hasLocalId;
        boolean galleryAllowed;
        Boolean instituteSelectedVal;
        boolean instituteSelected;
        boolean instituteNotSelected;
        String code;
        String date;
        Boolean canSaveVal;
        String firstName;
        String degree;
        // 0x377 is the union of the read masks below: 0x1, 0x2, 0x4, 0x10, 0x20 and 0x40 plus the
        // model and refresh bits. The spinner bits 0x8 and 0x80 are left out, so a nested spinner
        // change alone skips every read here.
        if ((0x377L & dirtyFlags) != 0L) {
            // Example: only the image-set observer fired, so dirtyFlags is 0x1. 0x1 & 0x301 is
            // nonzero and this block runs, while the other read blocks see zero and leave their
            // values null or false.
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData<Boolean> imageSetData;
                if (vm != null) {
                    imageSetData = vm.isImageSet();
                } else {
                    imageSetData = null;
                }
                // Slot 0 is pointed at the current LiveData, or cleared when there is none, so
                // later changes to that value reach onFieldChange as local field 0.
                updateLiveDataRegistration(0, imageSetData);
                if (imageSetData != null) {
                    imageSetVal = imageSetData.getValue();
                } else {
                    imageSetVal = null;
                }
            } else {
                imageSetVal = null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData<Boolean> linkedData;
                if (vm != null) {
                    linkedData = vm.isDoctorSelected();
                } else {
                    linkedData = null;
                }
                updateLiveDataRegistration(1, linkedData);
                if (linkedData != null) {
                    linkedVal = linkedData.getValue();
                } else {
                    linkedVal = null;
                }
                // safeUnbox turns a null value into false, so an unknown linked state counts as
                // not linked.
                notLinked = !ViewDataBinding.safeUnbox(linkedVal);
            } else {
                linkedVal = null;
                notLinked = false;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                LiveData<Calendar> dateData;
                if (vm != null) {
                    dateData = vm.getDate();
                } else {
                    dateData = null;
                }
                updateLiveDataRegistration(2, dateData);
                // formatDate receives null when there is no model, no LiveData or no value yet.
                date = DateUtils.formatDate(dateData != null ? dateData.getValue() : null);
            } else {
                date = null;
            }
            // The local id and gallery flag are plain getters, not observed. They are re-read only
            // when the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0L) {
                Long localIdVal;
                boolean imageForbidden;
                if (vm != null) {
                    localIdVal = vm.getLocalId();
                    imageForbidden = vm.isGalleryImageForbidden();
                } else {
                    localIdVal = null;
                    imageForbidden = false;
                }
                // A non-null local id is what makes the clear button visible.
                hasLocalId = localIdVal != null;
                // When a gallery image is forbidden, the gallery button is hidden.
                galleryAllowed = !imageForbidden;
            } else {
                galleryAllowed = false;
                hasLocalId = false;
            }
            long instituteFlags = dirtyFlags & 0x310L;
            // Example: the institute observer fires with true, so instituteFlags is 0x10 and 0x800
            // is added to the local flags; with false, 0x400 is added instead.
            if (instituteFlags != 0L) {
                LiveData<Boolean> instituteData;
                if (vm != null) {
                    instituteData = vm.isInstituteSelected();
                } else {
                    instituteData = null;
                }
                updateLiveDataRegistration(4, instituteData);
                if (instituteData != null) {
                    instituteSelectedVal = instituteData.getValue();
                } else {
                    instituteSelectedVal = null;
                }
                // A null institute value unboxes to false, which hides the department row and
                // shows the competitor card.
                instituteSelected = ViewDataBinding.safeUnbox(instituteSelectedVal);
                // 0x800 marks that the department visibility has to be read
                if (instituteFlags != 0L) {
                    // 0x400 and 0x800 are set only in this local copy, never in mDirtyFlags. They
                    // carry the institute state to the department check further down.
                    if (instituteSelected) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                instituteNotSelected = !instituteSelected;
            } else {
                instituteSelectedVal = null;
                instituteSelected = false;
                instituteNotSelected = false;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData<Boolean> canSaveData;
                if (vm != null) {
                    canSaveData = vm.getCanSave();
                } else {
                    canSaveData = null;
                }
                // Slot 5 follows the can-save LiveData; its Boolean is passed on as is to decide
                // whether the save button is visible.
                updateLiveDataRegistration(5, canSaveData);
                if (canSaveData != null) {
                    canSaveVal = canSaveData.getValue();
                } else {
                    canSaveVal = null;
                }
            } else {
                canSaveVal = null;
            }
            // The doctor outlet supplies name, code and degree together, so all three text views
            // update from this one source.
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData<Outlet> doctorData;
                if (vm != null) {
                    doctorData = vm.getDoctor();
                } else {
                    doctorData = null;
                }
                updateLiveDataRegistration(6, doctorData);
                Outlet outletVal;
                if (doctorData != null) {
                    outletVal = doctorData.getValue();
                } else {
                    outletVal = null;
                }
                String nameVal;
                String codeVal;
                String degreeVal;
                if (outletVal != null) {
                    nameVal = outletVal.getName();
                    codeVal = outletVal.getCode();
                    degreeVal = outletVal.getDegree();
                } else {
                    degreeVal = null;
                    nameVal = null;
                    codeVal = null;
                }
                // The name goes through getDisplayText, while code and degree are each combined
                // with their label string by formatLabel. A missing outlet sends null values into
                // both helpers.
                firstName = DialogUtils.getDisplayText(getRoot().getContext(), nameVal);
                code = DialogUtils.formatLabel(getRoot().getContext(),
                        this.codeText.getResources().getString(R.string.common_code_tv), codeVal);
                degree = DialogUtils.formatLabel(getRoot().getContext(),
                        this.degreeText.getResources().getString(R.string.doctor_degree_tv), degreeVal);
            } else {
                code = null;
                degree = null;
                firstName = null;
            }
        } else {
            // These defaults are never written to views. Every write mask below is a subset of
            // 0x377 and 0x800 is unset, so each write block is skipped when this branch runs.
            date = null;
            code = null;
            imageSetVal = null;
            galleryAllowed = false;
            linkedVal = null;
            canSaveVal = null;
            degree = null;
            firstName = null;
            hasLocalId = false;
            instituteSelectedVal = null;
            instituteSelected = false;
            instituteNotSelected = false;
            notLinked = false;
        }
        // Department visibility is asked of the view model only when the institute is selected
        // (0x800) and a model exists.
        boolean departmentVisible = (dirtyFlags & 0x800L) != 0L && vm != null ? vm.isDepartmentVisible() : false;
        // This is the same 0x310 mask as the read block, so views driven by the institute state
        // are written exactly when their values were recomputed.
        long instituteDirty = dirtyFlags & 0x310L;
        // Forced to false when institute state was not recomputed in this pass or no institute is
        // selected. The department row therefore never shows without a selected institute.
        if (instituteDirty == 0L || !instituteSelected) {
            departmentVisible = false;
        }
        // Written under mask 0x300 only, so an observer firing never touches the discard and
        // gallery buttons.
        if ((dirtyFlags & 0x300L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.btnDiscard, hasLocalId);
            ViewBindingAdapters.setVisibleIf(this.btnGallery, galleryAllowed);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.btnSave, canSaveVal);
        }
        if (instituteDirty != 0L) {
            // layoutCapturedFrom follows the institute flag, while the competitor card shows only when no
            // institute is selected.
            ViewBindingAdapters.setVisibleIf(this.layoutCapturedFrom.getRoot(), instituteSelectedVal);
            // Example: with the institute selected but vm.isDepartmentVisible() false,
            // departmentVisible stays false and the department row is hidden while the
            // captured-from row shows.
            ViewBindingAdapters.setVisibleIf(this.layoutDepartment.getRoot(), departmentVisible);
            ViewBindingAdapters.setVisibleIf(this.competitorCard, instituteNotSelected);
        }
        // The two nested labels are fixed strings set only on a full refresh, that is after
        // construction or invalidateAll; setViewModel alone does not reset them.
        if ((0x200L & dirtyFlags) != 0L) {
            this.layoutCapturedFrom.setSelectedValue(getRoot().getResources().getString(R.string.captured_from));
            this.layoutDepartment.setSelectedValue(getRoot().getResources().getString(R.string.institute_department));
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The doctor link state splits the form: not linked shows the select button and
            // chamber card, while linked shows the clear button and institute card.
            ViewBindingAdapters.setVisibleIf(this.btnSelectDoctor, notLinked);
            ViewBindingAdapters.setVisibleIf(this.btnClearDoctor, linkedVal);
            ViewBindingAdapters.setVisibleIf(this.chamberCard, notLinked);
            ViewBindingAdapters.setVisibleIf(this.instituteCard, linkedVal);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.btnClearImage, imageSetVal);
        }
        if ((0x304L & dirtyFlags) != 0L) {
            // The title shows the date as formatted by DateUtils and is refreshed only on a date,
            // model or full-refresh change.
            ViewBindingAdapters.setRawText(this.titleText, date);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.codeText, code);
            TextViewBindingAdapter.setText(this.degreeText, degree);
            TextViewBindingAdapter.setText(this.nameText, firstName);
        }
        // The nested spinner bindings are executed last, in the same pass, so labels set above
        // reach their views now.
        executeBindingsOn(this.layoutDepartment);
        executeBindingsOn(this.layoutCapturedFrom);
    }
}
