/*
 * Binds a SurveyRespondentDTO into a survey answer row. The first text shows the survey's name.
 * The second shows the name of the first respondent found, checking the chemist, then the doctor,
 * then the site. Setting the respondent, or a full invalidation, queues one pass that rewrites
 * both texts.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

/**
 * Binds one SurveyRespondentDTO into a survey answer row: the survey's name and the name of whom
 * it was taken from (chemist, doctor or site). Bit 0x1 is the respondent and 0x2 a full refresh.
 */
public class SurveyAnswerListItemBinding extends SurveyRespondentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView surveyText;
    private final TextView respondentText;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public SurveyAnswerListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the row layout, 1 the survey text and 2 the respondent text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SurveyAnswerListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so changes inside the respondent object are not observed; only
        // setRespondent or invalidateAll queue a rebind.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.surveyText = (TextView) bindings[1];
        this.surveyText.setTag(null);
        this.respondentText = (TextView) bindings[2];
        this.respondentText.setTag(null);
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
        // Variable id 67 is the only one accepted; any other id returns false.
        if (67 == variableId) {
            setRespondent((SurveyRespondentDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRespondent(SurveyRespondentDTO respondent) {
        this.respondent = respondent;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SurveyRespondentDTO respondent = this.respondent;
        String surveyName = null;
        String respondentName = null;
        // A null respondent skips this block, so both texts are set to null below.
        if ((dirtyFlags & 0x3L) != 0 && respondent != null) {
            if (respondent.getSurvey() != null) {
                surveyName = respondent.getSurvey().getName();
            }
            // The first non-null of chemist, doctor and site wins. For example, a respondent with
            // both a doctor and a site shows the doctor's name. If none is set, the text stays
            // null.
            if (respondent.getChemist() != null) {
                respondentName = respondent.getChemist().getName();
            } else if (respondent.getDoctor() != null) {
                respondentName = respondent.getDoctor().getName();
            } else if (respondent.getSite() != null) {
                respondentName = respondent.getSite().getName();
            }
        }
        // Runs whenever either bit is set, even with a null respondent, so stale names from a
        // recycled row are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.surveyText, surveyName);
            ViewBindingAdapters.setRawText(this.respondentText, respondentName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked, because the row has no included layouts.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; mask 0x3 in executeBindings treats this bit like a
            // respondent change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
