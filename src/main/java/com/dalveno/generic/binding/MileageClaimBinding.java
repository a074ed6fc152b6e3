/*
 * Binding for the mileage claim form. It holds a scroll view with a date picker include, three
 * text inputs, a meter card and an image area that contains a spinner include and an image-add
 * include. It also holds a fragment container and a submit button found by id. Data flows both
 * ways with MileageClaimViewModel: executeBindings reads its LiveData and ObservableField values
 * into the views, and three InverseBindingListener fields write typed text back into its
 * ObservableFields. Setters and change callbacks mark bits in one dirty word, which
 * executeBindings takes and clears before updating only the affected views and running the three
 * child bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.mileageClaim.MileageClaimViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

public class MileageClaimBinding extends MileageClaimBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Twelve slots: 0 scroll view, 1 container, 2 meter card, 3 image layout, 4 to 6 the
        // inputs. The date include is 7, inside slot 1; the spinner and image-add includes are 8
        // and 9, inside slot 3; 10 and 11 are the views found by id.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(1, new String[]{"date_layout"}, new int[]{7}, new int[]{R.layout.date_layout});
        includes.setIncludes(3, new String[]{"spinner_layout", "image_add_layout"}, new int[]{8, 9}, new int[]{R.layout.spinner_layout, R.layout.image_add_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.market_fragment_container, 10);
        viewsWithIds.put(R.id.btn_submit, 11);
    }

    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CardView meterCard;
    @NonNull
    private final LinearLayout imageLayout;
    @NonNull
    private final TextInputEditText titleInput;
    @NonNull
    private final TextInputEditText descriptionInput;
    @NonNull
    private final TextInputEditText remarksInput;

    // listeners
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the title input changes and copies its text into the view model's
            // statusLabel, doing nothing if the view model or the field is null. Setting the field
            // fires onChangeTitle, whose rebind writes the same text back.
            // TextViewBindingAdapter.setText leaves unchanged text alone, so the round trip stops
            // there.
            String titleText = TextViewBindingAdapter.getTextString(MileageClaimBinding.this.titleInput);
            MileageClaimViewModel mileageClaimViewModel = MileageClaimBinding.this.mileageClaimViewModel;
            boolean mileageClaimViewModelLatitude2 = false;
            boolean mileageClaimViewModelLatitude1 = (mileageClaimViewModel != null);
            if (mileageClaimViewModelLatitude1) {
                ObservableField<String> mileageClaimViewModelTitle = mileageClaimViewModel.getStatusLabel();
                mileageClaimViewModelLatitude2 = (mileageClaimViewModelTitle != null);
                if (mileageClaimViewModelLatitude2) {
                    mileageClaimViewModelTitle.set(titleText);
                }
            }
        }
    };
    /**
     * The same write-back for the description input, into monthLabel; the change returns through
     * onChangeDescription as bit 0x8.
     */
    private InverseBindingListener descriptionWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String descriptionText = TextViewBindingAdapter.getTextString(MileageClaimBinding.this.descriptionInput);
            MileageClaimViewModel mileageClaimViewModel = MileageClaimBinding.this.mileageClaimViewModel;
            boolean mileageClaimViewModelLatitude2 = false;
            boolean mileageClaimViewModelLatitude1 = (mileageClaimViewModel != null);
            if (mileageClaimViewModelLatitude1) {
                ObservableField<String> mileageClaimViewModelDescription = mileageClaimViewModel.getMonthLabel();
                mileageClaimViewModelLatitude2 = (mileageClaimViewModelDescription != null);
                if (mileageClaimViewModelLatitude2) {
                    mileageClaimViewModelDescription.set(descriptionText);
                }
            }
        }
    };
    /**
     * The same write-back for the remarks input, into yearLabel; the change returns through
     * onChangeRemarks as bit 0x40.
     */
    private InverseBindingListener remarksWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String remarksText = TextViewBindingAdapter.getTextString(MileageClaimBinding.this.remarksInput);
            MileageClaimViewModel mileageClaimViewModel = MileageClaimBinding.this.mileageClaimViewModel;
            boolean mileageClaimViewModelLatitude2 = false;
            boolean mileageClaimViewModelLatitude1 = (mileageClaimViewModel != null);
            if (mileageClaimViewModelLatitude1) {
                ObservableField<String> mileageClaimViewModelRemarks = mileageClaimViewModel.getYearLabel();
                mileageClaimViewModelLatitude2 = (mileageClaimViewModelRemarks != null);
                if (mileageClaimViewModelLatitude2) {
                    mileageClaimViewModelRemarks.set(remarksText);
                }
            }
        }
    };
    /**
     * Starts fully dirty until the constructor's invalidateAll narrows it to the full-bind bit
     * 0x200.
     */
    private long dirtyFlags = -1;

    public MileageClaimBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private MileageClaimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed slots, matching cases 0 to 7 of onFieldChange; executeBindings registers
        // slots 1, 3, 5, 6 and 7.
        super(bindingComponent,
                root,
                8,
                (Button) bindings[11],
                (AmountLayoutBinding) bindings[7],
                (FrameLayout) bindings[10],
                (ImageAddBinding) bindings[9],
                (IncludeBinding) bindings[8]);
        // Links the date include to this binding so its rebind requests go through this one. The
        // other two includes are linked once the views are stored.
        setContainedBinding(this.layoutDate);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.meterCard = (CardView) bindings[2];
        this.meterCard.setTag(null);
        this.imageLayout = (LinearLayout) bindings[3];
        this.imageLayout.setTag(null);
        this.titleInput = (TextInputEditText) bindings[4];
        this.titleInput.setTag(null);
        this.descriptionInput = (TextInputEditText) bindings[5];
        this.descriptionInput.setTag(null);
        this.remarksInput = (TextInputEditText) bindings[6];
        this.remarksInput.setTag(null);
        setContainedBinding(this.layoutMeterImage);
        setContainedBinding(this.layoutTransport);
        setRootTag(root);
        // Schedules the first full bind, which also attaches the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 sets up the fixed labels and watchers and is part of every value mask, so a
            // full invalidate redoes the whole screen.
            dirtyFlags = 0x200L;
        }
        layoutDate.invalidateAll();
        layoutTransport.invalidateAll();
        layoutMeterImage.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        layoutDate.setLifecycleOwner(viewLifecycleOwner);
        layoutTransport.setLifecycleOwner(viewLifecycleOwner);
        layoutMeterImage.setLifecycleOwner(viewLifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDate.hasPendingBindings()) {
            return true;
        }
        if (layoutTransport.hasPendingBindings()) {
            return true;
        }
        if (layoutMeterImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 67 is refused with false and leaves the view model unchanged.
        if (67 == variableId) {
            setMileageClaimViewModel((MileageClaimViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMileageClaimViewModel(@Nullable MileageClaimViewModel mileageClaimViewModel) {
        this.mileageClaimViewModel = mileageClaimViewModel;
        synchronized (this) {
            // 0x100 is in every value mask, so a new view model rereads all five of its sources
            // and registers them again.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 2 and 4 are the included bindings. Their bits 0x1, 0x4 and 0x10 are in no mask
        // of executeBindings, so such a change only leads to the children being run by
        // executeBindingsOn at the end.
        switch (localFieldId) {
            case 0:
                return onChangeDateLayout((DatePickerBinding) object, fieldId);
            case 1:
                return onChangeDate((LiveData<Calendar>) object, fieldId);
            case 2:
                return onChangeImageAddLayout((ImageToggleBinding) object, fieldId);
            case 3:
                return onChangeDescription((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSpinnerLayout((SpinnerBinding) object, fieldId);
            case 5:
                return onChangeHasImage((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeRemarks((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDateLayout(DatePickerBinding datePickerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(LiveData<Calendar> date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerLayout(SpinnerBinding transportLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(ObservableField<String> description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageAddLayout(ImageToggleBinding imageAddLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeHasImage(LiveData<Boolean> hasImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemarks(ObservableField<String> remarks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable Calendar date = null;

        @Nullable
        Boolean hasClaims = null;

        @Nullable String title = null;
        @Nullable String remarks = null;
        @Nullable String description = null;
        boolean noClaims = false;

        MileageClaimViewModel mileageClaimViewModel = this.mileageClaimViewModel;

        // 0x3ea joins the five value masks below. The contained-layout bits are left out, so they
        // never cause the view model to be reread.
        if ((dirtyFlags & 0x3eaL) != 0) {


            // 0x302 is the date bit 0x2, the view-model bit 0x100 or the full-bind bit 0x200; only
            // this branch reads the date.
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Calendar> selectedDate = null;
                if (mileageClaimViewModel != null) {
                    // read viewModel.selectedDate
                    selectedDate = mileageClaimViewModel.getSelectedDate();
                }
                // Registration moves to whatever LiveData the current view model returns. With no
                // view model it is cleared and date stays null.
                updateLiveDataRegistration(1, selectedDate);
                if (selectedDate != null) {
                    date = selectedDate.getValue();
                }
            }
            // The description text comes from monthLabel, the same field descriptionWatcher writes
            // to.
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> monthLabel = null;
                if (mileageClaimViewModel != null) {
                    // read viewModel.monthLabel
                    monthLabel = mileageClaimViewModel.getMonthLabel();
                }
                // Slot 3 routes later monthLabel changes to onChangeDescription.
                updateRegistration(3, monthLabel);
                if (monthLabel != null) {
                    description = monthLabel.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Boolean> hasClaimsData = null;
                if (mileageClaimViewModel != null) {
                    // read viewModel.hasClaims
                    hasClaimsData = mileageClaimViewModel.getHasClaims();
                }
                updateLiveDataRegistration(5, hasClaimsData);
                // read viewModel.hasClaims.getValue()
                if (hasClaimsData != null) {
                    // safeUnbox then turns a null Boolean into false, so a missing view model or
                    // an unset value counts as no claims and shows the meter card. Example:
                    // hasClaims true gives noClaims false.
                    hasClaims = hasClaimsData.getValue();
                }
                // read !viewModel.hasClaims.getValue()
                noClaims = !ViewDataBinding.safeUnbox(hasClaims);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> yearLabel = null;
                if (mileageClaimViewModel != null) {
                    // read viewModel.yearLabel
                    yearLabel = mileageClaimViewModel.getYearLabel();
                }
                updateRegistration(6, yearLabel);
                if (yearLabel != null) {
                    remarks = yearLabel.get();
                }
            }
            // The title text comes from statusLabel, the field titleWatcher writes to.
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> statusLabel = null;
                if (mileageClaimViewModel != null) {
                    // read viewModel.statusLabel
                    statusLabel = mileageClaimViewModel.getStatusLabel();
                }
                updateRegistration(7, statusLabel);
                if (statusLabel != null) {
                    title = statusLabel.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Runs only on a full bind. It sets the fixed labels, enables the date picker,
            // disables but checks the meter-image toggle and attaches the three watchers; later
            // partial binds leave all of these untouched.
            this.layoutDate.setLabel(getRoot().getResources().getString(R.string.common_date));
            this.layoutDate.setEnabled(true);
            TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, this.titleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, this.descriptionWatcher);
            TextViewBindingAdapter.setTextWatcher(this.remarksInput, null, null, null, this.remarksWatcher);

            this.layoutMeterImage.setLabel(getRoot().getResources().getString(R.string.meter_image));
            this.layoutMeterImage.setEnabled(false);
            this.layoutMeterImage.setChecked(true);
            this.layoutTransport.setSelectedValue(getRoot().getResources().getString(R.string.transport));

        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.layoutDate.setDate(date);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // The two areas follow opposite values: the meter card shows when there are no claims,
            // and the image layout when hasClaims is true.
            ViewBindingAdapters.setVisibleIf(this.meterCard, noClaims);
            ViewBindingAdapters.setVisibleIf(this.imageLayout, hasClaims);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Each input is written only when its own field, the view model or a full bind is
            // dirty. Typing in one input therefore does not reset the text of the others.
            TextViewBindingAdapter.setText(this.titleInput, title);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionInput, description);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.remarksInput, remarks);
        }
        // The children run last, so values set on them above, such as the date, are bound in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.layoutDate);
        ViewDataBinding.executeBindingsOn(this.layoutTransport);
        ViewDataBinding.executeBindingsOn(this.layoutMeterImage);
    }
    /*flag mapping
        flag 0 (0x1L): layoutDate
        flag 1 (0x2L): date
        flag 2 (0x4L): imageAddLayout
        flag 3 (0x8L): description
        flag 4 (0x10L): layoutTransport
        flag 5 (0x20L): hasClaims
        flag 6 (0x40L): remarks
        flag 7 (0x80L): title
        flag 8 (0x100L): mileageClaimViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
