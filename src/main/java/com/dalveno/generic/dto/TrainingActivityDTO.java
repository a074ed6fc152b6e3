/*
 * Links a comment and a seen flag to a TrainingDTO; comment can be read and written, seen only
 * read and training only written.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TrainingActivityDTO extends BaseEntityDTO implements Serializable {

    private String comment;
    /**
     * Boolean wrapper, null when unset.
     */
    private Boolean seen;
    private TrainingDTO training;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setTraining(TrainingDTO training) {
        this.training = training;
    }
}
