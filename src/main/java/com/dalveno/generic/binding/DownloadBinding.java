/*
 * Concrete binding for a download card that shows three strings. Each setter stores its string,
 * ORs its own dirty bit, notifies listeners and requests a rebind. executeBindings later copies
 * and clears the dirty word and updates only the text views whose bits are set. The setters,
 * invalidateAll, hasPendingBindings and executeBindings all share that word, and each touches it
 * under the binding's own lock.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Download card binding: three text views bound to strings held by StringBindingBase, plus the
 * download fileView found by id.
 */
public class DownloadBinding extends StringBindingBase
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The fileView has no binding expression, so it is found by id and placed in slot 4, after the
     * tagged views in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.btn_download, 4);
    }
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView detailText;
    /**
     * Starts at -1, with every bit dirty, until the constructor's invalidateAll replaces it with
     * the full-bind bit 0x8.
     */
    private long dirtyFlags = -1;
    public DownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private DownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots: the strings are plain fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.detailText = (TextView) bindings[3];
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 is in every mask of executeBindings, so this one bit
            // refreshes all three views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (13 == variableId) {
            setStringOne((String) variable);
        } else if (63 == variableId) {
            setStringTwo((String) variable);
        } else if (66 == variableId) {
            setStringThree((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStringOne(@Nullable String StringOne) {
        this.stringOne = StringOne;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setStringTwo(@Nullable String StringTwo) {
        this.stringTwo = StringTwo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setStringThree(@Nullable String StringThree) {
        this.stringThree = StringThree;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The word is copied and cleared under the lock. A setter that runs during this pass
        // therefore sets a bit for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringOne = this.stringOne;
        String stringTwo = this.stringTwo;
        String stringThree = this.stringThree;
        // 0xa is stringThree's bit 0x2 plus the full-bind bit 0x8. When neither is set the value
        // here is null, but the matching setRawText is skipped in that case.
        String java8 = (dirtyFlags & 0xaL) != 0 ? (stringThree) : null;
        String java12 = (dirtyFlags & 0xcL) != 0 ? (stringOne) : null;
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 is stringTwo's bit or the full-bind bit. After only setStringTwo the flags are
            // 0x1, so the title updates and both later branches are skipped.
            TextViewBindingAdapter.setText(this.titleText, stringTwo);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapters.setRawText(this.valueText, java8);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapters.setRawText(this.detailText, java12);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stringTwo
        flag 1 (0x2L): stringThree
        flag 2 (0x4L): stringOne
        flag 3 (0x8L): null
    flag mapping end*/
}
