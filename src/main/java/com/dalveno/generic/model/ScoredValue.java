/*
 * Wraps a value with a double score so a list of them sorts with the highest score first.
 */
package com.dalveno.generic.model;

public class ScoredValue<T> implements Comparable<ScoredValue> {
    private T value;
    private double score;

    public ScoredValue(T value, double score) {
        this.value = value;
        this.score = score;
    }

    /**
     * Descending by score: comparing 5.0 to 2.0 gives Double.compare(2.0, 5.0) < 0, so 5.0 sorts first.
     */
    @Override
    public int compareTo(ScoredValue scoredValue) {
        // Double.compare ranks NaN above every number, so a NaN score sorts ahead of all others.
        return Double.compare(scoredValue.score, this.score);
    }

    public T getValue() {
        return value;
    }
}
