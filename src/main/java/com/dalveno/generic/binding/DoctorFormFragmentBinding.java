/*
 * Binds a doctor edit form both ways to DoctorEditViewModel. The constructor maps the inflated
 * views and calls invalidateAll. executeBindings copies the view model's seven String fields into
 * the text inputs and registers on each field. Text watchers write user edits back through the
 * inverse listeners. A later change to a registered field goes from onFieldChange to its handler,
 * which sets a dirty bit and leads to a pass that refreshes only that input. dirtyFlags is guarded
 * by synchronized(this) everywhere except the constructor; each pass ends by running the five
 * title includes' own bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctor.DoctorEditViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Two-way data binding for the doctor form. Seven text inputs mirror String ObservableFields on
 * DoctorEditViewModel, five included title layouts get fixed labels, and the card's visibility
 * follows the form type. The dirty bits are: 0x1, 0x4, 0x80, 0x100, 0x200, 0x400 and 0x800 for the
 * district, union, division, phone, name, thana and chamber address fields; 0x2, 0x8, 0x10, 0x20
 * and 0x40 for the degree, brand, institute, speciality and designation title includes; 0x1000 for
 * the view model; and 0x2000 for a full invalidate.
 */
public class DoctorFormFragmentBinding extends DoctorFormFragmentBindingBase {

