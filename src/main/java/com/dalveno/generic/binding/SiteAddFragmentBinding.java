/*
 * Ties the seven text inputs of the site form to SiteFormViewModel in both directions, and fills
 * the fixed parts of the included image, flag and spinner layouts. Setting the view model, or a
 * full invalidation, marks dirty bits. executeBindings then registers each text field's
 * ObservableField under the local id equal to its index and pushes its value into the matching
 * include. On a full rebind it also attaches the inverse listeners that copy typed text back into
 * the view model. fields(), fieldOf and the label array must stay in the same 0 to 6 order, and
 * each pass ends by running all the included bindings.
 */
package com.dalveno.generic.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.ui.site.SiteFormViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds the site add form (site_add_fragment). The seven text fields are labelled, show the form
 * view model's fields and write edits back into them; the spinners, the image block and the product-line block
 * get their titles (and the image and product-line icons are shown) here and are filled by
 * SiteAddFragment. Dirty bits: 0x1..0x40 the view model's
 * text fields in the order of fields(), 0x80 the view model, 0x100 a full rebind.
 */
public class SiteAddFragmentBinding extends SiteAddFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the scroll view and 1 the column holding the includes at 2 to 12; the submit
        // button (13) and the market fragment container (14) are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include names, slots and layout resources are parallel arrays of eleven entries
        // each, all placed under slot 1; slot 2 is the first text input and slot 12 the last
        // spinner.
        sIncludes.setIncludes(1,
                new String[] {"text_input_layout", "text_input_layout", "text_input_layout",
                        "text_input_layout", "text_input_layout", "text_input_layout",
                        "text_input_layout", "image_add_layout", "title_list_layout",
                        "spinner_layout", "spinner_layout"},
                new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                new int[] {R.layout.text_input_layout, R.layout.text_input_layout,
                        R.layout.text_input_layout, R.layout.text_input_layout,
                        R.layout.text_input_layout, R.layout.text_input_layout,
                        R.layout.text_input_layout, R.layout.image_add_layout,
                        R.layout.title_list_layout, R.layout.spinner_layout,
                        R.layout.spinner_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_submit, 13);
        sViewsWithIds.put(R.id.market_fragment_container, 14);
    }

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout formLayout;
    /**
     * The listener last attached to each text field, kept so a later attach can replace it; all
     * entries are null until the first full rebind.
     */
    private final InverseBindingListener[] oldInputListeners = new InverseBindingListener[7];
    /**
     * One inverse listener per text field, built once in the constructor and indexed like
     * fields().
     */
    private final ViewDataBinding.PropertyChangedInverseListener[] inputListeners =
            new ViewDataBinding.PropertyChangedInverseListener[7];
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x100.
     */
    private long mDirtyFlags = -1;

    public SiteAddFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SiteAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per text field's ObservableField, registered under ids 0 to 6.
        super(bindingComponent, root, 7
                , (TextFieldBinding) bindings[2]
                , (Button) bindings[13]
                , (TextFieldBinding) bindings[3]
                , (ImageToggleBinding) bindings[9]
                , (FrameLayout) bindings[14]
                , (TextFieldBinding) bindings[4]
                , (TextFieldBinding) bindings[5]
                , (TextFieldBinding) bindings[6]
                , (TextFieldBinding) bindings[7]
                , (TextFieldBinding) bindings[8]
                , (ImageTextBindingBase) bindings[10]
                , (SpinnerBinding) bindings[11]
                , (SpinnerBinding) bindings[12]
                );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        // Registers each include as contained, so it belongs to this binding.
        for (ViewDataBinding included : includes()) {
            setContainedBinding(included);
        }
        // The listeners must exist before invalidateAll, because the first binding pass attaches
        // them.
        for (int i = 0; i < inputListeners.length; i++) {
            inputListeners[i] = inputListener(i);
        }
        setRootTag(root);
        invalidateAll();
    }

    /** The text fields, in the order of the view model fields that fieldOf returns. */
    private TextFieldBinding[] fields() {
        // A new array is built on each call; its index i must match fieldOf(i), the label at i and
        // dirty bit 1 << i.
        return new TextFieldBinding[] {nameField, codeField, addressField, phoneField, emailField,
                groupField, remarksField};
    }

    /**
     * Index 6, and any index above 5, falls to the remarks field.
     */
    private static ObservableField<String> fieldOf(SiteFormViewModel viewModel, int index) {
        switch (index) {
            case 0: return viewModel.getName();
            case 1: return viewModel.getCode();
            case 2: return viewModel.getAddress();
            case 3: return viewModel.getPhone();
            case 4: return viewModel.getEmail();
            case 5: return viewModel.getContactPerson();
            default: return viewModel.getRemarks();
        }
    }

    private ViewDataBinding[] includes() {
        return new ViewDataBinding[] {nameField, codeField, addressField, phoneField, emailField,
                groupField, remarksField, imageToggle, flagText, groupSpinner, productSpinner};
    }

    /** Copies the typed text of field index into the view model when the field reports an edit. */
    private ViewDataBinding.PropertyChangedInverseListener inputListener(final int index) {
        // 63 is the property id the listener watches on the included text binding. The view model
        // is read when an edit arrives, so an edit made while no view model is set is dropped.
        return new ViewDataBinding.PropertyChangedInverseListener(63) {
            @Override
            public void onChange() {
                SiteFormViewModel viewModel = siteViewModel;
                if (viewModel != null) {
                    ObservableField<String> field = fieldOf(viewModel, index);
                    if (field != null) {
                        // Setting the ObservableField notifies onFieldChange for this index, which
                        // queues a rebind that writes the same text back to the field.
                        field.set(fields()[index].getText());
                    }
                }
            }
        };
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but 0x100 is in every field's mask, so no pending
            // field update is lost.
            mDirtyFlags = 0x100L;
        }
        // The includes are invalidated as well, so their own labels and values are rebound in the
        // same pass.
        for (ViewDataBinding included : includes()) {
            included.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The form counts as pending while any include still has work, not only while this
        // binding's own bits are set.
        for (ViewDataBinding included : includes()) {
            if (included.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 67 is the only one this binding accepts; any other id returns false and is
        // ignored.
        if (67 == variableId) {
            setSiteViewModel((SiteFormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSiteViewModel(@Nullable SiteFormViewModel siteViewModel) {
        this.siteViewModel = siteViewModel;
        synchronized (this) {
            // Bit 0x80 makes every text field re-register against the new view model on the next
            // pass.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same lifecycle owner, so it can observe lifecycle-aware data the
        // same way as this binding.
        for (ViewDataBinding included : includes()) {
            included.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 to 6 are registered, and fieldId 0 is the id an ObservableField reports when
        // its whole value changes. For example, a change on local id 3 sets bit 0x8, so only
        // phoneField is rebound.
        if (localFieldId >= 0 && localFieldId < 7 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SiteFormViewModel viewModel = siteViewModel;
        TextFieldBinding[] fields = fields();
        for (int i = 0; i < fields.length; i++) {
            // Field i is rebound when its own bit, the view model bit (0x80) or the full-rebind
            // bit (0x100) is set. A new view model therefore refreshes all seven fields.
            if ((dirtyFlags & ((1L << i) | 0x180L)) != 0) {
                // With no view model, the registration is removed and the field's text is cleared
                // to null.
                ObservableField<String> field = viewModel == null ? null : fieldOf(viewModel, i);
                updateRegistration(i, field);
                // The text input binding keeps the shown text under setText (property 63).
                fields[i].setText(field == null ? null : field.get());
            }
        }
        // Labels, inverse listeners and the fixed titles of the image, flag and spinner rows are
        // set only on a full rebind, because none of them depends on the view model.
        if ((dirtyFlags & 0x100L) != 0) {
            Resources resources = getRoot().getResources();
            // Each field is labelled by what SiteAddFragment.submitSite stores from it.
            int[] labels = {R.string.common_name, R.string.chemist_code, R.string.common_address,
                    R.string.common_mobile, R.string.common_owner_name, R.string.site_owner_mobile,
                    R.string.site_owner_email};
            for (int i = 0; i < fields.length; i++) {
                fields[i].setLabel(resources.getString(labels[i]));
                ViewDataBinding.setBindingInverseListener(fields[i], oldInputListeners[i], inputListeners[i]);
                // On later full rebinds the old and new listener are the same object.
                oldInputListeners[i] = inputListeners[i];
            }
            imageToggle.setLabel(resources.getString(R.string.image));
            imageToggle.setEnabled(true);
            imageToggle.setChecked(true);
            flagText.setText(resources.getString(R.string.product_line));
            flagText.setFlag(true);
            groupSpinner.setSelectedValue(resources.getString(R.string.site_type));
            productSpinner.setSelectedValue(resources.getString(R.string.site_owner_type));
        }
        // The includes are run last, so the values set on them above reach their views in this
        // same pass.
        for (ViewDataBinding included : includes()) {
            ViewDataBinding.executeBindingsOn(included);
        }
    }
}
