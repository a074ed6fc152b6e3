/*
 * Shows a survey's name in a single TextView inside a row layout. setSurvey stores the DTO, sets
 * bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and, when that
 * bit or the full-refresh bit 0x2 is set, passes the name to setRawText. Nothing inside the DTO is
 * observed, so edits to the same object show only after setSurvey or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class SurveyItemBinding extends SurveyBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llRoot;
    /**
     * Starting at -1 sets every bit until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SurveyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root layout at 0 and the name TextView at 1, which is handed to the base
        // class.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SurveyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvName.setTag(null);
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
        // Only variable id 67 is handled; other ids return false so the caller knows it was not
        // bound.
        if (67 == variableId) {
            setSurvey((SurveyDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSurvey(@Nullable SurveyDTO Survey) {
        this.survey = Survey;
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
        SurveyDTO survey = this.survey;
        // Stays null when the survey is null, so the name view receives null.
        java.lang.String surveyName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (survey != null) {
                surveyName = survey.getName();
            }
        }
        // 0x3 covers both a new survey and a full refresh, and the same mask guards the read
        // above, so the value written is always the one just read.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.tvName, surveyName);
        }
    }
}
