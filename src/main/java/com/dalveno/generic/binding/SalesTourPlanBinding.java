/*
 * Binds three view models to a tour plan form. The list view model feeds a date picker, the header
 * view model is kept in two-way sync with a note field, three spinner layouts get fixed labels,
 * and a submit button is driven by two LiveData flags. Setters and change callbacks set bits in
 * dirtyFlags under the instance lock and request a rebind; executeBindings() snapshots and clears
 * the bits and picks its work by masks. The editable value decides, through local bit 4096,
 * whether the date-valid value is read at all. Note edits are written to whichever header view
 * model is set when the text changes.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.tourPlan.TourPlanDayViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanManageViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

public class SalesTourPlanBinding extends SalesTourPlanBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    /**
     * Dirty bits are 1 date valid, 2 note, 4 shift layout, 8 type layout, 16 editable, 32 purpose
     * layout, 128 list view model, 256 summary view model, 512 header view model and 1024 full
     * refresh. 2048 and 4096 are set only on the local copy in executeBindings().
     */
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final DatePickerBinding dateLayout;
    private final TextInputEditText noteEditText;

    static {
        // There are nine slots: the scroll view root at 0, the content layout at 1, the note field
        // at 2, the submit button at 3, the four included layouts at 4 to 7 (all inside the
        // content layout) and the fragment container at 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, new String[]{"date_layout", "spinner_layout", "spinner_layout", "spinner_layout"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.date_layout, R.layout.spinner_layout, R.layout.spinner_layout, R.layout.spinner_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 8);
    }

    public SalesTourPlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private SalesTourPlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 equals the local field ids 0 to 5 handled in onFieldChange().
        super(bindingComponent, root, 6
                , (Button) bindings[3]
                , (FrameLayout) bindings[8]
                , (IncludeBinding) bindings[7]
                , (IncludeBinding) bindings[5]
                , (IncludeBinding) bindings[6]
        );
        // This value is replaced by invalidateAll() at the end of this constructor, which leaves
        // only bit 1024.
        this.dirtyFlags = -1;
        this.submitButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dateLayout = (DatePickerBinding) bindings[4];
        setContainedBinding(this.dateLayout);
        this.noteEditText = (TextInputEditText) bindings[2];
        this.noteEditText.setTag(null);
        // The included layouts become children, so their rebinding and pending state are driven
        // from this binding.
        setContainedBinding(this.firstPlanItem);
        setContainedBinding(this.secondPlanItem);
        setContainedBinding(this.thirdPlanItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Each case maps one registration slot to one dirty bit: slot 0 to bit 1, 1 to 2,
                // 2 to 4, 3 to 8, 4 to 16 and 5 to 32. Bits 4, 8 and 32 appear in no mask in
                // executeBindings(), so those changes only mark work as pending.
                return onChangeDateValid((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeNote((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeLayoutShift((IncludeBinding) object, fieldId);
            }
            case 3: {
                return onChangeLayoutType((IncludeBinding) object, fieldId);
            }
            case 4: {
                return onChangeEditable((LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeLayoutPurpose((IncludeBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDateValid(LiveData<Boolean> liveData, int fieldId) {
        // Only field id 0, the whole value, counts. Any other id returns false, so no rebind
        // follows from it.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeNote(androidx.databinding.ObservableField<String> iValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLayoutShift(IncludeBinding viewBindingValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeLayoutType(IncludeBinding viewBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeEditable(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLayoutPurpose(IncludeBinding viewBindingValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to all four included layouts, so their LiveData observers
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.dateLayout.setLifecycleOwner(lifecycleOwner);
        this.secondPlanItem.setLifecycleOwner(lifecycleOwner);
        this.thirdPlanItem.setLifecycleOwner(lifecycleOwner);
        this.firstPlanItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Three ids are accepted (36, 37 and 67), and each is cast to the matching view model
        // type; any other id returns false.
        if (36 == variableId) {
            setSummaryViewModel((TourPlanListViewModel) variable);
        } else if (37 == variableId) {
            setListViewModel((TourPlanDayViewModel) variable);
        } else if (67 == variableId) {
            setHeaderViewModel((TourPlanManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummaryViewModel(TourPlanListViewModel viewModel) {
        this.summaryViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 256;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setListViewModel(TourPlanDayViewModel viewModel) {
        this.listViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 128;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setHeaderViewModel(TourPlanManageViewModel viewModel) {
        this.headerViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 512;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        TourPlanDayViewModel listViewModel = this.listViewModel;
        TourPlanListViewModel summaryViewModel = this.summaryViewModel;
        TourPlanManageViewModel headerViewModel = this.headerViewModel;
        LiveData<Boolean> permissionListener = null;
        String noteHeaderText = null;
        Calendar tourPlanDate = null;

        TourPlanHolder toursPlan = null;
        boolean isDateValid = false;
        androidx.databinding.ObservableField<String> noteHeaderLiveData = null;
        boolean isEditable = false;
        LiveData<Boolean> isDateValidListener = null;

        // Bit 128 (list view model) or bit 1024 (full refresh) re-reads the date. A null view
        // model or a null holder leaves the date null.
        if ((dirty & 1152) != 0) {
            if (listViewModel != null) {
                toursPlan = listViewModel.getTourDate();
            }
            if (toursPlan != null) {
                tourPlanDate = toursPlan.getDate();
            }
        }
        // This runs for a full refresh, the summary or list view model, an editable change (16) or
        // a date-valid change (1). The editable value is then stored in dirty as 4096 or 2048.
        // Example: with dirty = 1 and editable true, dirty becomes 1 | 4096 = 4097, so the next
        // block also reads the date-valid value.
        if ((dirty & 1425) != 0) {

            if (summaryViewModel != null) {
                permissionListener = summaryViewModel.getEditable();
            }
            // Slot 4 is given a null LiveData when the summary view model is null, and safeUnbox
            // then turns the missing value into false.
            updateLiveDataRegistration(4, permissionListener);

            isEditable = ViewDataBinding.safeUnbox(permissionListener != null ? permissionListener.getValue() : null);
            dirty |= isEditable ? 4096 : 2048;
        }
        // Bit 2 (note changed), bit 512 (header view model) or bit 1024 refreshes the note text.
        // Re-registering slot 1 makes the binding follow a swapped ObservableField.
        if ((dirty & 1538) != 0) {

            if (headerViewModel != null) {
                noteHeaderLiveData = headerViewModel.getNote();
            }
            updateRegistration(1, noteHeaderLiveData);

            if (noteHeaderLiveData != null) {
                noteHeaderText = noteHeaderLiveData.get();
            }
        }
        // This block is reached only when editable was true above. When editable is false, slot 0
        // keeps whatever registration it had and the date-valid value is not read.
        if ((dirty & 4096) != 0) {
            if (listViewModel != null) {
                isDateValidListener = listViewModel.getDateValid();
            }
            updateLiveDataRegistration(0, isDateValidListener);

            isDateValid = ViewDataBinding.safeUnbox(isDateValidListener != null ? isDateValidListener.getValue() : null);
        }

        // the button shows only when the plan is editable and the date is valid
        if ((dirty & 1425) == 0 || !isEditable) {
            isDateValid = false;
        }

        // This uses the same mask as the editable read, so the button is touched only when one of
        // its inputs may have changed. Example: editable true with date valid false passes false,
        // and editable false passes false without reading the date.
        if ((dirty & 1425) != 0) {
            ViewBindingAdapters.setVisibleIf(this.submitButton, isDateValid);
        }

        // Labels and the text watcher depend on no view model, so only a full refresh from invalidateAll()
        // sets them.
        if ((dirty & 1024) != 0) {

            this.dateLayout.setLabel(getRoot().getResources().getString(R.string.date));
            this.dateLayout.setEnabled(false);
            // The listener is an instance field that is initialised right after the super
            // constructor returns, so it already exists when invalidateAll() runs and on every
            // later pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteEditText, null, null, null, this.textWatcher);
            this.firstPlanItem.setSelectedValue(getRoot().getResources().getString(R.string.tour_plan_purpose));
            this.secondPlanItem.setSelectedValue(getRoot().getResources().getString(R.string.shift));
            this.thirdPlanItem.setSelectedValue(getRoot().getResources().getString(R.string.tour_plan_type));
        }
        if ((dirty & 1152) != 0) {
            this.dateLayout.setDate(tourPlanDate);

        }
        if ((dirty & 1538) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteEditText, noteHeaderText);
        }

        // Each child's pending work runs on every pass, including the labels set just above on a
        // full refresh.
        ViewDataBinding.executeBindingsOn(this.dateLayout);
        ViewDataBinding.executeBindingsOn(this.secondPlanItem);
        ViewDataBinding.executeBindingsOn(this.thirdPlanItem);
        ViewDataBinding.executeBindingsOn(this.firstPlanItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any of the four included layouts also counts as pending here.
        if (dateLayout.hasPendingBindings()) {
            return true;
        }
        if (secondPlanItem.hasPendingBindings()) {
            return true;
        }
        if (thirdPlanItem.hasPendingBindings()) {
            return true;
        }
        if (firstPlanItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 falls in every mask in executeBindings() (1152, 1425 and 1538).
            dirtyFlags = 1024;
        }
        // Each child is invalidated too, so a full refresh reaches the date layout and the spinner
        // layouts.
        dateLayout.invalidateAll();
        secondPlanItem.invalidateAll();
        thirdPlanItem.invalidateAll();
        firstPlanItem.invalidateAll();
        requestRebind();
    }

    /**
     * This is the return path for the note field: when the text changes, it is written into the
     * header view model's note. Once that field is registered in slot 1, the set() marks bit 2,
     * and the next pass calls setText() with the stored value.
     */
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SalesTourPlanBinding.this.noteEditText);
            TourPlanManageViewModel ctMainViewModel = SalesTourPlanBinding.this.headerViewModel;
            boolean isnull = ctMainViewModel != null;
            // The edit is dropped when there is no header view model or when it has no note field.
            if (isnull) {
                androidx.databinding.ObservableField<String> note = ctMainViewModel.getNote();

                boolean isValid = note != null;
                if (isValid) {
                    note.set(newValue);
                }
            }
        }
    };
}
