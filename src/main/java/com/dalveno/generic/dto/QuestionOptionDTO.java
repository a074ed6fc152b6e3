/*
 * Holds one option text for a question, read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class QuestionOptionDTO extends BaseEntityDTO implements Serializable {

    private String option;

    public String getOption() {
        return option;
    }
}
