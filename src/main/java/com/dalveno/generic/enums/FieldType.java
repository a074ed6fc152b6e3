package com.dalveno.generic.enums;

/**
 * The value type of a visit field.
 */
public enum FieldType {
    DOUBLE,
    FILE,
    IMAGE,
    LONG;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
