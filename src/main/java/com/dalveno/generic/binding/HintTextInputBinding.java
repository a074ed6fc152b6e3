/*
 * Binds a card that holds a text input inside a TextInputLayout, with two string properties
 * crossed over. setTitle stores into the subtitle field, which becomes the input's text, and
 * setSubtitle stores into the title field, which becomes the layout's hint. The setters set bits 2
 * and 1, invalidateAll from the constructor sets bit 4, and executeBindings applies only the views
 * whose mask is hit. Typed text is fed back through setTitle.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class HintTextInputBinding extends InputFieldBinding {

    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    /**
     * No views are found by id; all three slots come from binding tags: the card at 0, the layout
     * at 1 and the input at 2.
     */
    private static final SparseIntArray viewIdLookup = null;

    // views
    private final CardView cardView;
    private final TextInputLayout inputLayout;
    private long dirtyFlags = -1L;

    public HintTextInputBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, includeLayouts, viewIdLookup));
    }

    private HintTextInputBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (TextInputEditText) objects[2]);
        this.input.setTag(null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.inputLayout = (TextInputLayout) objects[1];
        this.inputLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private androidx.databinding.InverseBindingListener textListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back through setTitle, which stores it in subtitle, sets bit 2 and
            // rebinds the input with the same text.
            String textString = TextViewBindingAdapter.getTextString(input);
            String subtitle = HintTextInputBinding.this.subtitle;
            if (HintTextInputBinding.this != null) {
                HintTextInputBinding.this.setTitle(textString);
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 19 routes to setTitle and 63 to setSubtitle; any other id returns false.
        if (19 == variableId) {
            setTitle((String) variable);
        } else if (63 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.subtitle = title;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.title = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 1L;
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
        String subtitle = this.subtitle;
        String title = this.title;
        // Each mask adds bit 4 to one property bit: 5 updates the hint, 6 the input text, and 4
        // alone attaches the watcher, so the watcher is installed only on a full invalidate. For
        // example, after setSubtitle the flags are 1, so only the hint changes.
        long dirtyFlags_5 = dirtyFlags & 5L;
        long dirtyFlags_6 = dirtyFlags & 6L;
        long dirtyFlags_4 = dirtyFlags & 4L;
        // text
        if (dirtyFlags_6 != 0L) TextViewBindingAdapter.setText(this.input, subtitle);
        if (dirtyFlags_4 != 0L) TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, textListener);
        // hint
        if (dirtyFlags_5 != 0L) inputLayout.setHint(title);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which all three masks include, so a full invalidate
            // refreshes the hint, the text and the watcher.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

}
