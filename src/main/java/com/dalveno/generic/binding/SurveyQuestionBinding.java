/*
 * Abstract binding for one survey question: a container for answers and text views for the
 * description, the question and its position. It is driven by a SurveyQuestionDTO plus an int
 * position and an answered flag.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyQuestionDTO;

public abstract class SurveyQuestionBinding extends ViewDataBinding {
    public final LinearLayout layoutAnswer;
    public final TextView descriptionText;
    public final TextView tvQuestion;
    public final TextView positionText;
    // Question
    protected SurveyQuestionDTO question;
    // Metadata
    protected int position;
    protected boolean answered;

    protected SurveyQuestionBinding(Object component, View root, int localFieldCount, LinearLayout layoutAnswer, TextView descriptionText, TextView tvQuestion, TextView positionText) {
        super(component, root, localFieldCount);
        this.layoutAnswer = layoutAnswer;
        this.descriptionText = descriptionText;
        this.tvQuestion = tvQuestion;
        this.positionText = positionText;
    }
    public abstract void setPosition(int Value);
    public abstract void setAnswered(boolean Value);
    public abstract void setQuestion(SurveyQuestionDTO Value);
}