    /**
     * Describes the 21 binding slots: the five title_list_layout includes sit inside the view at
     * slot 1 and fill slots 10 to 14, which the private constructor hands to the base class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // 21 is the total slot count and must equal the size passed to mapBindings in the public
        // constructor, or the casts in the private constructor read the wrong slots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        includedLayouts.setIncludes(1, new String[]{"title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout"}, new int[]{10, 11, 12, 13, 14}, new int[]{R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout});

        // Views that have ids but no bound values are found by id and put in slots 15 to 20, which
        // are passed straight to the base constructor.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.spinner_chamber_type, 15);
        viewIdToIndex.put(R.id.spinner_contact_type, 16);
        viewIdToIndex.put(R.id.market_fragment_container, 17);
        viewIdToIndex.put(R.id.segment_sub_segment_fragment_container, 18);
        viewIdToIndex.put(R.id.ll_image, 19);
        viewIdToIndex.put(R.id.btn_submit, 20);
    }

    @NonNull
    private final TextInputEditText divisionInput;
    @NonNull
    private final TextInputEditText thanaInput;
    @NonNull
    private final CardView cardView;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextInputEditText chamberAddressInput;
    @NonNull
    private final TextInputEditText districtInput;
    /**
     * Runs after the name input's text changes and copies that text into the view model's name
     * field; with no view model or a null field the edit is dropped. The set notifies back with
     * fieldId 0, so the next pass writes the same text to the input, and
     * TextViewBindingAdapter.setText skips text equal to what is shown, so the round trip stops
     * there.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(nameInput);
            // this.viewModel is read at change time, so after setViewModel the edits reach the new
            // view model without the watcher being attached again.
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> name = viewModel.getName();
                if (name != null) {
                    name.set(s);
                }
            }
        }
    };
    @NonNull
    private final TextInputEditText nameInput;
    /**
     * Same round trip as nameListener, for the chamber address input and field.
     */
    private InverseBindingListener chamberAddressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(chamberAddressInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> chamberAddress = viewModel.getChamberAddress();
                if (chamberAddress != null) {
                    chamberAddress.set(s);
                }
            }
        }
    };
    /**
     * Same round trip as nameListener, for the district input and field.
     */
    private InverseBindingListener districtListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(districtInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> district = viewModel.getDistrict();
                if (district != null) {
                    district.set(s);
                }
            }
        }
    };
    /**
     * Same round trip as nameListener, for the thana input and field.
     */
    private InverseBindingListener thanaListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(thanaInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> thana = viewModel.getThana();
                if (thana != null) {
                    thana.set(s);
                }
            }
        }
    };
    /**
     * Same round trip as nameListener, for the union input and field.
     */
    private InverseBindingListener unionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(unionInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> union = viewModel.getUnion();
                if (union != null) {
                    union.set(s);
                }
            }
        }
    };
    /**
     * Same round trip as nameListener, for the division input and field.
     */
    private InverseBindingListener divisionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(divisionInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> division = viewModel.getDivision();
                if(division != null) {
                    division.set(s);
                }
            }
        }
    };

    /**
     * Same round trip as nameListener, for the phone input and field.
     */
    private InverseBindingListener phoneListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(phoneInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> phone = viewModel.getPhone();
                if(phone != null) {
                    phone.set(s);
                }
            }
        }
    };
    @NonNull
    private final TextInputEditText phoneInput;
    @NonNull
    private final TextInputEditText unionInput;
    @NonNull
    private final ScrollView scrollView;
    /**
     * Pending work as a bit set tested against the masks in executeBindings; a bit is set by a
     * change handler, setViewModel or invalidateAll and cleared when a pass starts.
     */
    private long dirtyFlags;

    /**
     * mapBindings walks the inflated tree once and returns the 21-slot array that the private
     * constructor unpacks by index.
     */
    public DoctorFormFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, viewIdToIndex));
    }

    private DoctorFormFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots the base reserves; onFieldChange handles local ids
        // 0 to 11, and updateRegistration fills the text slots among them.
        super(bindingComponent, root, 12, (Button) bindings[20], (ImageTextBindingBase) bindings[10], (ImageTextBindingBase) bindings[11], (ImageTextBindingBase) bindings[14], (LinearLayout) bindings[19], (FragmentContainerView) bindings[17], (ImageTextBindingBase) bindings[13], (FragmentContainerView) bindings[18], (ImageTextBindingBase) bindings[12], (Spinner) bindings[15], (Spinner) bindings[16]);
        // All bits set for now; invalidateAll at the end of the constructor replaces this with
        // 0x2000.
        dirtyFlags = -1L;
        // bind container
        container = (LinearLayout) bindings[1];
        // Clears the tag that mapBindings matched, now that the view is held in a field.
        container.setTag(null);
        nameInput = (TextInputEditText) bindings[2];
        nameInput.setTag(null);
        cardView = (CardView) bindings[3];
        cardView.setTag(null);
        chamberAddressInput = (TextInputEditText) bindings[4];
        chamberAddressInput.setTag(null);
        districtInput = (TextInputEditText) bindings[5];
        districtInput.setTag(null);
        thanaInput = (TextInputEditText) bindings[6];
        thanaInput.setTag(null);
        unionInput = (TextInputEditText) bindings[7];
        unionInput.setTag(null);
        divisionInput = (TextInputEditText) bindings[8];
        divisionInput.setTag(null);
        phoneInput = (TextInputEditText) bindings[9];
        phoneInput.setTag(null);
        // Makes this binding the container of the include, so rebind requests from the include are
        // routed through this binding.
        setContainedBinding(layoutProductBrand);
        setContainedBinding(layoutSpeciality);
        // bind scrollView
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        setContainedBinding(layoutDegree);
        setContainedBinding(layoutDesignation);
        setContainedBinding(layoutInstitute);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets 0x2000 and schedules a pass, so the first executeBindings sets the titles, attaches
        // the watchers and fills every input.
        invalidateAll();
    }

    /**
     * Title handlers react only to fieldId 0 and return false for any other id. Their bits (0x2,
     * 0x8, 0x10, 0x20, 0x40) are outside 0x3F85, so a title-only change reads nothing from the
     * view model; the pass then only runs the includes' own bindings.
     */
    private boolean onChangeDegreeTitle(ImageTextBindingBase degreeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDesignationTitle(ImageTextBindingBase designationTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInstituteTitle(ImageTextBindingBase instituteTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBrandTitle(ImageTextBindingBase brandTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpecialityTitle(ImageTextBindingBase specialityTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * ObservableField.set notifies with fieldId 0. That sets 0x800, which the chamber address mask
     * 0x3800 picks up, so the input is refreshed on the next pass. The other text handlers do the
     * same with their own bits.
     */
    private boolean onChangeChamberAddressText(ObservableField<String> chamberAddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Like the other text handlers: only fieldId 0 counts, and the return value tells the caller
     * whether a rebind is needed.
     */
    private boolean onChangeDistrictText(ObservableField<String> districtText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUnionText(ObservableField<String> unionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThanaText(ObservableField<String> thanaText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameText(ObservableField<String> nameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDivisionText(ObservableField<String> divisionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhoneText(ObservableField<String> phoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the cast in each case must
        // match what that slot holds. For example, slot 0 holds the district field, so its change
        // lands in onChangeDistrictText and sets 0x1. Cases 1, 3, 4, 5 and 6 take the title
        // includes, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeDistrictText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDegreeTitle((ImageTextBindingBase) object, fieldId);
            case 2:
                return onChangeUnionText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBrandTitle((ImageTextBindingBase) object, fieldId);
            case 4:
                return onChangeInstituteTitle((ImageTextBindingBase) object, fieldId);
            case 5:
                return onChangeSpecialityTitle((ImageTextBindingBase) object, fieldId);
            case 6:
                return onChangeDesignationTitle((ImageTextBindingBase) object, fieldId);
            case 7:
                return onChangeDivisionText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangePhoneText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeThanaText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeChamberAddressText((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all five includes so anything they observe follows this form's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutDegree.setLifecycleOwner(lifecycleOwner);
        layoutDesignation.setLifecycleOwner(lifecycleOwner);
        layoutSpeciality.setLifecycleOwner(lifecycleOwner);
        layoutProductBrand.setLifecycleOwner(lifecycleOwner);
        layoutInstitute.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (67 == variableId) {
            setViewModel((DoctorEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DoctorEditViewModel viewModel) {
        // Bit 0x1000 is in every field mask and in the card mask, so the next pass re-reads all
        // seven fields, moves their registrations to the new view model's fields and recomputes
        // the card. Titles and watchers are not redone because 0x2000 is not set.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 67 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flag;
        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets
        // its bit again for a later pass instead of being lost.
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The text locals start null, so with no view model or a null field the input receives
        // null text. Example: setViewModel(null) sets 0x1000, every field mask matches, every
        // getter is skipped and all seven inputs are cleared.
        DoctorEditViewModel viewModel = this.viewModel;
        String districtText = null;
        String unionText = null;
        String nameText = null;
        String thanaText = null;
        String chamberAddressText = null;
        String phoneText = null;
        String divisionText = null;
        // Only used when 0x3000 is set, and in that case it is always assigned below.
        boolean showCard = false;

        // 0x3F85 is 0x3000 plus the seven text bits, so the view model is read only when an input
        // or the card needs refreshing.
        if ((flag & 0x3F85L) != 0L) {
            // Each field mask is 0x3000 plus the field's own bit, so the field is re-read on a
            // full invalidate, a new view model, or its own change. For example, district uses
            // 0x3001 = 0x2000 | 0x1000 | 0x1.
            if ((flag & 0x3001L) != 0L) {
                ObservableField<String> district = null;
                if (viewModel != null) {
                    district = viewModel.getDistrict();
                }
                // Registers the current field in slot 0, or null, which drops the old
                // registration; later changes to it reach onChangeDistrictText. Slot numbers here
                // and in onFieldChange must agree.
                updateRegistration(0, district);
                if (district != null) {
                    districtText = district.get();
                }
            }
            if ((flag & 0x3004L) != 0L) {
                ObservableField<String> union = null;
                if (viewModel != null) {
                    union = viewModel.getUnion();
                }
                updateRegistration(2, union);
                if (union != null) {
                    unionText = union.get();
                }
            }
            if ((flag & 0x3080L) != 0L) {
                ObservableField<String> division = null;
                if (viewModel != null) {
                    division = viewModel.getDivision();
                }
                updateRegistration(7, division);
                if (division != null) {
                    divisionText = division.get();
                }
            }
            if ((flag & 0x3100L) != 0L) {
                ObservableField<String> phone = null;
                if (viewModel != null) {
                    phone = viewModel.getPhone();
                }
                updateRegistration(8, phone);
                if (phone != null) {
                    phoneText = phone.get();
                }
            }
            if ((flag & 0x3200L) != 0L) {
                ObservableField<String> name = null;
                if (viewModel != null) {
                    name = viewModel.getName();
                }
                updateRegistration(9, name);
                if (name != null) {
                    nameText = name.get();
                }
            }
            if ((flag & 0x3400L) != 0L) {
                ObservableField<String> thana = null;
                if (viewModel != null) {
                    thana = viewModel.getThana();
                }
                updateRegistration(10, thana);
                if (thana != null) {
                    thanaText = thana.get();
                }
            }
            // getSelectedIndex is not registered, so the card is re-evaluated only on a new view
            // model or a full invalidate; with no view model the index counts as 0 and the card is
            // shown.
            if ((flag & 0x3000L) != 0L) {
                // the card is only shown when the form type is 0
                showCard = (viewModel != null ? viewModel.getSelectedIndex() : 0) == 0;
            }
            if ((flag & 0x3800L) != 0L) {
                ObservableField<String> chamberAddress = null;
                if (viewModel != null) {
                    chamberAddress = viewModel.getChamberAddress();
                }
                // Slot 11 matches case 11 in onFieldChange.
                updateRegistration(11, chamberAddress);
                if (chamberAddress != null) {
                    chamberAddressText = chamberAddress.get();
                }
            }
        }

        // Done once per invalidateAll: fixed title strings from resources and the text watchers.
        // The watchers stay attached between passes, so a field change or a new view model does
        // not add them again.
        if ((flag & 0x2000L) != 0L) {

            layoutDegree.setText(getRoot().getResources().getString(R.string.degree));
            layoutDegree.setFlag(true);

            layoutDesignation.setText(getRoot().getResources().getString(R.string.doctor_designation));
            layoutDesignation.setFlag(true);

            layoutInstitute.setText(getRoot().getResources().getString(R.string.institute));
            layoutInstitute.setFlag(true);

            // The three nulls leave out the before, on and after text hooks; the inverse listener
            // in the last argument is notified on each text change.
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(chamberAddressInput, null, null, null, chamberAddressListener);
            TextViewBindingAdapter.setTextWatcher(districtInput, null, null, null, districtListener);
            TextViewBindingAdapter.setTextWatcher(thanaInput, null, null, null, thanaListener);
            TextViewBindingAdapter.setTextWatcher(unionInput, null, null, null, unionListener);
            TextViewBindingAdapter.setTextWatcher(divisionInput, null, null, null, divisionListener);
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, phoneListener);

            layoutProductBrand.setText(getRoot().getResources().getString(R.string.product_brand));
            layoutProductBrand.setFlag(true);

            layoutSpeciality.setText(getRoot().getResources().getString(R.string.speciality));
            layoutSpeciality.setFlag(true);
        }

        // Writes come after all reads and use the same masks, so an input is set only when its
        // value was re-read in this pass.
        if ((flag & 0x3200L) != 0L) {
            TextViewBindingAdapter.setText(nameInput, nameText);
        }
        if ((flag & 0x3000L) != 0L) {
            ViewBindingAdapters.setVisibleIf(cardView, showCard);
        }
        if ((flag & 0x3800L) != 0L) {
            TextViewBindingAdapter.setText(chamberAddressInput, chamberAddressText);
        }
        if ((flag & 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(districtInput, districtText);
        }
        if ((flag & 0x3400L) != 0L) {
            TextViewBindingAdapter.setText(thanaInput, thanaText);
        }
        if ((flag & 0x3004L) != 0L) {
            TextViewBindingAdapter.setText(unionInput, unionText);
        }
        if ((flag & 0x3080L) != 0L) {
            TextViewBindingAdapter.setText(divisionInput, divisionText);
        }
        if ((flag & 0x3100L) != 0L) {
            TextViewBindingAdapter.setText(phoneInput, phoneText);
        }

        // Runs the includes' pending bindings after their text and flag were set above, so titles
        // appear in the same pass.
        ViewDataBinding.executeBindingsOn(layoutDegree);
        ViewDataBinding.executeBindingsOn(layoutDesignation);
        ViewDataBinding.executeBindingsOn(layoutSpeciality);
        ViewDataBinding.executeBindingsOn(layoutProductBrand);
        ViewDataBinding.executeBindingsOn(layoutInstitute);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (layoutDegree.hasPendingBindings()) return true;
        if (layoutDesignation.hasPendingBindings()) return true;
        if (layoutSpeciality.hasPendingBindings()) return true;
        if (layoutProductBrand.hasPendingBindings()) return true;
        if (layoutInstitute.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000L;
        }
        layoutDegree.invalidateAll();
        layoutDesignation.invalidateAll();
        layoutSpeciality.invalidateAll();
        layoutProductBrand.invalidateAll();
        layoutInstitute.invalidateAll();
        requestRebind();
    }
}
