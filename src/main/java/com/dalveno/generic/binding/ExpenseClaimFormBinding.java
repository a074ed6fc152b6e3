/*
 * Binds an expense claim form to an ExpenseClaimEditViewModel in both directions. executeBindings
 * reads the claim date LiveData and the note and amount ObservableFields, re-registers each as an
 * observed local field, and pushes the values into the included date picker and the two text
 * inputs. Text watchers send edits back into the same fields through two InverseBindingListeners.
 * Change events, setClaimHandler and invalidateAll each set a dirtyFlags bit, and a pass runs only
 * the steps whose mask matches a set bit.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimEditViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

public class ExpenseClaimFormBinding extends ExpenseClaimManageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout fieldContainer;
    @NonNull
    private final TextInputEditText descriptionInput;
    /**
     * Copies the note input's text into the model's note field on each text change, and drops the
     * edit when there is no handler or no field. The current claimHandler is read at call time.
     */
    private InverseBindingListener noteListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    String value = TextViewBindingAdapter.getTextString(noteInput);
                    ExpenseClaimEditViewModel viewModel = claimHandler;
                    if (viewModel != null) {
                        ObservableField<String> objectNoteLive = viewModel.getNote();
                        if (objectNoteLive != null) {
                            objectNoteLive.set(value);
                        }
                    }
                }
            };
    /**
     * Same path for the amount: the descriptionInput text is written into getAmount(), and that
     * change returns through local field 5.
     */
    private InverseBindingListener amountListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    String value = TextViewBindingAdapter.getTextString(descriptionInput);
                    ExpenseClaimEditViewModel viewModel = claimHandler;
                    if (viewModel != null) {
                        ObservableField<String> objectAmountLive = viewModel.getAmount();
                        if (objectAmountLive != null) {
                            objectAmountLive.set(value);
                        }
                    }
                }
            };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with
     * 0x80.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1, the field container, includes three layouts whose bindings go into slots 4, 5
        // and 6 of the nine-slot array.
        sIncludes.setIncludes(1, new String[] {"date_layout", "spinner_layout", "image_add_layout"},
                new int[] {4, 5, 6},
                new int[] {R.layout.date_layout, R.layout.spinner_layout,
                        R.layout.image_add_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found by id: the field LinearLayout goes into slot 7 and the submit button into
        // slot 8.
        sViewsWithIds.put(R.id.ll_field, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }

    public ExpenseClaimFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2 hold the ScrollView, the container LinearLayout and descriptionInput. Slot
        // 3 is a TextInputEditText handed to the superclass along with slots 4 to 8.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ExpenseClaimFormBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Six local fields are reserved, numbered as the cases in onFieldChange.
        super(bindingComponent, root, 6, (Button) bindings[8], (DatePickerBinding) bindings[4],
                (TextInputEditText) bindings[3], (SpinnerBinding) bindings[5],
                (ImageToggleBinding) bindings[6], (LinearLayout) bindings[7]);
        // Each included binding is adopted as a contained binding, so its rebind requests are
        // routed through this one.
        this.setContainedBinding(dateBinding);
        this.noteInput.setTag(null);
        this.setContainedBinding(expenseTypeBinding);
        this.setContainedBinding(imageBinding);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.fieldContainer = (LinearLayout) bindings[1];
        this.fieldContainer.setTag(null);
        this.descriptionInput = (TextInputEditText) bindings[2];
        this.descriptionInput.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Only whole-object changes (field id 0) count; they set bit 0x1, and other ids return false
     * with no rebind. The spinner and image-layout helpers follow the same rule with 0x2 and 0x10.
     * None of executeBindings' masks contains these three bits, so such a change only starts a
     * pass in which the included bindings run their own pending work.
     */
    private boolean onChangeDateLayout(DatePickerBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerLayout(SpinnerBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000002L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageAddLayout(ImageToggleBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000010L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in mask 0xC4, so a new claim date value makes the next pass read the LiveData and
     * call setDate.
     */
    private boolean onChangeViewModelDate(LiveData<Calendar> viewModel, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the note ObservableField registered at local field 3. Bit 0x8 re-runs only the note
     * steps under mask 0xC8.
     */
    private boolean onChangeViewModelType(ObservableField<String> viewModel, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000008L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the amount ObservableField registered at local field 5. Bit 0x20 re-runs only the
     * amount steps under mask 0xE0.
     */
    private boolean onChangeViewModelImage(ObservableField<String> viewModel, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000020L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each included binding; pending work in any of the
            // four counts.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.dateBinding.hasPendingBindings()) {
            return true;
        }
        if (this.expenseTypeBinding.hasPendingBindings()) {
            return true;
        }
        if (this.imageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x80, which every mask in executeBindings contains, so the next pass
            // re-applies labels, watchers and all three values.
            this.dirtyFlags = 0x00000080L;
        }
        this.dateBinding.invalidateAll();
        this.expenseTypeBinding.invalidateAll();
        this.imageBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The index is the one given to updateRegistration or updateLiveDataRegistration. Indexes
        // 2, 3 and 5 are registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeDateLayout((DatePickerBinding) object, fieldId);
            case 1:
                return onChangeSpinnerLayout((SpinnerBinding) object, fieldId);
            case 2:
                return onChangeViewModelDate((LiveData<Calendar>) object, fieldId);
            case 3:
                return onChangeViewModelType((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeImageAddLayout((ImageToggleBinding) object, fieldId);
            case 5:
                return onChangeViewModelImage((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to each included binding. The claim date LiveData at local field 2 is observed
        // only once an owner has been set.
        super.setLifecycleOwner(lifecycleOwner);
        this.dateBinding.setLifecycleOwner(lifecycleOwner);
        this.expenseTypeBinding.setLifecycleOwner(lifecycleOwner);
        this.imageBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is handled; any other id returns false.
        if (67 == variableId) {
            setClaimHandler((ExpenseClaimEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClaimHandler(@Nullable ExpenseClaimEditViewModel claimHandler) {
        this.claimHandler = claimHandler;
        synchronized (this) {
            // Example: a new handler leaves dirty at 0x40, which matches 0xEC, 0xC4, 0xC8 and 0xE0
            // but is not 0x80. The date, note and amount are re-read from the new model, while
            // labels and watchers stay as they are.
            this.dirtyFlags |= 0x00000040L;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        Calendar calendarExpenseDate = null;
        String textNote = null;
        String textAmount = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs schedule a
            // further pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExpenseClaimEditViewModel viewModel = this.claimHandler;
        if ((dirty & 0x000000ECL) != 0L) {
            if ((dirty & 0x000000C4L) != 0L) {
                // With no handler every source is null. The old registration is dropped, and null
                // date and text are pushed into the views.
                LiveData<Calendar> objectDateLive = (viewModel != null) ? viewModel.getClaimDate() : null;
                // Re-registering the object already held at this index keeps its listener; a
                // different or null object replaces it.
                this.updateLiveDataRegistration(2, objectDateLive);
                if (objectDateLive != null) {
                    // getValue can be null before the LiveData is first set, and that null is
                    // passed on to setDate.
                    calendarExpenseDate = objectDateLive.getValue();
                }
            }
            // Example: typing in the note input sets the note field, whose event sets bit 0x8. A
            // pass with dirty 0x8 matches 0xEC and 0xC8 only, so just the note is read back and
            // written.
            if ((dirty & 0x000000C8L) != 0L) {
                ObservableField<String> objectNoteLive = (viewModel != null) ? viewModel.getNote() : null;
                this.updateRegistration(3, objectNoteLive);
                if (objectNoteLive != null) {
                    textNote = objectNoteLive.get();
                }
            }
            if ((dirty & 0x000000E0L) != 0L) {
                ObservableField<String> objectAmountLive = (viewModel != null) ? viewModel.getAmount() : null;
                this.updateRegistration(5, objectAmountLive);
                if (objectAmountLive != null) {
                    textAmount = objectAmountLive.get();
                }
            }
        }
        // first pass after invalidateAll: fixed labels and text listeners
        if ((dirty & 0x00000080L) != 0L) {
            this.dateBinding.setLabel(this.getRoot().getResources().getString(R.string.common_date));
            this.dateBinding.setEnabled(true);
            // Watchers are attached only in the 0x80 branch, once per invalidateAll. The listener
            // looks up the current handler itself, so a later handler needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.noteInput, null, null, null, this.noteListener);
            this.expenseTypeBinding.setSelectedValue(this.getRoot().getResources().getString(R.string.expense_type));
            this.imageBinding.setLabel(this.getRoot().getResources().getString(R.string.expense_image));
            this.imageBinding.setEnabled(true);
            this.imageBinding.setChecked(true);
            TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, this.amountListener);
        }
        if ((dirty & 0x000000C4L) != 0L) {
            this.dateBinding.setDate(calendarExpenseDate);
        }
        if ((dirty & 0x000000C8L) != 0L) {
            // setText leaves the view alone when its text already equals the value, so writing
            // back the field the user just edited does not fire the watcher again.
            TextViewBindingAdapter.setText(this.noteInput, textNote);
        }
        if ((dirty & 0x000000E0L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionInput, textAmount);
        }
        // Included bindings run last, after this pass has set their date, label, selection and
        // checked values.
        ViewDataBinding.executeBindingsOn(this.dateBinding);
        ViewDataBinding.executeBindingsOn(this.expenseTypeBinding);
        ViewDataBinding.executeBindingsOn(this.imageBinding);
    }
}
