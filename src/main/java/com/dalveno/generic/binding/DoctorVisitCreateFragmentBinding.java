/*
 * Drives a doctor-visit form from a DoctorVisitFormViewModel: a date label, a remarks input, two
 * cards shown or hidden by LiveData flags, three doctor labels, an add button and an included
 * header layout. setDoctorVisit stores the model and requests a rebind. Each pass re-registers the
 * observables it reads, so a later LiveData or ObservableField change comes back through
 * onFieldChange, sets one dirty bit and recomputes only the views that depend on it. Remarks are
 * two-way: edits flow back into the model's remark through textChangeListener. The header include
 * receives the same lifecycle owner, invalidation, pending checks and execution as this binding.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitFormViewModel;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/**
 * Binds a DoctorVisitFormViewModel. Observed slots are 0 isGiftAllowed (bit 0x1), 1 an
 * ImageTextBindingBase (0x2), 2 isSampleAllowed (0x4), 3 remark (0x8) and 4 the doctor
 * (0x10). 0x20 marks a new doctorVisit and 0x40 a full invalidate.
 */
public class DoctorVisitCreateFragmentBinding extends DoctorVisitDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout accompanyContainer;
    @NonNull
    private final TextView accompanyLabel;
    @NonNull
    private final CardView firstCard;
    @NonNull
    private final CardView secondCard;
    /**
     * Installed on remarksInput only during a full-invalidate pass. It does nothing when there is
     * no model or no remark field. Setting the remark fires slot 3, sets 0x8 and makes the next
     * pass write the same text back into the input; TextViewBindingAdapter.setText leaves the view
     * alone when the text has not changed, which keeps this round-trip from looping.
     */
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into doctorVisit.getRemark()
            String textValue = TextViewBindingAdapter.getTextString(DoctorVisitCreateFragmentBinding.this.remarksInput);
            DoctorVisitFormViewModel doctorVisit = DoctorVisitCreateFragmentBinding.this.doctorVisit;
            // doctorVisit != null
            boolean doctorVisitJavaLangObjectNull = (doctorVisit) != (null);
            if (doctorVisitJavaLangObjectNull) {
                ObservableField<String> remark = doctorVisit.getRemark();
                boolean remarkJavaLangObjectNull = (remark) != (null);
                if (remarkJavaLangObjectNull) {
                    remark.set(textValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1L;

    static {
        // 23 matches the bindings-array size; title_list_layout is included inside the view at
        // index 1 and lands at index 10, which becomes headerInclude.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        includedLayouts.setIncludes(1, new String[]{"title_list_layout"}, new int[]{10}, new int[]{com.dalveno.seliconPlus.rangs.R.layout.title_list_layout});
        viewsWithIds = new SparseIntArray();
        // Views found by id take indices 11 to 22, after views 0 to 9, whose tags the constructor
        // clears, and the include at 10.
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.spinner_visit_type, 11);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.spinner_shift, 12);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.spinner_market, 13);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.spinner_chamber, 14);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.iv_add_item, 15);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.ll_product_brand, 16);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.iv_add_gift, 17);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.ll_gift, 18);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.iv_add_sample, 19);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.ll_sample, 20);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.btn_save, 21);
        viewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.btn_submit, 22);
    }

    public DoctorVisitCreateFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array filled by mapBindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
    }

    private DoctorVisitCreateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5, ((ImageTextBindingBase) (bindings[10])), ((Button) (bindings[9])), ((Button) (bindings[21])), ((Button) (bindings[22])), ((TextInputEditText) (bindings[8])), ((ImageView) (bindings[17])), ((ImageView) (bindings[15])), ((ImageView) (bindings[19])), ((LinearLayout) (bindings[18])), ((LinearLayout) (bindings[16])), ((LinearLayout) (bindings[20])), ((Spinner) (bindings[14])), ((Spinner) (bindings[13])), ((Spinner) (bindings[12])), ((Spinner) (bindings[11])), ((TextView) (bindings[3])), ((TextView) (bindings[4])), ((TextView) (bindings[2])));
        // Ties the header include to this binding so its rebind requests are routed through this
        // one.
        setContainedBinding(this.headerInclude);
        this.addButton.setTag(null);
        this.remarksInput.setTag(null);
        this.scrollView = ((ScrollView) (bindings[0]));
        this.scrollView.setTag(null);
        this.accompanyContainer = ((LinearLayout) (bindings[1]));
        this.accompanyContainer.setTag(null);
        this.accompanyLabel = ((TextView) (bindings[5]));
        this.accompanyLabel.setTag(null);
        this.firstCard = ((CardView) (bindings[6]));
        this.firstCard.setTag(null);
        this.secondCard = ((CardView) (bindings[7]));
        this.secondCard.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onTitleListChanged(ImageTextBindingBase TitleList, int fieldId) {
        // Each handler below reacts only to fieldId 0, the whole-value change; any other property
        // id returns false and sets no bit. Bit 0x2 set here lies outside every mask in
        // executeBindings, so it only makes hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputTextChanged(ObservableField<String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onDoctorChanged(LiveData<Outlet> Doctor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccompanyVisibleChanged(LiveData<Boolean> AccompanyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccompanyEnabledChanged(LiveData<Boolean> AccompanyEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the registrations in executeBindings, not the handler names. Slot 0 holds
        // isGiftAllowed, slot 2 holds isSampleAllowed and slot 4 holds the doctor. The
        // casts only need the LiveData type to match.
        switch (localFieldId) {
            case 0:
                return onAccompanyVisibleChanged(((LiveData<Boolean>) (object)), fieldId);
            case 1:
                return onTitleListChanged(((ImageTextBindingBase) (object)), fieldId);
            case 2:
                return onAccompanyEnabledChanged(((LiveData<Boolean>) (object)), fieldId);
            case 3:
                return onInputTextChanged(((ObservableField<String>) (object)), fieldId);
            case 4:
                return onDoctorChanged(((LiveData<Outlet>) (object)), fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData used inside the header include is observed under the same
        // lifecycle as this binding.
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id accepted; any other id returns false and changes nothing.
        if (67 == variableId) {
            setDoctorVisit((DoctorVisitFormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorVisit(@Nullable DoctorVisitFormViewModel DoctorVisit) {
        this.doctorVisit = DoctorVisit;
        synchronized (this) {
            // 0x20 is part of every mask from 0x60 up, so a new model recomputes every view and
            // each registration is moved to the new model's observables.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DoctorVisitFormViewModel doctorVisit = this.doctorVisit;
        // doctorVisit.getVisitTimestamp() != null
        boolean visitTimestampJavaLangLongNull = false;
        Boolean isGiftAllowedGetValue;
        // DateUtils.formatDate(doctorVisit.getVisitDate())
        String visitDate1;
        Boolean isSampleAllowedGetValue;
        String doctorVisitRemark;
        String codeLabel;
        String degreeLabel;
        String textValue;

        // 0x7d is every bit except 0x2. For example, a remark edit sets only 0x8, so only the 0x68
        // block runs; the other locals stay null, but their views below are guarded by the same
        // masks, so they are not overwritten.
        if ((dirtyFlags & 0x7dL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> isGiftAllowed;
                if (doctorVisit != null) {
                    isGiftAllowed = doctorVisit.isGiftAllowed();
                } else {
                    isGiftAllowed = null;
                }
                // Re-registering slot 0 on each run points the observation at the current
                // LiveData, or drops it when there is no model, so a later value change sets 0x1
                // and reruns only this block and the gift card.
                updateLiveDataRegistration(0, isGiftAllowed);

                if (isGiftAllowed != null) {
                    isGiftAllowedGetValue = isGiftAllowed.getValue();
                } else {
                    isGiftAllowedGetValue = null;
                }
            } else {
                isGiftAllowedGetValue = null;
            }
            // The visit date and timestamp are not observed, so they refresh only on a new model
            // (0x20) or a full invalidate (0x40).
            if ((dirtyFlags & 0x60L) != 0) {
                Calendar visitDate;
                Long visitTimestamp;
                if (doctorVisit != null) {
                    visitDate = doctorVisit.getVisitDate();
                    visitTimestamp = doctorVisit.getVisitTimestamp();
                } else {
                    visitDate = null;
                    visitTimestamp = null;
                }
                // formatDate is called even when visitDate is null, and its result goes straight
                // to accompanyLabel.
                visitDate1 = DateUtils.formatDate(visitDate);
                if (visitTimestamp != null) {
                    visitTimestampJavaLangLongNull = true;
                }
            } else {
                visitDate1 = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> isSampleAllowed;
                if (doctorVisit != null) {
                    isSampleAllowed = doctorVisit.isSampleAllowed();
                } else {
                    isSampleAllowed = null;
                }
                updateLiveDataRegistration(2, isSampleAllowed);

                if (isSampleAllowed != null) {
                    isSampleAllowedGetValue = isSampleAllowed.getValue();
                } else {
                    isSampleAllowedGetValue = null;
                }
            } else {
                isSampleAllowedGetValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> remark;
                if (doctorVisit != null) {
                    remark = doctorVisit.getRemark();
                } else {
                    remark = null;
                }
                // updateRegistration is used here because the remark is an ObservableField, not
                // LiveData.
                updateRegistration(3, remark);

                if (remark != null) {
                    doctorVisitRemark = remark.get();
                } else {
                    doctorVisitRemark = null;
                }
            } else {
                doctorVisitRemark = null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Outlet> doctor;
                if (doctorVisit != null) {
                    doctor = doctorVisit.getDoctor();
                } else {
                    doctor = null;
                }
                updateLiveDataRegistration(4, doctor);

                Outlet doctorGetValue;
                if (doctor != null) {
                    doctorGetValue = doctor.getValue();
                } else {
                    doctorGetValue = null;
                }

                String doctorGetCode;
                String doctorGetName;
                String doctorGetCity;
                // A null doctor value leaves code, city and name null, and the labels are still
                // formatted with them.
                if (doctorGetValue != null) {
                    doctorGetCode = doctorGetValue.getCode();
                    doctorGetCity = doctorGetValue.getCity();
                    doctorGetName = doctorGetValue.getName();
                } else {
                    doctorGetName = null;
                    doctorGetCode = null;
                    doctorGetCity = null;
                }
                // labelOne pairs the common_code_tv string with the doctor's code, labelTwo pairs
                // doctor_degree_tv with the doctor's city, and labelThree gets the display text
                // for the name.
                codeLabel = DialogUtils.formatLabel(getRoot().getContext(), labelOne.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.common_code_tv), doctorGetCode);
                degreeLabel = DialogUtils.formatLabel(getRoot().getContext(), labelTwo.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.doctor_degree_tv), doctorGetCity);
                textValue = DialogUtils.getDisplayText(getRoot().getContext(), doctorGetName);
            } else {
                textValue = null;
                codeLabel = null;
                degreeLabel = null;
            }
        } else {
            textValue = null;
            isGiftAllowedGetValue = null;
            visitDate1 = null;
            codeLabel = null;
            isSampleAllowedGetValue = null;
            doctorVisitRemark = null;
            degreeLabel = null;
        }

        // Header text, header flag and the remarks text watcher are set only on a full invalidate,
        // at construction or a later invalidateAll; setDoctorVisit alone does not reapply them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.headerInclude.setText(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.accompany_with));
            this.headerInclude.setFlag(true);
            TextViewBindingAdapter.setTextWatcher(this.remarksInput, null, null, null, textChangeListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Passes true only when the visit has a non-null timestamp, and false when there is no
            // model.
            ViewBindingAdapters.setVisibleIf(this.addButton, visitTimestampJavaLangLongNull);
            TextViewBindingAdapter.setText(this.accompanyLabel, visitDate1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.remarksInput, doctorVisitRemark);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The raw Boolean is passed, so it is null when there is no model or the LiveData
            // holds no value yet.
            ViewBindingAdapters.setVisibleIf(this.firstCard, isGiftAllowedGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.secondCard, isSampleAllowedGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, codeLabel);
            TextViewBindingAdapter.setText(this.labelTwo, degreeLabel);
            TextViewBindingAdapter.setText(this.labelThree, textValue);
        }
        // The header's own pending bindings run after this binding's views on every pass,
        // including passes that recomputed nothing here.
        executeBindingsOn(this.headerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the header counts as pending for this binding too.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40, replacing any other bits; 0x40 is in every mask, so the next pass
            // recomputes everything, and the header is invalidated as well.
            dirtyFlags = 0x40L;
        }
        headerInclude.invalidateAll();
        requestRebind();
    }
}
