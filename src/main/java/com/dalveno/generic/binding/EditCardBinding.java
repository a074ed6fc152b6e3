/*
 * Drives an input card from six independent variables: hint, text, enabled, visible, required and
 * error. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then touches only the views whose bit, or the full-rebind bit 0x80, is set, so
 * one changed variable costs one view update. The input field binds both ways: a text watcher
 * installed on full rebind sends typed text back through setHint, which schedules the same text to
 * be written into the field on the next pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.google.android.material.textfield.TextInputEditText;

public class EditCardBinding extends FormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Runs on each edit of the input field. Its current text becomes the new hint value, which
     * marks bit 0x1 and schedules a rebind.
     */
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: hint
            String textInput = TextViewBindingAdapter.getTextString(etInput);
            EditCardBinding binding = EditCardBinding.this;
            String HINT = binding.hint;

            if (binding != null) {
                binding.setHint(textInput);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public EditCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the CardView root, 1 the text view that shows the error, and 2 to 7
        // the views handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EditCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[7], (TextInputEditText) bindings[6], (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[5]
        );
        this.btnAction.setTag(null);
        this.etInput.setTag(null);
        this.ivFirst.setTag(null);
        this.ivSecond.setTag(null);
        this.ivThird.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLabel.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Every mask tested in executeBindings contains 0x80, so a full invalidation
                // rewrites all views and also reinstalls the input watcher.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 7, 15, 17, 25, 46 and 63 each route to one setter, and unknown ids return false. The
        // Boolean values are unboxed on the call, so a null for 15, 25 or 46 throws
        // NullPointerException.
        if (7 == variableId) {
            setHint((String) variable);
        } else if (15 == variableId) {
            setEnabled((Boolean) variable);
        } else if (17 == variableId) {
            setText((String) variable);
        } else if (25 == variableId) {
            setVisible((Boolean) variable);
        } else if (46 == variableId) {
            setRequired((Boolean) variable);
        } else if (63 == variableId) {
            setError((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHint(@Nullable String Hint) {
        this.hint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // Bit 0x4 feeds only the first icon's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setRequired(boolean Required) {
        this.required = Required;
        synchronized(this) {
            // Bit 0x8 decides whether the action button is visible.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable String Error) {
        this.error = Error;
        synchronized(this) {
            // Bit 0x10 refreshes only the error line in mboundView1.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String hint = this.hint;
        String text = this.text;
        boolean enabled = this.enabled;
        boolean required = this.required;
        String error = this.error;
        boolean visible = this.visible;

        // Example: after setError alone the snapshot is 0x10, so this is the only block that runs.
        // After invalidateAll it is 0x80, which matches every block below.
        if ((dirtyFlags & 0x90L) != 0) {
            ViewBindingAdapters.setRawText(this.mboundView1, error);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.btnAction, required);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // TextViewBindingAdapter.setText leaves the field unchanged when its content already
            // equals the value. Because of that, the watcher's echo of typed text does not rewrite
            // the field or loop.
            TextViewBindingAdapter.setText(this.etInput, hint);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // setTextWatcher replaces any watcher it attached earlier, so repeating this on each
            // full rebind does not stack listeners.
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, etInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            ViewBindingAdapters.setRawText(this.tvLabel, text);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.ivFirst, enabled);
        }
        // One flag controls both the second and third icons.
        if ((dirtyFlags & 0xa0L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.ivSecond, visible);
            ViewBindingAdapters.setVisibleIf(this.ivThird, visible);
        }
    }
}
