/*
 * Binds a root LinearLayout containing an included image-add block, a fragment container and a
 * button, and exposes no bindable variables. Construction maps four tagged slots, hands the
 * include, container and button to the base class, and invalidates everything. The included
 * binding is observed through local slot 0, and its changes set a dirty bit. executeBindings reads
 * and clears the bits, sets the include's label and checked flag only on full invalidation, and
 * always flushes the include afterwards.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds a layout holding an included image-add block, a fragment container and a submit submitButton.
 * Dirty bits: 0x1 included layout change, 0x4 full invalidation.
 */
public class ImageAddSubmitBinding extends ButtonFrameBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"image_add_layout"}, new int[] {1}, new int[] {R.layout.image_add_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_container, 2);
    sViewsWithIds.put(R.id.btn_submit, 3);
  }

  // views
  @NonNull
  private final LinearLayout container;

  /**
   * Begins as -1, all bits set, so the binding counts as pending until invalidateAll in the
   * constructor replaces it with 0x4; guarded by this object's lock.
   */
  private long mDirtyFlags = -1;

  public ImageAddSubmitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ImageAddSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 1 reserves one observed local field, slot 0, for the included binding.
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (FrameLayout) bindings[2]
        , (ImageAddBinding) bindings[1]
        );
    setContainedBinding(this.imageLayout);
    this.container = (LinearLayout) bindings[0];
    // Clearing the tag removes the binding marker from the view after mapping.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, so any earlier partial bits collapse into the single
            // full-invalidation bit.
            mDirtyFlags = 0x4L;
        }
        imageLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the only observed field, so every other id falls through to false.
            return onChangeImageAddLayout((ImageAddBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeImageAddLayout(ImageAddBinding ImageAddLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the include can observe LiveData with the same lifecycle.
        imageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }



        // Only a full invalidation (0x4) sets the label and checked state; a 0x1 change from the
        // include skips this and only flushes it below.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageLayout.setLabel(getRoot().getResources().getString(R.string.common_image));
            this.imageLayout.setChecked(true);
        }
        ViewDataBinding.executeBindingsOn(this.imageLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always false: this binding accepts no variables, so callers setting one learn it was not
    // taken.
    return false;
  }
}
