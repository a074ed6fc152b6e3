package com.dalveno.generic.enums;

/**
 * The answer type of a survey question.
 */
public enum QuestionType {
    HEADER,
    TEXT,
    NUMBER,
    DECIMAL_POINT,
    SINGLE_SELECTION,
    MULTIPLE_SELECTION,
    IMAGE,
    MULTIPLE_IMAGE,
    FILE,
    MULTIPLE_FILE;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
