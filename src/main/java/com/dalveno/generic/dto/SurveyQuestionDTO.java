/*
 * A single survey question with its text, description, type string, selectable options and
 * collected answers. Only answerList has a setter; question, description, optionList and
 * questionType are read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SurveyQuestionDTO extends BaseEntityDTO implements Serializable {

    private String question;
    private List<SurveyAnswerDTO> answerList;
    private String description;
    private List<QuestionOptionDTO> optionList;
    /**
     * questionType is a free-form string; nothing here restricts it to known values.
     */
    private String questionType;

    public String getQuestion() {
        return question;
    }

    public List<SurveyAnswerDTO> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<SurveyAnswerDTO> answerList) {
        this.answerList = answerList;
    }

    public String getDescription() {
        return description;
    }

    public List<QuestionOptionDTO> getOptionList() {
        return optionList;
    }

    public String getQuestionType() {
        return questionType;
    }
}
