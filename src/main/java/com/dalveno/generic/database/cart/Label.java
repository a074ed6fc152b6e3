package com.dalveno.generic.database.cart;

/**
 * Keeps only the text; any count passed to setCount is dropped.
 */
public class Label {

    private String text;

    public String getText() {
        return text;
    }

    public void setCount(Long count) {
        // The count is not stored.
    }

    public void setText(String text) {
        this.text = text;
    }
}
