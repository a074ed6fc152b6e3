/*
 * Shows messages to the user and turns values into the short texts the screens show. Every dialog
 * overload funnels into the five-argument showDialog, which looks for a live activity by
 * unwrapping the context and falls back to a toast when there is none. The text helpers lean on
 * CommonUtils, AmountUtils and DateUtils for the actual formatting, and swap a missing result for
 * EMPTY_TEXT. The last group decides whether a TA/DA claim may still be forwarded, approved or
 * rejected, from the caller's rights and the claim's approval flag.
 */
package com.dalveno.generic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Dialogs, toasts and the small text formats the screens show. Text that is missing shows as a
 * dash. A dialog needs a live activity; from any other context the message becomes a toast.
 */
public final class DialogUtils {
    /** Shown in place of a missing value. */
    public static final String EMPTY_TEXT = "-";

    private DialogUtils() {
    }

    // ---- dialogs ----

    private static Activity activityOf(Context context) {
        // Contexts handed to views and dialogs are often wrappers around the activity, so the
        // chain is unwrapped one base context at a time. Activity is itself a ContextWrapper, so
        // it must be tested first. An application context unwraps to a base that is not a wrapper,
        // so the loop ends and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing activity counts as none, so the caller shows a toast instead of
                // attaching a dialog window to an activity that is going away.
                return activity.isFinishing() ? null : activity;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String text(Context context, int resId) {
        // An id of 0 means no text and gives null, which leaves the dialog without that title or
        // message. A nonzero id needs a non-null context.
        return resId == 0 ? null : context.getString(resId);
    }

    /** Shows a dialog with an OK button and an optional Cancel button. */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        if (context == null) {
            return;
        }
        Activity activity = activityOf(context);
        if (activity == null) {
            // Only the message reaches the toast: the title is dropped and neither listener ever
            // runs.
            showToastText(context, message);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener);
        // The Cancel button appears only when a cancel listener is given.
        if (cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
        }
        builder.show();
    }

    public static void showDialog(Context context, int titleId, String message,
                                  DialogInterface.OnClickListener okListener) {
        // The context is checked here because resolving the title would call getString on null. A
        // null title then reaches showDialog, which returns at once for a null context.
        showDialog(context, context == null ? null : text(context, titleId), message, okListener, null);
    }

    public static void showDialog(Context context, int titleId, int messageId,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        showDialog(context, text(context, titleId), text(context, messageId), okListener, cancelListener);
    }

    public static void showDialog(Context context, int titleId, String message) {
        showDialog(context, titleId, message, null);
    }

    public static void showDialog(Context context, int titleId, int messageId) {
        showDialog(context, titleId, messageId, null, null);
    }

    public static void showMessage(Context context, int messageId) {
        // Title id 0 gives a message dialog with no title.
        showDialog(context, 0, messageId, null, null);
    }

    public static void showDialog(Context context, View view, int titleId, int messageId) {
        showDialog(context, titleId, messageId, null, null);
    }

    public static void showMessage(Context context, String message) {
        showDialog(context, null, message, null, null);
    }

