/*
 * Binds two nullable strings onto a card's title and subtitle TextViews. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears
 * the flags under the lock, and writes only the texts whose bit or the full-refresh bit is set. No
 * observable fields are registered, so the views change only through a setter or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

public class ProductCardBinding extends StringPairBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardRoot;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    /**
     * Bit 0x1 marks firstText, 0x2 secondText and 0x4 a full refresh. It starts at -1, so every
     * bit is pending until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProductCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array: card at 0, title at 1, subtitle at 2. No includes
        // or id-only views are needed.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // The full-refresh bit makes the first executeBindings write both texts even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unrecognised ids return false. A value that is not a String throws ClassCastException.
        if (63 == variableId) {
            setFirstText((java.lang.String) variable);
        } else if (66 == variableId) {
            setSecondText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFirstText(@Nullable java.lang.String firstText) {
        this.firstText = firstText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setSecondText(@Nullable java.lang.String secondText) {
        this.secondText = secondText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a concurrent setter's bit either lands in
            // this pass or stays for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String firstTextValue = this.firstText;
        java.lang.String secondTextValue = this.secondText;

        // 0x5 is firstText's bit plus the full-refresh bit. For example, after only setSecondText
        // the flags are 0x2, so 0x2 & 0x5 is 0 and the title is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, firstTextValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setRawText(this.tvSubtitle, secondTextValue);
        }
    }
}
