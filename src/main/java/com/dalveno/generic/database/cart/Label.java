package com.dalveno.generic.database.cart;

/**
 * A text with a count; the market pickers keep the market's id in the count.
 */
public class Label {

    private String text;
    private Long count;

    public String getText() {
        return text;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }
}
