/*
 * Binds a ChamberPermissionViewModel to a layout that holds a close button, a fragment container
 * and an included image layout. Setting the view model or calling invalidateAll() records dirty
 * bits under the instance lock and requests a rebind. executeBindings() then takes and clears
 * those bits and sets the close button from isManageAllowed(). On a full refresh it also sets the
 * included layout's label, and it always finishes by running the included binding's own pending
 * work.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctor.chamber.ChamberPermissionViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class ChamberImageBinding extends ChamberDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    /**
     * Dirty bits are 1 image layout, 2 chamberFields replaced and 4 full refresh from invalidateAll(), so 6 =
     * 2 + 4.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // There are four bound slots: the root at 0, the button at 1, the included image layout at
        // 2 (placed inside the root) and the fragment container at 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"image_add_layout"}, new int[]{2}, new int[]{R.layout.image_add_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 3);
    }

    public ChamberImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ChamberImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field id, 0, that onFieldChange() handles, and each view is
        // cast from the slot given in the static block.
        super(bindingComponent, root, 1
                , (Button) bindings[1]
                , (FrameLayout) bindings[3]
                , (ImageAddBinding) bindings[2]
        );
        // The -1 is replaced at once by invalidateAll() at the end of this constructor, which
        // leaves only bit 4.
        this.dirtyFlags = -1;
        this.closeButton.setTag(null);
        // Makes the included layout a child of this binding, so it is bound as part of this one
        // rather than on its own.
        setContainedBinding(this.chamberItem);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeImageLayout((ImageToggleBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeImageLayout(ImageToggleBinding viewBindingValue, int fieldId) {
        // Only field id 0, a whole-object change, marks the layout dirty; any other id is ignored
        // and reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.chamberItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id accepted here; any other id returns false, so the caller
        // knows the value was not applied.
        if (67 == variableId) {
            setChamberViewModel((ChamberPermissionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChamberViewModel(ChamberPermissionViewModel viewModel) {
        this.chamberFields = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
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
        ChamberPermissionViewModel chamberFields = this.chamberFields;
        boolean isImageVisible = false;

        // Bit 2 (new view model) or bit 4 (full refresh) recomputes visibility, and with no view
        // model false is passed. Example: after setChamberViewModel() dirty is 2, and 2 & 6 = 2,
        // so the button follows isManageAllowed() while the bit-4 label step is skipped.
        if ((dirty & 6) != 0) {
            if (chamberFields != null) {
                isImageVisible = chamberFields.isManageAllowed();
            }
        }

        if ((dirty & 6) != 0) {
            ViewBindingAdapters.setVisibleIf(this.closeButton, isImageVisible);
        }

        // The label depends on no view model, so only invalidateAll() sets it.
        if ((dirty & 4) != 0) {
            this.chamberItem.setLabel(getRoot().getResources().getString(R.string.common_image));
        }
        // Runs on every pass, so the included layout's pending bindings are flushed even when
        // nothing changed here.
        ViewDataBinding.executeBindingsOn(this.chamberItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (chamberItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        // The child is invalidated as well, so a full refresh also redraws the included layout.
        chamberItem.invalidateAll();
        requestRebind();
    }
}
