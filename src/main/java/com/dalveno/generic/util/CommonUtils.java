package com.dalveno.generic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Null-safe checks, comparisons, text and list helpers shared by the screens.
 */
public final class CommonUtils {
    private static final String SEPARATOR = ",";

    private CommonUtils() {
    }

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static int sizeOf(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    // ---- booleans ----

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    public static boolean isNotTrue(Boolean value) {
        return !isTrue(value);
    }

    // ---- equality ----

    /**
     * Null-safe equality. Numbers compare by value whatever their box type, and a number equals
     * the text that spells it.
     */
    public static boolean isEqual(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first instanceof Number && second instanceof Number) {
            if (isIntegral((Number) first) && isIntegral((Number) second)) {
                return ((Number) first).longValue() == ((Number) second).longValue();
            }
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue()) == 0;
        }
        if (first instanceof Number || second instanceof Number) {
            return String.valueOf(first).equals(String.valueOf(second));
        }
        return first.equals(second);
    }

    private static boolean isIntegral(Number number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short
                || number instanceof Byte;
    }

    public static boolean isNotEqual(Object first, Object second) {
        return !isEqual(first, second);
    }

    public static boolean isEqualIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean isGreater(Number value, Number limit) {
        return value != null && limit != null && value.doubleValue() > limit.doubleValue();
    }

    public static boolean isNonZero(Number value) {
        return value != null && value.doubleValue() != 0;
    }

    // ---- location ----

    /** A fix is missing when either coordinate is null or both are 0. */
    public static boolean isEmptyLocation(Double latitude, Double longitude) {
        return latitude == null || longitude == null || (latitude == 0 && longitude == 0);
    }

    /** True when the coordinate is set and differs from the given empty value. */
    public static boolean isValidCoordinate(Double coordinate, double emptyValue) {
        return coordinate != null && coordinate != emptyValue;
    }

    // ---- search ----

    /** Case-insensitive "text contains query"; a null text never matches. */
    public static boolean containsText(String text, CharSequence query) {
        if (text == null || query == null) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(query.toString().toLowerCase(Locale.getDefault()));
    }

    // ---- text ----

    /** Trims and collapses inner runs of white space; null stays null. */
    public static String normalize(String text) {
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }

    public static String normalizeText(String text) {
        return emptyToNull(normalize(text));
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    public static String trimOrEmpty(String text) {
        return text == null ? "" : text.trim();
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String emptyToNull(String text) {
        return isBlank(text) ? null : text.trim();
    }

    public static String nullIfEmpty(String text) {
        return isEmpty(text) ? null : text;
    }

    /** Keeps the digits and a leading plus of a phone number. */
    public static String formatMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        String trimmed = mobile.trim();
        String digits = trimmed.replaceAll("[^0-9]", "");
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.replaceAll("[^0-9]", "").length() >= 6;
    }

    public static boolean isDigitsOnly(String text) {
        return isNotEmpty(text) && text.matches("\\d+");
    }

    /** HTML is recognised by a tag; anything else is plain text. */
    public static boolean isPlain(String text) {
        return text == null || !text.matches("(?s).*<[a-zA-Z/][^>]*>.*");
    }

    // ---- numbers ----

    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isNumber(String text) {
        return isNumeric(text == null ? null : text.trim());
    }

    public static Double parseDouble(String text) {
        return isNumber(text) ? Double.valueOf(text.trim()) : null;
    }

    public static Integer toInteger(String text) {
        return text != null && text.trim().matches("-?\\d+") ? Integer.valueOf(text.trim()) : null;
    }

    public static double nullToZero(Double value) {
        return value == null ? 0 : value;
    }

    /** Up to two decimals, no grouping, no trailing zeros: 12.5 gives "12.5", 3.0 gives "3". */
    public static String formatNumber(Number value) {
        if (value == null) {
            return "";
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatCount(Number count) {
        return count == null ? "0" : String.valueOf(count.longValue());
    }

    /** Two decimals with grouping: 1234.5 gives "1,234.50". */
    public static String formatAmount(Number amount) {
        return AmountUtils.format(amount == null ? null : amount.doubleValue());
    }

    /** A whole number of days, e.g. "1 day" or "3 days". */
    public static String formatLeaveDuration(Number days) {
        if (days == null) {
            return "";
        }
        long count = days.longValue();
        return count + (count == 1 ? " day" : " days");
    }

    public static String getCurrencySymbol(Context context) {
        try {
            return Currency.getInstance(Locale.getDefault()).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ---- lists ----

    /** A new list holding the first list's items followed by the second's; nulls count as empty. */
    public static <T> List<T> mergeLists(List<T> first, List<T> second) {
        List<T> merged = new ArrayList<>();
        if (first != null) {
            merged.addAll(first);
        }
        if (second != null) {
            merged.addAll(second);
        }
        return merged;
    }

    /** Joins the non-null items with a comma, e.g. [1, null, 2] gives "1,2"; null gives "". */
    public static String joinList(Collection<?> items) {
        return join(items, SEPARATOR);
    }

    private static String join(Collection<?> items, String separator) {
        StringBuilder result = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (item == null) {
                    continue;
                }
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(item);
            }
        }
        return result.toString();
    }

    /** Joins names for display, separated by a comma and a space. */
    public static String joinTexts(Collection<?> values) {
        return join(values, ", ");
    }

    public static String joinLines(Collection<?> values) {
        return join(values, "\n");
    }

    /** Splits a comma-separated text into trimmed pieces; null or blank gives an empty array. */
    public static String[] splitToArray(String text) {
        if (isBlank(text)) {
            return new String[0];
        }
        String[] parts = text.split(SEPARATOR);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static List<String> toStringList(String text) {
        return new ArrayList<>(Arrays.asList(splitToArray(text)));
    }

    /** The numeric pieces of a comma-separated text as ids; others are skipped. */
    public static List<Long> parseIdList(String text) {
        List<Long> ids = new ArrayList<>();
        for (String part : splitToArray(text)) {
            if (part.matches("-?\\d+")) {
                ids.add(Long.valueOf(part));
            }
        }
        return ids;
    }

    // ---- images and files ----

    /**
     * A server-relative image path becomes a full URL on the API server; full URLs, local files
     * and content URIs stay as they are. Null or blank gives null.
     */
    public static String getImageUrl(String path) {
        if (isBlank(path)) {
            return null;
        }
        String trimmed = path.trim();
        if (trimmed.matches("(?i)^(https?|file|content):.*") || trimmed.startsWith("/")) {
            return trimmed;
        }
        return ApiClient.getBaseUrl() + trimmed;
    }

    public static boolean isPdf(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    public static boolean isImageAttachment(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)$");
    }

    /** An attachment that is not an image is shown as a file link. */
    public static boolean isFileAttachment(String path) {
        return hasText(path) && !isImageAttachment(path);
    }

    /** JPEG at quality 90, Base64 without line breaks; null gives null. */
    public static String encodeImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ---- identity ----

    /** A new random id for a record made on this device. */
    public static String generateGuid(Context context) {
        return UUID.randomUUID().toString();
    }

    public static Long getUserId(Context context) {
        return UserSession.getUserId(context);
    }

    public static String getUserName(Context context) {
        return UserSession.getUserName(context);
    }
}
