package com.dalveno.generic.util;

import java.util.Locale;

/**
 * Counts keyword hits for search scoring.
 */
public final class StringCounter {

    private StringCounter() {
    }

    /**
     * How many of the keywords occur, ignoring case, in at least one of the sources. Null or blank
     * keywords and null sources count for nothing.
     */
    public static int countMatchesAny(String[] keywords, String[] sources) {
        if (keywords == null || sources == null) {
            return 0;
        }
        int count = 0;
        for (String keyword : keywords) {
            if (keyword == null || keyword.trim().isEmpty()) {
                continue;
            }
            String needle = keyword.trim().toLowerCase(Locale.getDefault());
            for (String source : sources) {
                if (source != null && source.toLowerCase(Locale.getDefault()).contains(needle)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
