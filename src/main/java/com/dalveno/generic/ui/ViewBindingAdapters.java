/*
 * Static helpers that format a value and write it onto a view, covering visibility, layout weight,
 * link styling, amounts, counts, dates, HTML and approval status. Most text setters format through
 * AmountUtils, CommonUtils or DateUtils and pass the result through DialogUtils.getDisplayText.
 * The prefixed variants hand a label and a value to DialogUtils.formatPrefixed. The approval
 * status setters map a three-state Boolean to a text and a color resource.
 */
package com.dalveno.generic.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.Collection;

import androidx.core.text.HtmlCompat;

public class ViewBindingAdapters {

  public static void setVisibleIf(final View view, final Boolean value) {
    // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space; only a
    // value that CommonUtils.isTrue accepts shows it.
    view.setVisibility(CommonUtils.isTrue(value) ? View.VISIBLE : View.GONE);
  }

  public static void setLinkStyle(final TextView view, final Boolean value) {
    // Only turns styling on: a false value leaves the current color and paint flags as they are.
    // The underline flag is ORed in so that the existing paint flags are kept.
    if (value) {
      view.setTextColor(view.getContext().getResources().getColor(R.color.colorTextUrl));
      view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
  }

  public static void setRawText(final TextView view, final String value) {
    view.setText(DialogUtils.getDisplayText(view.getContext(), value));
  }

  public static void setTextOrHtml(final TextView view, final String value) {
    // Text that CommonUtils.isPlain accepts is shown as display text. Anything else is parsed as
    // HTML with flags 0, the legacy mode, so its tags become styled spans.
    view.setText(
        CommonUtils.isPlain(value)
            ? DialogUtils.getDisplayText(view.getContext(), value)
            : HtmlCompat.fromHtml(value, 0));
  }

  public static void setLayoutWeight(final View view, final Double value) {
    // Null and negative weights become 0, so 1.5 stays 1.5f while -2 gives 0. The cast requires
    // the view to sit in a LinearLayout.
    Double weight = (value == null || value < 0) ? 0.0 : value;
    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    layoutParams.weight = weight.floatValue();
  }

  public static void setCurrencyText(final TextView view, final Double amount) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, DialogUtils.formatCurrency(context, amount)));
  }

  public static void setCountText(final TextView view, final Integer amount) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, CommonUtils.formatCount(amount)));
  }

  public static void setPrefixedText(final TextView view, final String prefix, final String data) {
    final Context context = view.getContext();
    view.setText(DialogUtils.formatPrefixed(context, prefix, data));
  }

  public static void setPrefixedCount(final TextView view, final String prefix, final Integer data) {
    final Context context = view.getContext();
    String count = CommonUtils.formatCount(data);
    // The count is formatted and turned into display text before it is joined to the prefix,
    // unlike setPrefixedAmount, which passes the formatted number straight to formatPrefixed.
    view.setText(DialogUtils.formatPrefixed(context, prefix, DialogUtils.getDisplayText(context, count)));
  }

  public static void setPrefixedAmount(
          final TextView view, final String prefix, final Double amount) {
    final Context context = view.getContext();
    view.setText(DialogUtils.formatPrefixed(context, prefix, DialogUtils.formatNumber(context, amount)));
  }

  public static void setPrefixedDate(final TextView view, final String prefix, final String date) {
    final Context context = view.getContext();
    // Uses the same date-time formatting as setTimeFromString, placed after the prefix.
    view.setText(DialogUtils.formatPrefixed(context, prefix, DateUtils.formatDateTimeText(date)));
  }

  public static void setAmountTextAlt(final TextView view, final Double amount) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, DialogUtils.formatNumber(context, amount)));
  }

  public static void setAmountText(final TextView view, final Double amount) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, DialogUtils.formatAmount(context, amount)));
  }

  public static void setDecimalText(final TextView view, final Double amount) {
    // Skips DialogUtils.getDisplayText and shows the AmountUtils.format output directly.
    view.setText(AmountUtils.format(amount));
  }

  public static void setTimeFromString(final TextView view, final String date) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, DateUtils.formatDateTimeText(date)));
  }

  public static void setDateFromString(final TextView view, final String date) {
    final Context context = view.getContext();
    view.setText(DialogUtils.getDisplayText(context, DateUtils.formatDisplayDate(date)));
  }

  public static void setDateTimeText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String date = DateUtils.formatDateTime(calendar);
    view.setText(DialogUtils.getDisplayText(context, date));
  }

  public static void setDayText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String day = DateUtils.formatDay(calendar);
    view.setText(DialogUtils.getDisplayText(context, day));
  }

  public static void setYearText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String year = DateUtils.formatYear(calendar);
    view.setText(DialogUtils.getDisplayText(context, year));
  }

  public static void setMonthText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String month = DateUtils.formatMonth(calendar);
    view.setText(DialogUtils.getDisplayText(context, month));
  }

  public static void setMonthYearText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    // The month name and year are joined by a space and trimmed, so no stray space is left if
    // either part comes back empty.
    final String monthYear = DateUtils.getMonthName(calendar) + " " + DateUtils.formatYear(calendar);
    view.setText(DialogUtils.getDisplayText(context, monthYear.trim()));
  }

  public static void setTimeText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String time = DateUtils.formatTime(calendar);
    view.setText(DialogUtils.getDisplayText(context, time));
  }

  public static void setDateTextAlt(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String date = DateUtils.formatDate(calendar);
    view.setText(DialogUtils.getDisplayText(context, date));
  }

  public static void setDateText(final TextView view, final Calendar calendar) {
    final Context context = view.getContext();
    final String date = DateUtils.formatDate(calendar);
    view.setText(DialogUtils.getDisplayText(context, date));
  }

  public static void loadHtmlContent(final WebView webView, final String data) {
    // A null string loads an empty page.
    String webData = (data == null) ? "" : data;
    // The HTML's bytes, in the platform default charset, are Base64 encoded without padding, and
    // loadData is told the data is base64, so the markup is passed without URL escaping.
    final String encodedHtml =
            Base64.encodeToString(webData.getBytes(), Base64.NO_PADDING);
    webView.loadData(encodedHtml, "text/html", "base64");
    webView.getSettings().setJavaScriptEnabled(true);
  }

  public static <E> void setApprovalStatusWithCount(
      final TextView view, final Boolean value, final Collection<E> collection) {
    Integer textRes = null;
    int colorRes = 0;
    final Context context = view.getContext();
    // A null value means no decision yet. With a non-empty collection the status is forwarded and
    // shown through forwarded_tv formatted with the collection size, so 3 items fill in 3;
    // otherwise the status is pending. True and false give approved and rejected.
    if (value == null) {
      if (!CommonUtils.isEmpty(collection)) {
        textRes = null;
        colorRes = R.color.colorForwarded;
        view.setText(String.format(context.getString(R.string.forwarded_tv), collection.size()));
      } else {
        colorRes = R.color.colorPending;
        textRes = R.string.common_pending;
      }
    } else if (value) {
      colorRes = R.color.colorApproved;
      textRes = R.string.common_approved;
    } else {
      colorRes = R.color.colorRejected;
      textRes = R.string.common_rejected;
    }
    // Skipped in the forwarded case, where the count text was already set and textRes is null.
    if (textRes != null) {
      view.setText(textRes.intValue());
    }
    // Every branch sets colorRes, so a color is always applied.
    view.setTextColor(ContextCompat.getColor(context, colorRes));
  }

  public static void setApprovalStatus(final TextView view, final Boolean value) {
    int colorRes;
    int textRes;
    // Null means pending, true means approved and false means rejected; unlike
    // setApprovalStatusWithCount, there is no forwarded case.
    if (value == null) {
      colorRes = R.color.colorPending;
      textRes = R.string.common_pending;
    } else if (value) {
      colorRes = R.color.colorApproved;
      textRes = R.string.common_approved;
    } else {
      colorRes = R.color.colorRejected;
      textRes = R.string.common_rejected;
    }
    view.setText(textRes);
    view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
  }
}
