/*
 * Wires a layout whose root LinearLayout holds an included image-add block, a fragment container
 * and a button to one binding object that has no variables of its own. The constructor maps four
 * tagged slots, passes the include and the two views to the base class, then marks everything
 * dirty. A change reported by the include sets a dirty bit. A later executeBindings pass clears
 * the bits, pushes a fixed label and checked state into the include on a full invalidation, and
 * then flushes the include's own pending work.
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
 * Binds an included image-add block together with a fragment container and a submit btnSubmit. Bit
 * 0x1 is an included layout change and 0x4 is full invalidation.
 */
public class ImageAddFragmentBinding extends ButtonFrameBindingAlt {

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
  private final LinearLayout mboundView0;

  /**
   * Starts at -1 so every bit reads as set until the constructor's invalidateAll narrows it to the
   * full-invalidation bit; each read and write holds this object's lock.
   */
  private long mDirtyFlags = -1;

  public ImageAddFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns a four-element array: slot 0 the root, 1 the included block, 2 the
    // container and 3 the button, matching the indexes in the static tables.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ImageAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields; its only slot, 0, is the included binding,
    // handled in onFieldChange.
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (FrameLayout) bindings[2]
        , (ImageAddBinding) bindings[1]
        );
    // Registers the include as a child of this binding so its changes and rebinds are linked to
    // this one.
    setContainedBinding(this.imageLayout);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
        // Pending work inside the include also counts, so a clean parent with a dirty include
        // still reports true.
        if (imageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Cascades the invalidation so the include also rebinds fully on the next pass.
        imageLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeImageAddLayout((ImageAddBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeImageAddLayout(ImageAddBinding ImageAddLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Only field id 0 marks this binding dirty; any other id returns false and
                        // requests nothing.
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
        imageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }



        if ((dirtyFlags & 0x4L) != 0) {
            this.imageLayout.setLabel(getRoot().getResources().getString(R.string.common_image));
            this.imageLayout.setChecked(true);
        }
        // Runs after the setters above so the include binds the label and checked state in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.imageLayout);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
