/*
 * Binds one survey question row from three variables: position (dirty bit 1), question (bit 2) and
 * answered (bit 4), with bit 8 as the full-refresh bit. Each setter stores its value, sets its
 * bit, notifies by variable id and schedules a rebind. executeBindings takes and clears the flags
 * under the object lock, then uses one mask per variable, each including bit 8, to write only what
 * changed. positionText is driven by two variables: answered sets its visibility and position sets
 * its count text.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class SurveyQuestionItemBinding extends SurveyQuestionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.cardview.widget.CardView rootCard;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The answer container has only an id, so it is found into slot 4 and passed to the base
        // constructor.
        sViewsWithIds.put(R.id.ll_answer, 4);
    }

    public SurveyQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SurveyQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.descriptionText.setTag(null);
        this.tvQuestion.setTag(null);
        this.positionText.setTag(null);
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
            // 8 is the full-refresh bit, which is included in all three masks in executeBindings.
            mDirtyFlags = 8L;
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
        // The Integer and Boolean are unboxed into the int and boolean setters, so a null value
        // for id 32 or 52 throws a NullPointerException.
        if (32 == variableId) {
            setPosition((Integer) variable);
        } else if (52 == variableId) {
            setAnswered((Boolean) variable);
        } else if (67 == variableId) {
            setQuestion((SurveyQuestionDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setAnswered(boolean answered) {
        this.answered = answered;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setQuestion(SurveyQuestionDTO question) {
        this.question = question;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int position = this.position;
        SurveyQuestionDTO question = this.question;
        boolean answered = this.answered;
        // The masks are 9 = position bit 1 | refresh 8, 0xa = question bit 2 | 8, and 0xc =
        // answered bit 4 | 8.
        long positionDirty = 9L & dirtyFlags;
        long questionDirty = 0xaL & dirtyFlags;
        java.lang.String questionDescription = null;
        java.lang.String questionQuestion;

        // A dirty but null question writes null into both text views.
        if (questionDirty != 0L && question != null) {
            questionQuestion = question.getQuestion();
            questionDescription = question.getDescription();
        } else {
            questionQuestion = null;
        }
        long answeredDirty = dirtyFlags & 0xcL;
        if (questionDirty != 0L) {
            ViewBindingAdapters.setTextOrHtml(this.descriptionText, questionDescription);
            ViewBindingAdapters.setTextOrHtml(this.tvQuestion, questionQuestion);
        }
        // Example: setAnswered(false) alone gives flags 4, so 4 & 0xc is nonzero and only the
        // visibility of positionText changes; its count text is left as is.
        if (answeredDirty != 0L) {
            ViewBindingAdapters.setVisibleIf(this.positionText, answered);
        }
        // The count text follows only bit 1 or the refresh bit, independent of the answered state.
        if (positionDirty != 0L) {
            ViewBindingAdapters.setCountText(this.positionText, position);
        }
    }
}
