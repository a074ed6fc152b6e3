/*
 * Shows a training's title and a seen marker in a list row. setTraining stores the DTO, sets bit
 * 0x1 and requests a rebind. When that bit or the full-refresh bit 0x2 is set, executeBindings
 * reads the title and seen flag, writes the title text and sets tvSeen's visibility from the flag.
 * Nothing inside the DTO is observed, so edits to the same object show only after setTraining or
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class TrainingItemBinding extends TrainingBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llRoot;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TrainingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0 and two TextViews at 1 and 2, which are passed to the
        // base class.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TrainingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvSeen.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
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
            // Only the full-refresh bit is set; executeBindings treats it like a new training and
            // reads both values again.
            mDirtyFlags = 0x2L;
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
        // Only variable id 67 is accepted. A value that is not a TrainingDTO throws
        // ClassCastException.
        if (67 == variableId) {
            setTraining((TrainingDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTraining(@Nullable TrainingDTO Training) {
        this.training = Training;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrainingDTO training = this.training;
        java.lang.String trainingTitle = null;
        // Kept as a nullable Boolean, so a null training or a null seen value reaches setVisibleIf
        // unchanged.
        java.lang.Boolean trainingSeen = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (training != null) {
                trainingTitle = training.getTitle();
                trainingSeen = training.getSeen();
            }
        }
        // Title and visibility always update together; there is no separate bit for either value.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.tvSeen, trainingSeen);
            ViewBindingAdapters.setRawText(this.tvTitle, trainingTitle);
        }
    }
}
