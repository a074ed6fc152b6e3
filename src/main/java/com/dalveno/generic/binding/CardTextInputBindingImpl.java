/*
 * Binds a label and a text value to a card that holds a TextInputLayout and its TextInputEditText,
 * in both directions. setLabel (variable id 19) and setText (id 63) each store their value, mark a
 * dirty bit and request a rebind. executeBindings then writes the text into the input and the
 * label into the layout hint, and on a full refresh it installs a text watcher. The watcher feeds
 * each edit back through setText, so the stored text follows what the user types.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dirty bits: 0x1 is set by setLabel, 0x2 by setText, and 0x4 by a full refresh.
 */
public class CardTextInputBindingImpl extends TextFieldBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }
    private final CardView cardView;
    private final TextInputLayout textInputLayout;
    // two-way binding: pushes the edited text back into the bound variable
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every edit. The current input text goes to setText, which stores it in the
            // text field and requests a rebind.
            String textData = TextViewBindingAdapter.getTextString(input);
            CardTextInputBindingImpl binding = CardTextInputBindingImpl.this;
            String currentText = binding.text;
            if (binding != null) {
                binding.setText(textData);
            }
        }
    };
    private long dirtyFlags;

    public CardTextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    /**
     * The edit text at slot 2 goes to the superclass, which keeps it as the input field used
     * below; slots 0 and 1 are the card and the layout.
     */
    private CardTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[2]
        );
        // All bits are set at first, then invalidateAll narrows them to 0x4, the full-refresh bit
        // that every mask in executeBindings includes.
        this.dirtyFlags = -1L;
        this.input.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.textInputLayout = (TextInputLayout) bindings[1];
        this.textInputLayout.setTag(null);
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
        // Ids other than 19 and 63 return false without changing anything. Both accepted values
        // are cast to String, so a value of another type throws ClassCastException.
        if (19 == variableId) {
            setLabel((String) variable);
        } else if (63 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String label = this.label;
        java.lang.String text = this.text;

        // Mask 0x6 pushes the text on setText or a full refresh. After an edit the watcher calls
        // setText, so the same string comes back here, and TextViewBindingAdapter.setText leaves
        // the view alone when its content is unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.input, text);
        }
        // The watcher is installed only when bit 0x4 is set, not on every setText, so edits alone
        // never re-attach it.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, textAttrChanged);
        }
        // Mask 0x5 updates the hint on setLabel or a full refresh; a text-only change (0x2) leaves
        // the hint as it is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.textInputLayout.setHint(label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 instead of OR-ing; since 0x4 is inside every mask, a pending 0x1 or 0x2
            // update is still applied in the same pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
