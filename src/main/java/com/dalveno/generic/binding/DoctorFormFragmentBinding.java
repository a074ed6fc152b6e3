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
 * institute, speciality, address, phone, name, brand and designation fields; 0x2, 0x8, 0x10, 0x20
 * and 0x40 for the degree, brand, institute, speciality and designation title includes; 0x1000 for
 * the view model; and 0x2000 for a full invalidate.
 */
public class DoctorFormFragmentBinding extends DoctorFormFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // 21 is the total number of bound views. Every index in both tables must stay below it and
        // must match the casts in the private constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        // The five title layouts are included inside the view at index 1 and land at indexes 10 to
        // 14.
        includedLayouts.setIncludes(1, new String[]{"title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout"}, new int[]{10, 11, 12, 13, 14}, new int[]{R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout});

        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.spinner_chamber_type, 15);
        viewIdToIndex.put(R.id.spinner_contact_type, 16);
        viewIdToIndex.put(R.id.market_fragment_container, 17);
        viewIdToIndex.put(R.id.segment_sub_segment_fragment_container, 18);
        viewIdToIndex.put(R.id.ll_image, 19);
        viewIdToIndex.put(R.id.btn_submit, 20);
    }

    @NonNull
    private final TextInputEditText addressInput;
    @NonNull
    private final TextInputEditText brandInput;
    @NonNull
    private final CardView cardView;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextInputEditText designationInput;
    @NonNull
    private final TextInputEditText instituteInput;
    /**
     * This is the inverse side of the two-way binding: it copies the edited text into the view
     * model's name field. It does nothing while no view model is set or the getter returns null,
     * so edits made then never reach the model. The listeners below follow the same pattern for
     * their own fields.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(nameInput);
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
    private InverseBindingListener designationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(designationInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> designation = viewModel.getChamberAddress();
                if (designation != null) {
                    designation.set(s);
                }
            }
        }
    };
    private InverseBindingListener instituteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(instituteInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> institute = viewModel.getDistrict();
                if (institute != null) {
                    institute.set(s);
                }
            }
        }
    };
    private InverseBindingListener brandListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(brandInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> brand = viewModel.getThana();
                if (brand != null) {
                    brand.set(s);
                }
            }
        }
    };
    private InverseBindingListener specialityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(specialityInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> speciality = viewModel.getUnion();
                if (speciality != null) {
                    speciality.set(s);
                }
            }
        }
    };
    private InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(addressInput);
            DoctorEditViewModel viewModel = DoctorFormFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> address = viewModel.getDivision();
                if(address != null) {
                    address.set(s);
                }
            }
        }
    };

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
    private final TextInputEditText specialityInput;
    @NonNull
    private final ScrollView scrollView;
    private long dirtyFlags;

    public DoctorFormFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once and returns the views by index, and the private
        // constructor relies on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, viewIdToIndex));
    }

    private DoctorFormFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of local field ids, 0 to 11, used by both onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 12, (Button) bindings[20], (ImageTextBindingBase) bindings[10], (ImageTextBindingBase) bindings[11], (ImageTextBindingBase) bindings[14], (LinearLayout) bindings[19], (FragmentContainerView) bindings[17], (ImageTextBindingBase) bindings[13], (FragmentContainerView) bindings[18], (ImageTextBindingBase) bindings[12], (Spinner) bindings[15], (Spinner) bindings[16]);
        // invalidateAll at the end of the constructor overwrites this, leaving only 0x2000 set.
        dirtyFlags = -1L;
        // bind container
        container = (LinearLayout) bindings[1];
        // The tag was only needed so mapBindings could find this view. The other setTag(null)
        // calls below do the same.
        container.setTag(null);
        nameInput = (TextInputEditText) bindings[2];
        nameInput.setTag(null);
        cardView = (CardView) bindings[3];
        cardView.setTag(null);
        designationInput = (TextInputEditText) bindings[4];
        designationInput.setTag(null);
        instituteInput = (TextInputEditText) bindings[5];
        instituteInput.setTag(null);
        brandInput = (TextInputEditText) bindings[6];
        brandInput.setTag(null);
        specialityInput = (TextInputEditText) bindings[7];
        specialityInput.setTag(null);
        addressInput = (TextInputEditText) bindings[8];
        addressInput.setTag(null);
        phoneInput = (TextInputEditText) bindings[9];
        phoneInput.setTag(null);
        // Makes this binding the include's parent, so the include's rebind requests go through
        // this binding.
        setContainedBinding(layoutProductBrand);
        setContainedBinding(layoutSpeciality);
        // bind scrollView
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        setContainedBinding(layoutDegree);
        setContainedBinding(layoutDesignation);
        setContainedBinding(layoutInstitute);
        setRootTag(root);
        // This must run after every field is assigned, because it calls invalidateAll on the
        // includes and schedules the first bind.
        invalidateAll();
    }

    /**
     * fieldId 0 is the whole-object change notification. No branch in executeBindings tests 0x2,
     * so the only effect is to mark this binding dirty and get a rebind, which runs the includes
     * again. The other title handlers work the same way with their own bits.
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
     * ObservableField.set notifies with fieldId 0. That sets 0x800, which the designation mask
     * 0x3800 picks up, so the input is refreshed on the next pass. The other text handlers do the
     * same with their own bits.
     */
    private boolean onChangeDesignationText(ObservableField<String> designationText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInstituteText(ObservableField<String> instituteText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpecialityText(ObservableField<String> specialityText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBrandText(ObservableField<String> brandText, int fieldId) {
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

    private boolean onChangeAddressText(ObservableField<String> addressText, int fieldId) {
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

    /**
     * Routes a change from a registered observable by its local field id. These ids must match the
     * first argument of each updateRegistration call in executeBindings. Returning true asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInstituteText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDegreeTitle((ImageTextBindingBase) object, fieldId);
            case 2:
                return onChangeSpecialityText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBrandTitle((ImageTextBindingBase) object, fieldId);
            case 4:
                return onChangeInstituteTitle((ImageTextBindingBase) object, fieldId);
            case 5:
                return onChangeSpecialityTitle((ImageTextBindingBase) object, fieldId);
            case 6:
                return onChangeDesignationTitle((ImageTextBindingBase) object, fieldId);
            case 7:
                return onChangeAddressText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangePhoneText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeBrandText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeDesignationText((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Forwards the owner to every include; without it, LiveData inside them is not observed.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
        if (67 == variableId) {
            setViewModel((DoctorEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x1000 is in every field mask, so a new view model re-reads and re-registers all seven
     * fields and the card visibility.
     */
    @Override
    public void setViewModel(@Nullable DoctorEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are taken and cleared under the lock, and binding then runs outside it. A
        // change that arrives meanwhile sets new bits and schedules another pass rather than being
        // lost.
        long flag;
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0L;
        }
        DoctorEditViewModel viewModel = this.viewModel;
        // These stay null when the view model or its field is missing, so setText below clears
        // that input.
        String instituteText = null;
        String specialityText = null;
        String nameText = null;
        String brandText = null;
        String designationText = null;
        String phoneText = null;
        String addressText = null;
        boolean showCard = false;

        // 0x3F85 is the union of every mask tested inside. A change to a title include alone
        // therefore skips all view-model reads.
        if ((flag & 0x3F85L) != 0L) {
            // Each field mask is 0x3000 plus the field's own bit, so the field is re-read on a
            // full invalidate, a new view model, or its own change. For example, institute uses
            // 0x3001 = 0x2000 | 0x1000 | 0x1.
            if ((flag & 0x3001L) != 0L) {
                ObservableField<String> institute = null;
                if (viewModel != null) {
                    institute = viewModel.getDistrict();
                }
                // Registers the field under local id 0 so its changes reach onFieldChange. Passing
                // null drops the previous registration, so a field from an earlier view model
                // stops triggering rebinds.
                updateRegistration(0, institute);
                if (institute != null) {
                    instituteText = institute.get();
                }
            }
            if ((flag & 0x3004L) != 0L) {
                ObservableField<String> speciality = null;
                if (viewModel != null) {
                    speciality = viewModel.getUnion();
                }
                updateRegistration(2, speciality);
                if (speciality != null) {
                    specialityText = speciality.get();
                }
            }
            if ((flag & 0x3080L) != 0L) {
                ObservableField<String> address = null;
                if (viewModel != null) {
                    address = viewModel.getDivision();
                }
                updateRegistration(7, address);
                if (address != null) {
                    addressText = address.get();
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
                ObservableField<String> brand = null;
                if (viewModel != null) {
                    brand = viewModel.getThana();
                }
                updateRegistration(10, brand);
                if (brand != null) {
                    brandText = brand.get();
                }
            }
            // With no view model, the form type counts as 0, so the card is shown.
            if ((flag & 0x3000L) != 0L) {
                // the card is only shown when the form type is 0
                showCard = (viewModel != null ? viewModel.getSelectedIndex() : 0) == 0;
            }
            if ((flag & 0x3800L) != 0L) {
                ObservableField<String> designation = null;
                if (viewModel != null) {
                    designation = viewModel.getChamberAddress();
                }
                updateRegistration(11, designation);
                if (designation != null) {
                    designationText = designation.get();
                }
            }
        }

        // Only invalidateAll sets 0x2000, so labels and text watchers are installed once per full
        // invalidate and not again on setViewModel. The listeners read the view model at call
        // time, so they follow a later setViewModel without being reinstalled.
        if ((flag & 0x2000L) != 0L) {

            layoutDegree.setText(getRoot().getResources().getString(R.string.degree));
            layoutDegree.setFlag(true);

            layoutDesignation.setText(getRoot().getResources().getString(R.string.doctor_designation));
            layoutDesignation.setFlag(true);

            layoutInstitute.setText(getRoot().getResources().getString(R.string.institute));
            layoutInstitute.setFlag(true);

            // setTextWatcher replaces any watcher it installed earlier, so repeated full
            // invalidates do not stack watchers.
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(designationInput, null, null, null, designationListener);
            TextViewBindingAdapter.setTextWatcher(instituteInput, null, null, null, instituteListener);
            TextViewBindingAdapter.setTextWatcher(brandInput, null, null, null, brandListener);
            TextViewBindingAdapter.setTextWatcher(specialityInput, null, null, null, specialityListener);
            TextViewBindingAdapter.setTextWatcher(addressInput, null, null, null, addressListener);
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, phoneListener);

            layoutProductBrand.setText(getRoot().getResources().getString(R.string.product_brand));
            layoutProductBrand.setFlag(true);

            layoutSpeciality.setText(getRoot().getResources().getString(R.string.speciality));
            layoutSpeciality.setFlag(true);
        }

        // The adapter's setText leaves the view alone when the text is unchanged, so a value
        // written back by nameListener does not loop back into the input.
        if ((flag & 0x3200L) != 0L) {
            TextViewBindingAdapter.setText(nameInput, nameText);
        }
        if ((flag & 0x3000L) != 0L) {
            ViewBindingAdapters.setVisibleIf(cardView, showCard);
        }
        if ((flag & 0x3800L) != 0L) {
            TextViewBindingAdapter.setText(designationInput, designationText);
        }
        if ((flag & 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(instituteInput, instituteText);
        }
        if ((flag & 0x3400L) != 0L) {
            TextViewBindingAdapter.setText(brandInput, brandText);
        }
        if ((flag & 0x3004L) != 0L) {
            TextViewBindingAdapter.setText(specialityInput, specialityText);
        }
        if ((flag & 0x3080L) != 0L) {
            TextViewBindingAdapter.setText(addressInput, addressText);
        }
        if ((flag & 0x3100L) != 0L) {
            TextViewBindingAdapter.setText(phoneInput, phoneText);
        }

        // The includes run after their labels were set above, so they show the new values in this
        // same pass.
        ViewDataBinding.executeBindingsOn(layoutDegree);
        ViewDataBinding.executeBindingsOn(layoutDesignation);
        ViewDataBinding.executeBindingsOn(layoutSpeciality);
        ViewDataBinding.executeBindingsOn(layoutProductBrand);
        ViewDataBinding.executeBindingsOn(layoutInstitute);
    }

    /**
     * The binding is pending if it or any include still has changes to apply.
     */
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
            // This assigns rather than ORs. 0x2000 alone is in every mask in executeBindings, so
            // one pass rebuilds everything and any earlier bits are redundant.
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
