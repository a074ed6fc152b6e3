/*
 * Binds a labelled spinner: a LinearLayout root, a label TextView that shows the text variable,
 * and a spinner found by id. setText stores the string, marks it dirty and requests a rebind.
 * executeBindings then writes the string to the label.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class FilterSpinnerLayoutBinding extends FilterSpinnerLayoutBindingBase {

     @Nullable
     private static final IncludedLayouts includes;
     @Nullable
     private static final SparseIntArray viewIds;

    static {
        includes = null;
        // The spinner has no binding expression, so it is located by R.id.spinner and stored at
        // binding index 2, after the two tagged views.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.spinner, 2);
    }

     /**
      * Bit 0x1 marks a new text and 0x2 a full invalidation; starting at -1 sets both.
      */
     private long dirtyFlags = -1L;
     private final LinearLayout container;
     private final TextView label;

    public FilterSpinnerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private FilterSpinnerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, and onFieldChange accordingly handles no slot.
        super(bindingComponent, root, 0
                , (Spinner) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

     @Override
     public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the invalidation bit; it lies inside the 0x3 mask, so the label is
                // rewritten.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
     @Override
     public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
          // Only id 63 is accepted, and a non-String value fails the cast.
          if (63 == variableId) {
               setText((String) variable);
          } else {
               variableSet = false;
          }
          return variableSet;
     }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;

        // Either a new text or a full invalidation rewrites the label, even when the text is null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.label, text);
        }
    }
}
