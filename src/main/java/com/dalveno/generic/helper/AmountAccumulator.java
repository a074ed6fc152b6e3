/*
 * Keeps a fixed array of values and a running total. Each accumulate call adds
 * StringCounter.countMatchesAny over those values and the given sources. A static helper unwraps a
 * list of scored values into a plain list.
 */
package com.dalveno.generic.helper;

import com.dalveno.generic.model.ScoredValue;
import com.dalveno.generic.util.StringCounter;

import java.util.ArrayList;
import java.util.List;

public class AmountAccumulator {
     private String[] values;
     private double total = 0d;

    public AmountAccumulator(String[] values) {
        this.values = values;
    }

    /**
     * Keeps the order of the scored values and returns an empty list when the input is null.
     */
    public static <T> List<T> collectValues(List<ScoredValue<T>> scoredValues) {
        List<T> values = new ArrayList<>();
        if (scoredValues != null) {
            for (ScoredValue<T> scoredValue : scoredValues) {
                values.add(scoredValue.getValue());
            }
        }
        return values;
    }

    public double getTotal() {
        return total;
    }

    public void accumulate(final String... sources) {
        // The total starts at 0 and only grows with each call; nothing resets it.
        total += StringCounter.countMatchesAny(values, sources);
    }
}
