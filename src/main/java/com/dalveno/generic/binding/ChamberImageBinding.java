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

/**
 * Shows a save button whose visibility follows chamberFields.isSaveButtonVisible(), above an
 * included image layout whose label is set on full refresh.
 */
public class ChamberImageBinding extends ChamberBinding2 {

    private static final ViewDataBinding.g includedLayouts;
    private static final SparseIntArray viewsWithIds;

    /**
     * Dirty bits are 1 image layout, 2 chamberFields replaced and 4 full refresh from y(), so 6 =
     * 2 + 4.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.g(4);
        // The root (slot 0) includes image_add_layout at slot 2, which the constructor casts to
        // ImageToggleBinding. Keep these numbers matched.
        includedLayouts.a(0, new String[]{"image_add_layout"}, new int[]{2}, new int[]{R.layout.image_add_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 3);
    }

    public ChamberImageBinding(androidx.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, B(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ChamberImageBinding(androidx.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[1]
                , (FrameLayout) bindings[3]
                , (ImageToggleBinding) bindings[2]
        );
        this.dirtyFlags = -1;
        this.btnSave.setTag(null);
        L(this.imageLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        N(root);
        y();
    }

    @Override
    protected boolean C(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeImageLayout((ImageToggleBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeImageLayout(ImageToggleBinding viewBindingValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void M(androidx.lifecycle.k_2 lifecycleOwner) {
        super.M(lifecycleOwner);
        this.imageLayout.M(lifecycleOwner);
    }

    @Override
    public void setChamberFields(ChamberPermissionViewModel viewModel) {
        this.chamberFields = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        d(67);
        super.G();
    }

    @Override
    protected void m() {
        long dirty = 0;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        ChamberPermissionViewModel chamberFields = this.chamberFields;
        boolean isImageVisible = false;

        // Without chamberFields, isImageVisible stays false and false is written to the save
        // button.
        if ((dirty & 6) != 0) {
            if (chamberFields != null) {
                isImageVisible = chamberFields.isSaveButtonVisible();
            }
        }

        if ((dirty & 6) != 0) {
            ViewBindingAdapters.setVisibleIf(this.btnSave, isImageVisible);
        }

        // The label depends on no view model, so only y() sets it.
        if ((dirty & 4) != 0) {
            this.imageLayout.setLabel(v().getResources().getString(R.string.common_image));
        }
        ViewDataBinding.o(this.imageLayout);
    }

    @Override
    public boolean x() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imageLayout.x()) {
            return true;
        }
        return false;
    }

    @Override
    public void y() {
        synchronized (this) {
            // 4 alone reaches both masks, 6 and 4.
            dirtyFlags = 4;
        }
        imageLayout.y();
        G();
    }
}
