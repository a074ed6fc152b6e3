/*
 * Binds a CardView list row with a text view and an image view to two variables, a boolean flag
 * and a string. Each setter stores its value, sets its own dirty bit, notifies the property id and
 * schedules a rebind. executeBindings then copies and clears the bits and updates only the views
 * whose inputs changed, with a full invalidation refreshing both. No nested layouts or observable
 * fields are involved.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class ListItemBinding extends TitleListLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only ll_data gets a slot from its id, 3; slots 0 to 2 come from binding tags in the layout.
    sViewsWithIds.put(R.id.ll_data, 3);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  @NonNull private final TextView mboundView1;
  /**
   * Bit 0x1 is flag, 0x2 is text, 0x4 is full invalidation; starts as -1 so all bits read as set
   * until invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        );
    this.imageView.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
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
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 39 and 63 select flag and text; a value for flag must be a non-null Boolean, since
    // unboxing null throws NullPointerException.
    if (39 == variableId) {
      setFlag((Boolean) variable);
    } else if (63 == variableId) {
      setText((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setFlag(boolean flag) {
        // The field is written before the dirty bit so the next executeBindings reads the new
        // value.
        this.flag = flag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flag = this.flag;
        java.lang.String text = this.text;

        // 0x6 is text or full invalidation, for example a setText call leaves 0x2 and only this
        // branch runs.
        if ((dirtyFlags & 0x6L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.mboundView1, text);
        }
        // 0x5 is flag or full invalidation; the image view's visibility follows flag.
        if ((dirtyFlags & 0x5L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.imageView, flag);
        }
    }
}
