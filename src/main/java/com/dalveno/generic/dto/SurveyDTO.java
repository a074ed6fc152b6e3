/*
 * Describes a survey by name, description and score, with its questions held as SurveyQuestionDTO
 * items; only questionList can be replaced through a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SurveyDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String description;
    private List<SurveyQuestionDTO> questionList;
    private Double score;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<SurveyQuestionDTO> getQuestionList() {
        return questionList;
    }

    /**
     * Stores the caller's list as is, without copying.
     */
    public void setQuestionList(List<SurveyQuestionDTO> questionList) {
        this.questionList = questionList;
    }

    public Double getScore() {
        return score;
    }
}
