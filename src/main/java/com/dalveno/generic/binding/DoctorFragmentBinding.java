/*
 * Binds a doctor detail screen to a DoctorDetailsViewModel, observing two LiveData values from it
 * and an included toolbar binding. setDoctor stores the model, sets bit 0x8 and requests a rebind.
 * executeBindings then registers the model's count and doctor LiveData under local field ids 1 and
 * 2, so later changes return through onFieldChange as bits 0x2 and 0x4. Bit 0x10 is the
 * full-refresh bit set by invalidateAll, and each group of views is guarded by a mask that
 * combines its source bit with 0x8 and 0x10. The included toolbar is invalidated with this
 * binding, given the same lifecycle owner, and executed at the end of every pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctor.DoctorDetailsViewModel;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class DoctorFragmentBinding extends DoctorFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots; the layout in slot 1 includes approve_layout, whose binding is placed in
        // slot 11 and passed to the base class as the DualButtonBinding toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[] {"approve_layout"}, new int[] {11}, new int[] {R.layout.approve_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 17 are views reached only by id, with no binding expressions.
        sViewsWithIds.put(R.id.iv_doctor, 12);
        sViewsWithIds.put(R.id.ll_product_brand, 13);
        sViewsWithIds.put(R.id.ll_category, 14);
        sViewsWithIds.put(R.id.segment_sub_segment_layout, 15);
        sViewsWithIds.put(R.id.tv_chamber_title, 16);
        sViewsWithIds.put(R.id.menu_fragment_container, 17);
    }

    // views
    private final LinearLayout mboundView1;
    private final CardView mboundView7;
    private final CardView mboundView9;
    /**
     * Starts with all bits set until invalidateAll replaces the mask with 0x10.
     */
    private long mDirtyFlags = -1L;


    public DoctorFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DoctorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of tracked observable fields: the toolbar (0), the count LiveData
        // (1) and the doctor LiveData (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (DualButtonBinding) bindings[11]
            , (Button) bindings[10]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (FrameLayout) bindings[17]
            , (NestedScrollView) bindings[0]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        // Links the included toolbar binding to this one as a child binding.
        this.setContainedBinding(this.toolbar);
        this.submitButton.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (androidx.cardview.widget.CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.cardview.widget.CardView) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.addressText.setTag(null);
        this.specialtyText.setTag(null);
        this.codeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen is pending if either its own mask or the toolbar's bindings are dirty.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 appears in every mask tested in executeBindings (0x1e, 0x1a, 0x1c, 0x18), so
            // this one bit refreshes every view group.
            mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner so its LiveData observers follow the same lifecycle as
        // this screen's.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used at registration; returning true tells the base class the
        // change matters and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((DualButtonBinding) object, fieldId);
            case 1 :
                return onChangeDoctorCount((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeDoctorEntity((LiveData<Outlet>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(DualButtonBinding Toolbar, int fieldId) {
        // fieldId 0 is the id for all properties; changes to any other single property are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is not part of any mask tested in executeBindings; the toolbar's own
                    // views are refreshed through executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoctorCount(LiveData<Integer> DoctorCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A count change sets 0x2, which falls in mask 0x1a (0x2 | 0x8 | 0x10) and
                    // updates only the count text and its colour.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoctorEntity(LiveData<Outlet> DoctorEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A doctor change sets 0x4, which falls in mask 0x1c and refreshes the detail
                    // texts, the toolbar busy state and the visibility of the button and card.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the doctor variable id; any other id returns false.
        if (67 == variableId) {
            setDoctor((DoctorDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctor(DoctorDetailsViewModel doctor) {
        this.doctor = doctor;
        synchronized(this) {
            // 0x8 is part of every group mask, so a new model rebinds all views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DoctorDetailsViewModel doctor = this.doctor;
        int doctorCountColor;
        boolean showCategory;
        String doctorEntityDesignation;
        String doctorDegreeText;
        boolean doctorEntityApprovedValue;
        String doctorSpecialityText;
        String doctorNameText;
        Boolean doctorEntityActive;
        String StringValueOfDoctorCountGetValue;
        String doctorCodeText;
        Boolean doctorEntityVerified;
        // 0x1e covers count, doctor, model and full refresh; when the mask holds none of them,
        // every local takes its default value.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Integer> doctorCount;
                if (doctor != null) {
                    doctorCount = doctor.getCount();
                } else {
                    doctorCount = null;
                }
                // Moves the observer in slot 1 from the old LiveData to this one, or drops it when
                // the value is null; this must run on every model change so the previous model's
                // count stops triggering rebinds.
                updateLiveDataRegistration(1, doctorCount);

                // safeUnbox turns a missing model or value into 0. Example: a count of 3 shows "3"
                // in the secondary colour, and null shows "0" in the subtitle colour.
                int doctorCountValue = safeUnbox(doctorCount != null ? doctorCount.getValue() : null);

                StringValueOfDoctorCountGetValue = String.valueOf(doctorCountValue);

                boolean doctorCountValueInt0 = doctorCountValue > 0;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (doctorCountValueInt0) {
                            // 0x40 and 0x20 only record the branch taken, on the local copy of the
                            // mask.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // The colour is resolved through the name view's resources at bind time.
                doctorCountColor = getColorFromResource(nameText, doctorCountValueInt0 ? R.color.colorTextSecondary : R.color.colorTextSubTitle);
            } else {
                doctorCountColor = 0;
                StringValueOfDoctorCountGetValue = null;
            }

            // the category card is shown unless the model hides it
            showCategory = (dirtyFlags & 0x18L) != 0 ? !(doctor != null ? doctor.isHideCategory() : false) : false;

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Outlet> doctorEntity;
                if (doctor != null) {
                    doctorEntity = doctor.getDoctor();
                } else {
                    doctorEntity = null;
                }
                // Same registration step for slot 2, so updates to the doctor entity set bit 0x4.
                updateLiveDataRegistration(2, doctorEntity);

                Outlet doctorEntityGetValue;
                if (doctorEntity != null) {
                    doctorEntityGetValue = doctorEntity.getValue();
                } else {
                    doctorEntityGetValue = null;
                }

                String doctorEntityName;
                String doctorEntitySpeciality;
                String doctorEntityDegree;
                Boolean doctorEntityApproved;
                String doctorEntityCode;
                // Values are read under local names that differ from the getters: designation
                // comes from the route name, speciality from the phone, and degree from the city.
                if (doctorEntityGetValue != null) {
                    doctorEntityDesignation = doctorEntityGetValue.getRouteName();
                    doctorEntityName = doctorEntityGetValue.getName();
                    doctorEntityActive = doctorEntityGetValue.getActive();
                    doctorEntityCode = doctorEntityGetValue.getCode();
                    doctorEntityVerified = doctorEntityGetValue.getVerified();
                    doctorEntitySpeciality = doctorEntityGetValue.getPhone();
                    doctorEntityDegree = doctorEntityGetValue.getCity();
                    doctorEntityApproved = doctorEntityGetValue.getApproved();
                } else {
                    doctorEntityCode = null;
                    doctorEntityDegree = null;
                    doctorEntityDesignation = null;
                    doctorEntitySpeciality = null;
                    doctorEntityName = null;
                    doctorEntityActive = null;
                    doctorEntityApproved = null;
                    doctorEntityVerified = null;
                }

                // The DialogUtils helpers build display strings from the context; formatLabel
                // joins a localized label resource with the value.
                doctorNameText = DialogUtils.getDisplayText(getRoot().getContext(), doctorEntityName);
                doctorCodeText = DialogUtils.formatLabel(getRoot().getContext(),
                        phoneText.getResources().getString(R.string.common_code_tv), doctorEntityCode);
                doctorSpecialityText = DialogUtils.formatLabel(getRoot().getContext(),
                        statusText.getResources().getString(R.string.doctor_speciality_tv), doctorEntitySpeciality);
                doctorDegreeText = DialogUtils.formatLabel(getRoot().getContext(),
                        addressText.getResources().getString(R.string.doctor_degree_tv), doctorEntityDegree);
                // A null approved flag becomes false.
                doctorEntityApprovedValue = safeUnbox(doctorEntityApproved);
            } else {
                doctorEntityVerified = null;
                doctorCodeText = null;
                doctorDegreeText = null;
                doctorNameText = null;
                doctorSpecialityText = null;
                doctorEntityDesignation = null;
                doctorEntityApprovedValue = false;
                doctorEntityActive = null;
            }
        } else {
            doctorEntityVerified = null;
            doctorCodeText = null;
            doctorDegreeText = null;
            doctorCountColor = 0;
            showCategory = false;
            doctorNameText = null;
            doctorSpecialityText = null;
            StringValueOfDoctorCountGetValue = null;
            doctorEntityDesignation = null;
            doctorEntityApprovedValue = false;
            doctorEntityActive = null;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // The toolbar's busy state follows the approved flag.
            this.toolbar.setBusy(doctorEntityApprovedValue);
            // setVisibleIf receives the nullable Boolean values directly.
            ViewBindingAdapters.setVisibleIf(this.submitButton, doctorEntityActive);
            ViewBindingAdapters.setVisibleIf(this.mboundView9, doctorEntityVerified);
            // View names do not match content: phoneText shows the code, addressText the degree,
            // codeText the name, and statusText the speciality text.
            TextViewBindingAdapter.setText(this.phoneText, doctorCodeText);
            TextViewBindingAdapter.setText(this.addressText, doctorDegreeText);
            ViewBindingAdapters.setPrefixedText(this.specialtyText, this.specialtyText.getResources().getString(R.string.doctor_designation_tv), doctorEntityDesignation);
            TextViewBindingAdapter.setText(this.codeText, doctorNameText);
            TextViewBindingAdapter.setText(this.statusText, doctorSpecialityText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Only model changes or a full refresh (0x18) update the category card.
            ViewBindingAdapters.setVisibleIf(this.mboundView7, showCategory);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // nameText shows the count, and its colour is set in the same guarded step so the text
            // and colour always change together.
            TextViewBindingAdapter.setText(this.nameText, StringValueOfDoctorCountGetValue);
            this.nameText.setTextColor(doctorCountColor);
        }
        // Runs the toolbar's pending bindings on every pass, after this screen's views are
        // written.
        executeBindingsOn(this.toolbar);
    }

}
