/*
 * Binds one Integer value into a count TextView inside a card. setValue stores the value, sets bit
 * 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings takes and clears the
 * flags under the lock, then passes the value to ViewBindingAdapters.setCountText when either bit
 * is set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

public class CardCountBinding extends IntegerItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final CardView cardView;
    private final TextView countText;
    private long dirtyFlags;

    public CardCountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CardCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, but the invalidateAll call at the end of the constructor
        // replaces this with bit 2 alone, and that is still enough for the first pass to write the
        // value.
        this.dirtyFlags = -1L;
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows the
        // variable was not taken, and an object that is not an Integer fails the cast below.
        if (12 == variableId) {
            setValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(Integer value) {
        this.mValue = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a setValue that arrives during a pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer value = this.mValue;
        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setCountText(this.countText, value);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 instead of OR-ing it drops a pending bit 1, which costs nothing
            // because mask 3 redoes the same work for either bit.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
