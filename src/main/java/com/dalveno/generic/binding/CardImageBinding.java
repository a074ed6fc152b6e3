/*
 * Binds three values held by ImageAddBinding (enabled, checked and label) to a card layout. Each
 * setter stores its value, sets one bit in mDirtyFlags, notifies observers and requests a rebind.
 * executeBindings later refreshes only the views whose bits are set. Bit 1 is enabled, 2 is label,
 * 4 is checked and 8 marks a full invalidation, so each view's mask joins its own bit with 8. The
 * dirty word is read and written under the instance lock.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.google.android.material.R;

public class CardImageBinding extends ImageAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private final TextView titleView;

    private long mDirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the image view is found by id; the other four views are found through their layout
        // tags, which is why only those four have their tags cleared below.
        sViewsWithIds.put(R.id.image, 4);


    }
    public CardImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes ivSecond, slot 3 ivThird and slot 4 the image; slot 0 is the card root
        // and slot 1 the title.
        super(bindingComponent, root, 0, (ImageView) bindings[4],
                (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.ivSecond.setTag(null);
        this.ivThird.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // The flags start at -1 and invalidateAll then leaves 8 set, so the first executeBindings
        // pass writes every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and changes nothing; a null value for these ids throws a
        // NullPointerException when the Boolean is unboxed for the primitive setter.
        boolean variableSet = true;
        if (47 == variableId) {
            setEnabled((Boolean) variable);
        } else if (41 == variableId) {
            setChecked((Boolean) variable);
        } else if (63 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean enabled = this.enabled;
        String label = this.label;
        boolean checked = this.checked;
        // Worked case: after setChecked alone dirtyFlags is 4, so 4&9 and 4&10 are 0 and only
        // ivThird is touched; after invalidateAll it is 8, which meets all three masks.
        long labelFlags = dirtyFlags & 10L;
        long checkedFlags = dirtyFlags & 12L;
        if ((9L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.ivSecond, enabled);
        }

        if (checkedFlags != 0L) {
            ViewBindingAdapters.setVisibleIf(this.ivThird, checked);
        }

        if (labelFlags != 0L) {
            ViewBindingAdapters.setRawText(this.titleView, label);
        }

    }

}