    /** A short bar at the bottom of the view; without a view, a toast. */
    public static void showSnackbar(Context context, View view, int titleId, int messageId) {
        // Without a view there is nothing to attach a snackbar to, so the message goes to a short
        // toast instead.
        if (view == null) {
            showToast(context, messageId);
        } else {
            Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showWarning(Context context, int messageId) {
        showDialog(context, R.string.dialog_title_warning, messageId, null, null);
    }

    public static void showWarningMessage(Context context, String message) {
        showDialog(context, R.string.dialog_title_warning, message);
    }

    public static void showToast(Context context, int messageId) {
        if (context != null) {
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastText(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showConfirmDialog(Context context, String message,
                                         DialogInterface.OnClickListener yesListener) {
        // A Warning-titled question whose Cancel button only closes the dialog; yesListener runs
        // on OK.
        showDialog(context, text(context, R.string.dialog_title_warning), message, yesListener,
                (dialog, which) -> dialog.dismiss());
    }

    public static void showConfirmDialog(Context context, int titleId, int messageId,
                                         DialogInterface.OnClickListener yesListener,
                                         DialogInterface.OnClickListener noListener) {
        // When no listener is given for No, a plain dismiss is used, so the Cancel button is
        // always shown.
        showDialog(context, text(context, titleId), text(context, messageId), yesListener,
                noListener != null ? noListener : (dialog, which) -> dialog.dismiss());
    }

    /** Asks before removing the named item; the listener runs on OK. */
    public static void showRemoveConfirmation(Context context, String name,
                                              DialogInterface.OnClickListener listener) {
        // For example, the name "Pen" gives "Remove Pen?", and a null name gives "Remove -?".
        showConfirmDialog(context, "Remove " + getDisplayText(context, name) + "?", listener);
    }

    public static void showDeleteConfirmation(Context context, String name,
                                              DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, "Delete " + getDisplayText(context, name) + "?", listener);
    }

    // ---- text ----

    /** The text, or a dash when it is null or blank. */
    public static String getDisplayText(Context context, String value) {
        // A value with text is returned untrimmed; only a null or blank one is swapped for the
        // dash.
        return value == null || value.trim().isEmpty() ? EMPTY_TEXT : value;
    }

    public static String valueOrEmpty(Context context, String value) {
        return value == null ? "" : value;
    }

    /**
     * A key such as "WAITING_FOR_APPROVAL" shows as the app's string of that name in lower case,
     * when there is one, else as the text itself (a dash when missing).
     */
    public static String translate(Context context, String value) {
        if (context != null && value != null && !value.trim().isEmpty()) {
            // Each run of characters other than lower-case letters and digits becomes one
            // underscore. For example, "Waiting for Approval" and "WAITING_FOR_APPROVAL" both give
            // "waiting_for_approval". getIdentifier returns 0 when there is no string of that
            // name.
            String name = value.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        // A null or blank value, or a key with no matching string, ends here and is shown as
        // given, or as a dash.
        return getDisplayText(context, value);
    }

    public static String getResourceText(Context context, int resId) {
        return resId == 0 ? "" : context.getString(resId);
    }

    /** Fills a "%1$s" label with the value, a dash when it is missing. */
    public static String formatLabel(Context context, String label, String value) {
        // The label must be a format string. Without a %1$s the value is dropped, and
        // String.format uses the default locale.
        return String.format(label, getDisplayText(context, value));
    }

    public static String formatLabel(Context context, int labelId, String value) {
        return context.getString(labelId, getDisplayText(context, value));
    }

    public static String getLabeledYesNoText(Context context, int labelId, Boolean value) {
        // A null value counts as no, since only Boolean.TRUE passes isTrue.
        return formatLabel(context, labelId,
                context.getString(CommonUtils.isTrue(value) ? R.string.common_yes : R.string.common_no));
    }

    public static String getFormattedAmountText(Context context, int labelId, Double amount) {
        return formatLabel(context, labelId, AmountUtils.format(amount));
    }

    /** The value put into the prefix's %1$s, "prefix value" for a plain prefix, or just the value. */
    public static String formatPrefixed(Context context, String prefix, String value) {
        String shown = getDisplayText(context, value);
        if (prefix == null || prefix.isEmpty()) return shown;
        // For example, with the value "5": the prefix "Qty: %1$s" gives "Qty: 5", the prefix "Qty"
        // gives "Qty 5", and a null value gives "Qty -".
        return prefix.contains("%1$s") ? String.format(prefix, shown) : prefix + " " + shown;
    }

    public static String formatAmount(Context context, Double amount) {
        return AmountUtils.format(amount);
    }

    public static String formatCurrency(Context context, Double amount) {
        String symbol = CommonUtils.getCurrencySymbol(context);
        // The symbol is empty when the default locale has no currency, and then the amount is
        // shown alone. Otherwise it is the symbol, a space, then the amount.
        return symbol.isEmpty() ? AmountUtils.format(amount) : symbol + " " + AmountUtils.format(amount);
    }

    public static String formatNumber(Context context, Double value) {
        // A null value gives a dash instead of the empty text CommonUtils returns for null.
        return value == null ? EMPTY_TEXT : CommonUtils.formatNumber(value);
    }

    public static String formatNumber(Context context, int labelId, Double value) {
        return formatLabel(context, labelId, formatNumber(context, value));
    }

    public static String formatCount(Context context, Number count) {
        return CommonUtils.formatCount(count);
    }

    public static String getQuantityText(Context context, Number quantity) {
        return quantity == null ? EMPTY_TEXT : CommonUtils.formatNumber(quantity);
    }

    public static String formatId(Context context, Long id) {
        // For example, 42 gives "#42".
        return id == null ? EMPTY_TEXT : "#" + id;
    }

    public static String formatDate(Context context, String date) {
        // The text is parsed and rewritten in the server form, so "2024-03-05 10:15:00" gives
        // "2024-03-05". Unreadable text comes back as "" and is shown as a dash.
        return getDisplayText(context, DateUtils.formatDate(date));
    }

    public static String formatDate(Context context, Calendar date) {
        return getDisplayText(context, DateUtils.formatDate(date));
    }

    /** Approved for true, rejected for false, pending for null. */
    public static String getApprovalStatusText(Context context, Boolean approved) {
        // The null case is handled first, because the ternary below unboxes approved and would
        // throw on null.
        if (approved == null) {
            return context.getString(R.string.common_pending);
        }
        return context.getString(approved ? R.string.common_approved : R.string.common_rejected);
    }

    // ---- sizes ----

    public static int dpToPx(Context context, float dp) {
        // The dp value is scaled by the screen density and rounded to the nearest pixel. For
        // example, 8 dp at density 2.0 gives 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // ---- lists and spinners ----

    public static boolean hasItems(Collection<?> items) {
        return CommonUtils.isNotEmpty(items);
    }

    /** The position of the value in the list, or 0 (the first entry) when it is not there. */
    public static <T> int indexOf(List<T> list, T value) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // CommonUtils.isEqual lets Integer 5 match Long 5 and the text "5". With
                // duplicates, the first match wins.
                if (CommonUtils.isEqual(list.get(i), value)) {
                    return i;
                }
            }
        }
        // A missing value and a match at the first position both give 0, so callers cannot tell
        // them apart.
        return 0;
    }

    /** The list item at the spinner's selected position, or null. */
    public static <T> T getSelectedItem(Spinner spinner, List<? extends T> items) {
        // A null spinner becomes -1. A spinner with nothing selected also reports -1, and the
        // upper bound guards against a list shorter than the spinner's entries.
        int position = spinner == null ? -1 : spinner.getSelectedItemPosition();
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    // ---- TA/DA claim actions ----

    /** A claim still waiting for a decision can be forwarded by a user allowed to forward. */
    public static boolean canForward(boolean forward, boolean isRestricted, DailyTaDaClaimDTO claim) {
        return forward && !isRestricted && isUndecided(claim);
    }

    public static boolean canApprove(boolean forward, boolean approve, boolean isRestricted, DailyTaDaClaimDTO claim) {
        // Approval needs the approve right.
        return approve && !isRestricted && isUndecided(claim);
    }

    public static boolean canReject(boolean forward, boolean approve, boolean isRestricted, DailyTaDaClaimDTO claim) {
        // Either the forward right or the approve right is enough to reject.
        return (approve || forward) && !isRestricted && isUndecided(claim);
    }

    private static boolean isUndecided(DailyTaDaClaimDTO claim) {
        // A claim is undecided while its approval flag is null. A null claim makes all three
        // checks false.
        return claim != null && claim.getIsApproved() == null;
    }
}
