/*
 * Keeps a chemist edit form and a ChemistManageViewModel in step using Android data binding. Text
 * typed into the ten edit texts and the included credit-limit input is written into the view
 * model's ObservableFields through inverse listeners. Changes to those fields, to two LiveData
 * lists and to the included layouts come back through onFieldChange, each as one bit in
 * mDirtyFlags. A rebind then runs executeBindings, which snapshots and clears the bits and pushes
 * only the affected values and visibilities to the views and the five included bindings.
 * setViewModel and invalidateAll set two high bits that make every value block rerun, so the
 * registrations follow the current view model.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.database.entity.DistributionRoute;
import com.dalveno.generic.ui.chemist.ChemistManageViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * Binds the chemist form to ChemistManageViewModel in both directions. The edit texts pair with
 * view-model fields as follows: etFirst with district, etSecond with thana, etThird with union,
 * etFourth with name, etFifth with code, etSixth with address, etSeventh with phone, etEighth
 * with mobile, etNinth with ownerName and etTenth with division. The included credit-limit creditLimitInput
 * pairs with creditLimit.
 */
public class ChemistFormBinding extends ChemistFormBindingBase {
    /**
     * Tells mapBindings which of the 21 view slots hold included layouts; the static block fills
     * it so that slots 14 to 18, inside the layout in slot 1, become child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the views that are found by resource id rather than by binding tag to their slots in
     * the bindings array; here these are slots 19 and 20.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 is the layout root; the constructor clears its tag like the other tagged views.
     */
    private final ScrollView scrollView;
    private final LinearLayout rootLayout;
    /**
     * The edit texts do not sit in layout order: first to third come from slots 10 to 12, while
     * fourth and fifth to tenth come from slots 2 and 4 to 9. The constructor and the callbacks
     * rely on this mapping.
     */
    private final TextInputEditText etFirst;
    private final TextInputEditText etSecond;
    private final TextInputEditText etThird;
    private final TextInputEditText etFourth;
    /**
     * Slot 3; executeBindings hides it whenever the view model's isAutoGenerateCode returns true,
     * and shows it otherwise.
     */
    private final CardView cardView;
    private final TextInputEditText etFifth;
    private final TextInputEditText etSixth;
    private final TextInputEditText etSeventh;
    private final TextInputEditText etEighth;
    private final TextInputEditText etNinth;
    private final TextInputEditText etTenth;
    /**
     * Holds the listener that was attached to the credit-limit input on the last full rebind. It
     * starts as null, so the first setBindingInverseListener call attaches without detaching
     * anything, and executeBindings updates it only after that call.
     */
    private androidx.databinding.InverseBindingListener mOldCreditLimitCallback;
    /**
     * Listens for property change 19 on the included credit-limit binding and copies its text into
     * the view model's creditLimit field. With no view model or no creditLimit field, the typed text is not
     * stored.
     */
    private ViewDataBinding.PropertyChangedInverseListener mCreditLimitCallback = new ViewDataBinding.PropertyChangedInverseListener(19) {
        @Override
        public void onChange() {
            String value = creditLimitInput.getValue();
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> creditLimit = vm.getCreditLimit();
                if (creditLimit != null) {
                    creditLimit.set(value);
                }
            }
        }
    };
    /**
     * The ten text-watcher callbacks all follow one pattern: read the edit text as a string and
     * set it on the matching view-model field. That set fires a field change, which returns
     * through onFieldChange as a dirty bit and a rebind that writes the same text back into the
     * view; TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
     * ends the loop.
     */
    private androidx.databinding.InverseBindingListener mFirstInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the view's editable text into a plain String, the type that the
            // ObservableField holds.
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirst);
            ChemistManageViewModel vm = viewModel;
            // Until setViewModel has run, viewModel is null, and the typed text stays only in the
            // view.
            if (vm != null) {
                androidx.databinding.ObservableField<String> district = vm.getDistrict();
                if (district != null) {
                    district.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mSecondInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSecond);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> thana = vm.getThana();
                if (thana != null) {
                    thana.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mThirdInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etThird);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> union = vm.getUnion();
                if (union != null) {
                    union.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mFourthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFourth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> name = vm.getName();
                if (name != null) {
                    name.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mFifthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFifth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> code = vm.getCode();
                if (code != null) {
                    code.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mSixthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSixth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> address = vm.getAddress();
                if (address != null) {
                    address.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mSeventhInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSeventh);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> phone = vm.getPhone();
                if (phone != null) {
                    phone.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mEighthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEighth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> mobile = vm.getMobile();
                if (mobile != null) {
                    mobile.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mNinthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNinth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> ownerName = vm.getOwnerName();
                if (ownerName != null) {
                    ownerName.set(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mTenthInputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTenth);
            ChemistManageViewModel vm = viewModel;
            if (vm != null) {
                androidx.databinding.ObservableField<String> division = vm.getDivision();
                if (division != null) {
                    division.set(value);
                }
            }
        }
    };
    /**
     * Bits 0 to 17 mirror the local field ids in onFieldChange. 0x40000 means a new view model and
     * 0x80000 means a full rebind. 0x100000 and 0x200000 are set only on the local copy in
     * executeBindings. The starting value of -1 is replaced with 0x80000 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflation path: mapBindings walks the view tree from root and fills a 21-slot array, using
     * the tags, sIncludes and sViewsWithIds, before the private constructor assigns the slots.
     */
    public ChemistFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 21 must match the slot count given to IncludedLayouts in the static block; a view
        // with a higher slot number would not fit in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each array slot to its expected view or binding type, so a layout whose slot types
     * change breaks here with a ClassCastException.
     */
    private ChemistFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local field ids the base class tracks; it covers ids 0 through 17,
        // which onFieldChange handles.
        super(bindingComponent, root, 18
                , (Button) bindings[20]
                , (InputBinding) bindings[14]
                , (SpinnerBinding) bindings[17]
                , (ImageToggleBinding) bindings[18]
                , (FragmentContainerView) bindings[19]
                , (ImageTextBindingBase) bindings[15]
                , (SpinnerBinding) bindings[16]
                , (FragmentContainerView) bindings[13]
        );
        // Links each included binding to this one, so that changes in the child reach this
        // binding's onFieldChange under the ids used for the layouts.
        this.setContainedBinding(creditLimitInput);
        this.setContainedBinding(layoutDistributionRoute);
        this.setContainedBinding(layoutImage);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate the view, so the view is not mistaken for
        // a binding target later.
        this.scrollView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.etFirst = (TextInputEditText) bindings[10];
        this.etFirst.setTag(null);
        this.etSecond = (TextInputEditText) bindings[11];
        this.etSecond.setTag(null);
        this.etThird = (TextInputEditText) bindings[12];
        this.etThird.setTag(null);
        this.etFourth = (TextInputEditText) bindings[2];
        this.etFourth.setTag(null);
        this.cardView = (CardView) bindings[3];
        this.cardView.setTag(null);
        this.etFifth = (TextInputEditText) bindings[4];
        this.etFifth.setTag(null);
        this.etSixth = (TextInputEditText) bindings[5];
        this.etSixth.setTag(null);
        this.etSeventh = (TextInputEditText) bindings[6];
        this.etSeventh.setTag(null);
        this.etEighth = (TextInputEditText) bindings[7];
        this.etEighth.setTag(null);
        this.etNinth = (TextInputEditText) bindings[8];
        this.etNinth.setTag(null);
        this.etTenth = (TextInputEditText) bindings[9];
        this.etTenth.setTag(null);
        this.setContainedBinding(layoutProductLine);
        this.setContainedBinding(layoutSalesCenter);
        this.subSegmentLayout.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        this.setRootTag(root);
        // Starts with a full rebind, so the first executeBindings fills every view and attaches
        // every text watcher and inverse listener.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration or updateLiveDataRegistration, and
        // each handler sets bit 1L << localFieldId. For example, mobile is registered as 0 and sets
        // 0x1, and name is registered as 15 and sets 0x8000.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMobile((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelDistributionRoutes((LiveData<List<DistributionRoute>>) object, fieldId);
            case 2:
                return onChangeViewModelDistrict((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelSalesCenters((LiveData<List<Branch>>) object, fieldId);
            case 5:
                return onChangeViewModelPhone((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelAddress((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelCreditLimit((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8:
                return onChangeCreditLimitLayout((InputBinding) object, fieldId);
            case 9:
                return onChangeDistributionRouteLayout((SpinnerBinding) object, fieldId);
            case 10:
                return onChangeViewModelOwnerName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelThana((androidx.databinding.ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelUnion((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13:
                return onChangeSalesCenterLayout((SpinnerBinding) object, fieldId);
            case 14:
                return onChangeImageLayout((ImageToggleBinding) object, fieldId);
            case 15:
                return onChangeViewModelName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 16:
                return onChangeProductLineLayout((ImageTextBindingBase) object, fieldId);
            case 17:
                return onChangeViewModelDivision((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        // Unknown ids return false, which tells the base class that no rebind is needed.
        return false;
    }


    /**
     * The included-layout ids 8, 9, 13, 14 and 16 set bits 0x100, 0x200, 0x2000, 0x4000 and
     * 0x10000. None of these bits lies inside the 0xe9cff mask, so such a change leaves all values
     * at their defaults in executeBindings. The rebind mainly leads to the executeBindingsOn calls
     * at its end.
     */
    private boolean onChangeCreditLimitLayout(InputBinding creditLimitInput, int fieldId) {
        // Only fieldId 0 is taken as a change that needs a rebind; any other property id returns
        // false and leaves the flags alone.
        if (fieldId == 0) {
            // mDirtyFlags is shared with executeBindings, which reads and clears it under the same
            // lock, so a bit set here is never lost between that read and the clear.
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            // Returning true makes the base class schedule executeBindings.
            return true;
        }
        return false;
    }

    private boolean onChangeDistributionRouteLayout(SpinnerBinding layoutDistributionRoute,
                                                    int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageLayout(ImageToggleBinding layoutImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductLineLayout(ImageTextBindingBase layoutProductLine, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSalesCenterLayout(SpinnerBinding layoutSalesCenter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Address is id 6, so this sets 0x40. executeBindings tests it with the mask 0xc0040, which
     * rereads the field and updates etSixth.
     */
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField<String> viewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Code is id 3, giving bit 0x8 and mask 0xc0008, which refreshes etFifth.
     */
    private boolean onChangeViewModelCode(androidx.databinding.ObservableField<String> viewModelCode,
                                               int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Credit limit is id 7 and bit 0x80. The refresh sends the value into the included
     * credit-limit binding through setValue, not to an edit text in this layout.
     */
    private boolean onChangeViewModelCreditLimit(androidx.databinding.ObservableField<String> viewModelCreditLimit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The LiveData list of distribution routes is id 1 and bit 0x2. Its change recomputes only
     * whether the distribution-route spinner is visible; the list itself is not handed to that
     * spinner here.
     */
    private boolean onChangeViewModelDistributionRoutes(LiveData<List<DistributionRoute>> viewModelDistributionRoutes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * District is id 2, bit 0x4, which refreshes etFirst.
     */
    private boolean onChangeViewModelDistrict(androidx.databinding.ObservableField<String> viewModelDistrict, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Division is id 17, bit 0x20000, which refreshes etTenth.
     */
    private boolean onChangeViewModelDivision(androidx.databinding.ObservableField<String> viewModelDivision, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Mobile is id 0, bit 0x1, which refreshes etEighth.
     */
    private boolean onChangeViewModelMobile(androidx.databinding.ObservableField<String> viewModelMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Name is id 15, bit 0x8000, which refreshes etFourth.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<String> viewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Owner name is id 10, bit 0x400, which refreshes etNinth.
     */
    private boolean onChangeViewModelOwnerName(androidx.databinding.ObservableField<String> viewModelOwnerName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Phone is id 5, bit 0x20, which refreshes etSeventh.
     */
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The sales-centre LiveData is id 4, bit 0x10; like the route list, it only drives the
     * visibility of the sales-centre spinner.
     */
    private boolean onChangeViewModelSalesCenters(LiveData<List<Branch>> viewModelSalesCenters,
                                                  int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Thana is id 11, bit 0x800, which refreshes etSecond.
     */
    private boolean onChangeViewModelThana(androidx.databinding.ObservableField<String> viewModelThana, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Union is id 12, bit 0x1000, which refreshes etThird.
     */
    private boolean onChangeViewModelUnion(androidx.databinding.ObservableField<String> viewModelUnion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to all five included bindings. LiveData registered through
     * updateLiveDataRegistration, here and in the children, is observed only once an owner is set.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.creditLimitInput.setLifecycleOwner(lifecycleOwner);
        this.layoutProductLine.setLifecycleOwner(lifecycleOwner);
        this.layoutSalesCenter.setLifecycleOwner(lifecycleOwner);
        this.layoutDistributionRoute.setLifecycleOwner(lifecycleOwner);
        this.layoutImage.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 67 is the only variable id this binding accepts, and it is routed to setViewModel; any other
     * id is reported as not set by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setViewModel((ChemistManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Does not compare the new view model with the old one, so setting the same instance again
     * still forces every view-model block to rerun.
     */
    @Override
    public void setViewModel(ChemistManageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40000 is part of every 0xc0000-based mask in executeBindings, so each field is
            // reread and reregistered against the new view model, and the three visibility flags
            // are recomputed.
            mDirtyFlags |= 0x40000L;
        }
        // Notifies observers of this binding that the view model variable, id 67, has changed.
        this.notifyPropertyChanged(67);
        // Schedules executeBindings rather than running it at once, so several setter calls in a
        // row are merged into one pass.
        super.requestRebind();
    }

    /**
     * Computes values only for the dirty bits, then writes them to the views. Each value block
     * tests 0xc0000 together with its own bit, so a new view model or a full rebind refreshes
     * everything, while a single field change touches only its own view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a copy and clearing under the lock means a change that arrives while binding is
        // running sets a fresh bit for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChemistManageViewModel viewModel = this.viewModel;
        String addressValue;
        String unionValue;
        boolean creditLimitVisible;
        String divisionValue;
        String nameValue;
        String codeValue;
        String districtValue;
        String creditLimitValue;
        boolean subSegmentEnabled;
        boolean distributionRouteVisible;
        boolean cardVisible;
        String thanaValue;
        boolean salesCenterVisible;
        String phoneValue;
        String ownerNameValue;
        String mobileValue;
        // 0xe9cff combines bits 0 to 7, 10 to 12, 15 and 17 to 19: every view-model field and both
        // high bits, but not the included-layout bits. For example, a change with only 0x4000 set
        // skips this whole block, and all locals take their defaults.
        if ((dirtyFlags & 0xe9cffL) != 0L) {
            // The three view-model flags are read only when the view model is replaced or on a
            // full rebind, not when a single field changes.
            long viewModelFlags = dirtyFlags & 0xc0000L;
            if (viewModelFlags != 0L) {
                boolean cardHidden;
                if (viewModel != null) {
                    // With a null view model, all three flags fall back to false, so the
                    // credit-limit input and the sub-segment layout end up hidden, while the card
                    // is shown because cardHidden is also false.
                    subSegmentEnabled = viewModel.isSegmentVisible();
                    cardHidden = viewModel.isAutoGenerateCode();
                    creditLimitVisible = viewModel.isShowCreditLimit();
                } else {
                    subSegmentEnabled = false;
                    cardHidden = false;
                    creditLimitVisible = false;
                }
                if (viewModelFlags != 0L) {
                    // Records on the local copy which way subSegmentEnabled went; the sub-segment
                    // check after this block reads 0x200000 to decide whether to query
                    // isSubSegmentVisible.
                    if (subSegmentEnabled) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                cardVisible = !cardHidden;
            } else {
                // These defaults are never applied to the views, because the visibility setters
                // run only when viewModelFlags is non-zero.
                cardVisible = false;
                subSegmentEnabled = false;
                creditLimitVisible = false;
            }
            // For example, a set() on mobile marks bit 0x1; 0x1 & 0xc0001 is non-zero, so this
            // block runs, while the other field blocks see their own bit clear and keep null.
            if ((dirtyFlags & 0xc0001L) != 0L) {
                androidx.databinding.ObservableField<String> mobile;
                if (viewModel != null) {
                    mobile = viewModel.getMobile();
                } else {
                    mobile = null;
                }
                // updateRegistration moves the listener from any earlier mobile field to this one. A
                // later set() on it arrives in onFieldChange as id 0.
                this.updateRegistration(0, mobile);
                if (mobile != null) {
                    mobileValue = mobile.get();
                } else {
                    mobileValue = null;
                }
            } else {
                mobileValue = null;
            }
            if ((dirtyFlags & 0xc0002L) != 0L) {
                LiveData<List<DistributionRoute>> distributionRoutes;
                if (viewModel != null) {
                    distributionRoutes = viewModel.getDistributionRoutes();
                } else {
                    distributionRoutes = null;
                }
                // Moves the LiveData observer to the current list holder, or removes it when null;
                // later value updates come back as id 1.
                this.updateLiveDataRegistration(1, distributionRoutes);
                // The LiveData's current value decides visibility; when there is no LiveData, null
                // is passed instead.
                distributionRouteVisible = com.dalveno.generic.util.DialogUtils.hasItems(distributionRoutes != null ? distributionRoutes.getValue() : null);
            } else {
                distributionRouteVisible = false;
            }
            if ((dirtyFlags & 0xc0004L) != 0L) {
                androidx.databinding.ObservableField<String> district;
                if (viewModel != null) {
                    district = viewModel.getDistrict();
                } else {
                    district = null;
                }
                // Each field is reregistered under the same id that onFieldChange expects, here id
                // 2 for district; a mismatch would set the wrong dirty bit.
                this.updateRegistration(2, district);
                if (district != null) {
                    districtValue = district.get();
                } else {
                    districtValue = null;
                }
            } else {
                districtValue = null;
            }
            if ((dirtyFlags & 0xc0008L) != 0L) {
                androidx.databinding.ObservableField<String> code;
                if (viewModel != null) {
                    code = viewModel.getCode();
                } else {
                    code = null;
                }
                this.updateRegistration(3, code);
                if (code != null) {
                    codeValue = code.get();
                } else {
                    codeValue = null;
                }
            } else {
                codeValue = null;
            }
            if ((dirtyFlags & 0xc0010L) != 0L) {
                LiveData<List<Branch>> salesCenters;
                if (viewModel != null) {
                    salesCenters = viewModel.getSalesCenters();
                } else {
                    salesCenters = null;
                }
                this.updateLiveDataRegistration(4, salesCenters);
                salesCenterVisible = com.dalveno.generic.util.DialogUtils.hasItems(salesCenters != null ? salesCenters.getValue() : null);
            } else {
                salesCenterVisible = false;
            }
            if ((dirtyFlags & 0xc0020L) != 0L) {
                androidx.databinding.ObservableField<String> phone;
                if (viewModel != null) {
                    phone = viewModel.getPhone();
                } else {
                    phone = null;
                }
                this.updateRegistration(5, phone);
                if (phone != null) {
                    phoneValue = phone.get();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
            if ((dirtyFlags & 0xc0040L) != 0L) {
                androidx.databinding.ObservableField<String> address;
                if (viewModel != null) {
                    address = viewModel.getAddress();
                } else {
                    address = null;
                }
                this.updateRegistration(6, address);
                if (address != null) {
                    addressValue = address.get();
                } else {
                    addressValue = null;
                }
            } else {
                addressValue = null;
            }
            if ((dirtyFlags & 0xc0080L) != 0L) {
                androidx.databinding.ObservableField<String> creditLimit;
                if (viewModel != null) {
                    creditLimit = viewModel.getCreditLimit();
                } else {
                    creditLimit = null;
                }
                this.updateRegistration(7, creditLimit);
                if (creditLimit != null) {
                    creditLimitValue = creditLimit.get();
                } else {
                    creditLimitValue = null;
                }
            } else {
                creditLimitValue = null;
            }
            if ((dirtyFlags & 0xc0400L) != 0L) {
                androidx.databinding.ObservableField<String> ownerName;
                if (viewModel != null) {
                    ownerName = viewModel.getOwnerName();
                } else {
                    ownerName = null;
                }
                this.updateRegistration(10, ownerName);
                if (ownerName != null) {
                    ownerNameValue = ownerName.get();
                } else {
                    ownerNameValue = null;
                }
            } else {
                ownerNameValue = null;
            }
            if ((dirtyFlags & 0xc0800L) != 0L) {
                androidx.databinding.ObservableField<String> thana;
                if (viewModel != null) {
                    thana = viewModel.getThana();
                } else {
                    thana = null;
                }
                this.updateRegistration(11, thana);
                if (thana != null) {
                    thanaValue = thana.get();
                } else {
                    thanaValue = null;
                }
            } else {
                thanaValue = null;
            }
            if ((dirtyFlags & 0xc1000L) != 0L) {
                androidx.databinding.ObservableField<String> union;
                if (viewModel != null) {
                    union = viewModel.getUnion();
                } else {
                    union = null;
                }
                this.updateRegistration(12, union);
                if (union != null) {
                    unionValue = union.get();
                } else {
                    unionValue = null;
                }
            } else {
                unionValue = null;
            }
            if ((dirtyFlags & 0xc8000L) != 0L) {
                androidx.databinding.ObservableField<String> name;
                if (viewModel != null) {
                    name = viewModel.getName();
                } else {
                    name = null;
                }
                this.updateRegistration(15, name);
                if (name != null) {
                    nameValue = name.get();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
            if ((dirtyFlags & 0xe0000L) != 0L) {
                androidx.databinding.ObservableField<String> division;
                if (viewModel != null) {
                    division = viewModel.getDivision();
                } else {
                    division = null;
                }
                this.updateRegistration(17, division);
                if (division != null) {
                    divisionValue = division.get();
                } else {
                    divisionValue = null;
                }
            } else {
                divisionValue = null;
            }
        } else {
            codeValue = null;
            creditLimitValue = null;
            thanaValue = null;
            unionValue = null;
            nameValue = null;
            ownerNameValue = null;
            cardVisible = false;
            mobileValue = null;
            districtValue = null;
            distributionRouteVisible = false;
            phoneValue = null;
            addressValue = null;
            divisionValue = null;
            subSegmentEnabled = false;
            salesCenterVisible = false;
            creditLimitVisible = false;
        }
        // The sub-segment layout is shown only when it is enabled and the view model marks it visible
        boolean subSegmentVisible = (dirtyFlags & 0x200000L) != 0L && viewModel != null ? viewModel.isSubSegmentVisible() : false;
        // Recomputed here because the earlier local copy is scoped to the value block; the check
        // must match it so that visibility is written only on a view-model change or a full
        // rebind.
        long viewModelFlags = dirtyFlags & 0xc0000L;
        // For example, if isSegmentVisible is true and isSubSegmentVisible is false, the layout is
        // hidden; if both are true, it is shown; if isSegmentVisible is false, it stays hidden
        // whatever isSubSegmentVisible returns.
        if (viewModelFlags == 0L || !subSegmentEnabled) {
            subSegmentVisible = false;
        }
        if (viewModelFlags != 0L) {
            // setVisibleIf is applied to the root of the included credit-limit binding, so the
            // whole included layout shows or hides together.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.creditLimitInput.getRoot(), creditLimitVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.cardView, cardVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.subSegmentLayout, subSegmentVisible);
        }
        // 0x80000 is set only on a full rebind
        long initialFlags = 0x80000L & dirtyFlags;
        if (initialFlags != 0L) {
            // Labels, enabled and checked states and listeners never change afterwards, so they
            // are set only on a full rebind; in later passes they keep their values.
            this.creditLimitInput.setLabel(this.getRoot().getResources().getString(R.string.credit_limit));
            // Moves the inverse listener from the previous one to the current one on the included
            // input, so that only one copy stays attached across repeated full rebinds.
            ViewDataBinding.setBindingInverseListener(this.creditLimitInput, mOldCreditLimitCallback, mCreditLimitCallback);
            // The spinner's selected value is seeded with the distribution-route string resource,
            // not with a route from the LiveData list.
            this.layoutDistributionRoute.setSelectedValue(this.getRoot().getResources().getString(R.string.distribution_route));
            this.layoutImage.setLabel(this.getRoot().getResources().getString(R.string.image));
            this.layoutImage.setEnabled(true);
            this.layoutImage.setChecked(true);
            // Only the after-text-changed slot gets a listener, so the view model is updated once
            // per edit, after the text has changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, this.mFirstInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, this.mSecondInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etThird, null, null, null, this.mThirdInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFourth, null, null, null, this.mFourthInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFifth, null, null, null, this.mFifthInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSixth, null, null, null, this.mSixthInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSeventh, null, null, null, this.mSeventhInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEighth, null, null, null, this.mEighthInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNinth, null, null, null, this.mNinthInputCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTenth, null, null, null, this.mTenthInputCallback);
            this.layoutProductLine.setText(this.getRoot().getResources().getString(R.string.product_line));
            this.layoutProductLine.setFlag(true);
            this.layoutSalesCenter.setSelectedValue(this.getRoot().getResources().getString(R.string.sales_center));
        }
        // The credit-limit creditLimitInput shows the view model's creditLimit field, which is registered under id
        // 7 (bit 0x80).
        if ((dirtyFlags & 0xc0080L) != 0L) {
            // Writes the view-model value into the child binding; that child shows it on its own
            // next executeBindings, which the calls at the end of this method run.
            this.creditLimitInput.setValue(creditLimitValue);
        }
        if ((dirtyFlags & 0xc0002L) != 0L) {
            // The spinner's visibility follows the route list on every change to that LiveData,
            // not only when the view model changes.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.layoutDistributionRoute.getRoot(), distributionRouteVisible);
        }
        if ((dirtyFlags & 0xc0004L) != 0L) {
            // Writing the view-model value back here also re-enters the etFirst text watcher,
            // which sets the same value on district; that second set is the loop the text-watcher
            // callbacks describe.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirst, districtValue);
        }
        if ((dirtyFlags & 0xc0800L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSecond, thanaValue);
        }
        if ((dirtyFlags & 0xc1000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etThird, unionValue);
        }
        if ((dirtyFlags & 0xc8000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFourth, nameValue);
        }
        if ((dirtyFlags & 0xc0008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFifth, codeValue);
        }
        if ((dirtyFlags & 0xc0040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSixth, addressValue);
        }
        if ((dirtyFlags & 0xc0020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSeventh, phoneValue);
        }
        if ((dirtyFlags & 0xc0001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEighth, mobileValue);
        }
        if ((dirtyFlags & 0xc0400L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNinth, ownerNameValue);
        }
        // division is registered under id 17, so its mask is 0x20000 combined with 0xc0000,
        // which gives 0xe0000.
        if ((dirtyFlags & 0xe0000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTenth, divisionValue);
        }
        if ((dirtyFlags & 0xc0010L) != 0L) {
            // Same pattern as the distribution-route spinner: the sales-centre spinner's
            // visibility follows only whether the sales-centre list has items.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.layoutSalesCenter.getRoot(), salesCenterVisible);
        }
        if (initialFlags != 0L) {
            // Must come after setBindingInverseListener above, so that the next full rebind passes
            // this listener as the old one and detaches it first.
            mOldCreditLimitCallback = mCreditLimitCallback;
        }
        // Runs the included bindings after this binding has pushed labels and values into them, so
        // that they show those values in the same pass.
        ViewDataBinding.executeBindingsOn(this.creditLimitInput);
        ViewDataBinding.executeBindingsOn(this.layoutProductLine);
        ViewDataBinding.executeBindingsOn(this.layoutSalesCenter);
        ViewDataBinding.executeBindingsOn(this.layoutDistributionRoute);
        ViewDataBinding.executeBindingsOn(this.layoutImage);
    }

    /**
     * Reports pending work when this binding has any dirty bits or when any of the five included
     * bindings still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (creditLimitInput.hasPendingBindings()) {
            return true;
        }
        if (layoutProductLine.hasPendingBindings()) {
            return true;
        }
        if (layoutSalesCenter.hasPendingBindings()) {
            return true;
        }
        if (layoutDistributionRoute.hasPendingBindings()) {
            return true;
        }
        if (layoutImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x80000 rather than OR-ing it, which drops other pending bits; this is harmless,
     * since every value and visibility block also matches 0x80000 and is recomputed anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        // The included bindings are invalidated too, so that a full rebind of this form also fully
        // rebinds its children.
        this.creditLimitInput.invalidateAll();
        this.layoutProductLine.invalidateAll();
        this.layoutSalesCenter.invalidateAll();
        this.layoutDistributionRoute.invalidateAll();
        this.layoutImage.invalidateAll();
        this.requestRebind();
    }

    static {
        // 21 is the slot count; it matches the count passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // All five includes live inside slot 1, the LinearLayout; the two spinner_layout entries
        // take separate slots 16 and 17, giving two independent SpinnerBinding instances.
        sIncludes.setIncludes(1,
                new String[]{"text_input_double_layout", "title_list_layout", "spinner_layout", "spinner_layout", "image_add_layout"},
                new int[]{14, 15, 16, 17, 18},
                new int[]{R.layout.text_input_double_layout, R.layout.title_list_layout, R.layout.spinner_layout, R.layout.spinner_layout, R.layout.image_add_layout});
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id, unlike the tagged views, and fill the last two slots.
        sViewsWithIds.put(R.id.market_fragment_container, 19);
        sViewsWithIds.put(R.id.btn_submit, 20);
    }
}
