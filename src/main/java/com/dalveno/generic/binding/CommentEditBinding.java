/*
 * Binds a search-bar layout inside a card: a title, a text input and five icons whose visibility
 * follows boolean properties. Each setter stores its value, sets one bit in dirtyFlags under the
 * object lock and requests a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose mask they hit. Bit 64, set by invalidateAll from the constructor, is in
 * every mask, so the first pass fills every view and installs the input's text watcher. Text typed
 * into the input flows back through setHint, which keeps the hint property and the input text the
 * same value.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.google.android.material.textfield.TextInputEditText;

public class CommentEditBinding extends SearchBarBinding {

    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    /**
     * Places a view found by id, rather than by binding tag, at a slot in the mapped array. Here
     * the material image id goes to slot 8, the second image passed to the superclass, and its tag
     * is not cleared below.
     */
    private static final SparseIntArray viewIdLookup = new SparseIntArray();

    static {
        viewIdLookup.put(com.google.android.material.R.id.image, 8);
    }

    // views
    private final CardView cardView;
    private final TextView titleView;
    private long dirtyFlags = -1L;

    public CommentEditBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings returns nine slots: tagged views sit at their tag index, and views looked up
        // by id sit at the index given in viewIdLookup.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 9, includeLayouts, viewIdLookup));
    }

    private CommentEditBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (TextInputEditText) objects[7], (ImageView) objects[8],
                (ImageView) objects[4], (ImageView) objects[6], (ImageView) objects[5],
                (ImageView) objects[3], (ImageView) objects[2]);
        this.input.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        this.iconFour.setTag(null);
        this.iconFive.setTag(null);
        this.iconSix.setTag(null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) objects[1];
        this.titleView.setTag(null);
        setRootTag(view);
        // invalidateAll comes after every view field is assigned, because the rebind it schedules
        // touches all of them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id not listed returns false, so the caller can tell the layout has no such
        // variable. The Boolean casts are unboxed by the setters, so those variables must not be
        // null.
        boolean variableSet = true;
        if (19 == variableId) {
            setHint((String) variable);
        } else if (25 == variableId) {
            setShowClear((Boolean) variable);
        } else if (41 == variableId) {
            setShowSearch((Boolean) variable);
        } else if (47 == variableId) {
            setShowFilter((Boolean) variable);
        } else if (50 == variableId) {
            setShowSort((Boolean) variable);
        } else if (63 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHint(String hint) {
        // The hint sets bit 2. That rebinds the input text (mask 66), not the title view.
        this.hint = hint;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setShowClear(boolean showClear) {
        // Bit 32 drives iconFive and iconSix together (mask 96).
        this.showClear = showClear;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setShowSearch(boolean showSearch) {
        // Bit 4 drives iconFour (mask 68). As in every setter, the field is written before the bit
        // is set, so the next executeBindings reads the new value.
        this.showSearch = showSearch;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setShowFilter(boolean showFilter) {
        // Bit 8 drives iconTwo (mask 72).
        this.showFilter = showFilter;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setShowSort(boolean showSort) {
        // Bit 1 drives iconThree (mask 65).
        this.showSort = showSort;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        // Bit 16 is written into titleView (mask 80).
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a setter called while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // var
        boolean showFilter = this.showFilter;
        String title = this.title;
        boolean showSearch = this.showSearch;
        boolean showClear = this.showClear;
        String hint = this.hint;
        boolean showSort = this.showSort;
        // visibility
        long iconThreeVisivility = dirtyFlags & 65L;
        long iconFourVisibility = dirtyFlags & 68L;
        long iconTwoVisibility = dirtyFlags & 72L;
        long titleVisibility = dirtyFlags & 80L;
        long iconFiveVisibility = dirtyFlags & 96L;
        // text
        long inputText = dirtyFlags & 66L;
        // The watcher is attached only on a full invalidate (bit 64), so it is installed at
        // construction rather than on every property change; the hint value itself becomes the
        // input's text, not its hint.
        long inputTextListener = dirtyFlags & 64L;
        // text
        if (inputText != 0) {
            TextViewBindingAdapter.setText(this.input, hint);
        }
        if (inputTextListener != 0) {
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, this.textListener);
        }
        // iconTwo
        if (iconTwoVisibility != 0) {
            ViewBindingAdapters.setVisibleIf(this.iconTwo, showFilter);
        }
        // iconThree
        if (iconThreeVisivility != 0) {
            ViewBindingAdapters.setVisibleIf(this.iconThree, showSort);
        }
        // iconFour
        if (iconFourVisibility != 0) {
            ViewBindingAdapters.setVisibleIf(this.iconFour, showSearch);
        }
        // iconFive
        if (iconFiveVisibility != 0) {
            ViewBindingAdapters.setVisibleIf(this.iconFive, showClear);
            ViewBindingAdapters.setVisibleIf(this.iconSix, showClear);
        }
        // titleView
        if (titleVisibility != 0) {
            ViewBindingAdapters.setRawText(this.titleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including the all-ones start value.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced with 64, which every mask
            // in executeBindings includes.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields, so every change notification returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private androidx.databinding.InverseBindingListener textListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the typed text back into the hint property. setHint sets bit 2 and rebinds the
            // input with the same string, and the text adapter skips unchanged contents, so the
            // round trip does not loop.
            String textString = TextViewBindingAdapter.getTextString(input);
            String hint = CommentEditBinding.this.hint;
            if (CommentEditBinding.this != null) {
                CommentEditBinding.this.setHint(textString);
            }
        }
    };
}
