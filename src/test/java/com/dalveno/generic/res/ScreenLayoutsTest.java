/*
 * Inflates each listed screen layout inside a plain AppCompatActivity under Robolectric and checks
 * that every view id the screen's class looks up is present with the expected type. The SCREENS
 * table holds one varargs row per layout. The single test walks every row and gathers all
 * mismatches rather than stopping at the first. It then fails once at the end with the whole list,
 * so a broken layout never hides problems in the layouts after it.
 */
package com.dalveno.generic.res;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.rangs.R;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * RobolectricTestRunner supplies the app's resources, so R ids resolve and layouts inflate without
 * a device or emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

    /** A layout an Activity or Fragment sets, then each id that class looks up with its view type. */
    private static Object[] row(Object... layoutThenIdTypePairs) {
        // Returns the varargs array itself, so each table entry reads as one call. Nothing checks
        // the row's shape until the loop runs: a valid row is odd in length, with the layout id at
        // index 0 and id and Class pairs after it. A row with a dangling id makes screen[i + 1]
        // throw ArrayIndexOutOfBoundsException, and a swapped id and Class throw
        // ClassCastException at the casts in the loop. Either error aborts the whole test instead
        // of being collected as a failure.
        return layoutThenIdTypePairs;
    }

    /**
     * R.layout and R.id values are int constants, boxed here into the Object array. View.class is
     * given where only presence matters, such as R.id.map and R.id.fragment_filter_date_range,
     * since any non-null view passes that check. The same id may appear in many rows, as R.id.list
     * does, because each row is inflated and searched on its own. To cover a new screen, add a row
     * with its layout and each id its class finds.
     */
    private static final Object[][] SCREENS = {
        row(R.layout.field_force_last_location_fragment, R.id.map, View.class),
        row(R.layout.activity_attendance_details_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class, R.id.btn_attendance_location, Button.class,
            R.id.btn_tracking, Button.class),
        row(R.layout.activity_attendance_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class, R.id.iv_filter, ImageView.class),
        row(R.layout.activity_attendance_list_filter, R.id.tv_date, TextView.class,
            R.id.iv_date, ImageView.class, R.id.btn_done, Button.class),
        row(R.layout.activity_user_attendance, R.id.iv_capture, ImageView.class,
            R.id.iv_show_image, ImageView.class, R.id.btn_submit, Button.class),
        row(R.layout.activity_bank_account_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_campaign_details, R.id.tv_name, TextView.class,
            R.id.tv_start_date, TextView.class, R.id.tv_end_date, TextView.class,
            R.id.tv_description, TextView.class, R.id.tv_condition, TextView.class,
            R.id.tv_applicable_for_distributor, TextView.class,
            R.id.tv_applicable_for_customer, TextView.class,
            R.id.tv_distributor_type, TextView.class, R.id.tv_customer_type, TextView.class,
            R.id.tv_product, TextView.class, R.id.tv_quantity, TextView.class,
            R.id.ll_offered_product_data, LinearLayout.class,
            R.id.ll_offered_product_no_data, LinearLayout.class),
        row(R.layout.activity_campaign_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_customer_details, R.id.tv_customer_name, TextView.class,
            R.id.tv_address, TextView.class, R.id.tv_customer_code, TextView.class,
            R.id.iv_customer, ImageView.class, R.id.tv_market, TextView.class,
            R.id.tv_customer_mobile, TextView.class, R.id.tv_credit_limit, TextView.class,
            R.id.tv_balance, TextView.class, R.id.tv_due, TextView.class,
            R.id.tv_current_month_invoiced_amount, TextView.class,
            R.id.tv_current_month_payment_amount, TextView.class,
            R.id.recycler_view, RecyclerView.class),
        row(R.layout.activity_customer_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_customer_request, R.id.sv_customer_request_main, ScrollView.class,
            R.id.et_customer_request_shop_name, EditText.class, R.id.et_owner_name, EditText.class,
            R.id.et_customer_request_address, EditText.class,
            R.id.et_customer_request_mobile, EditText.class, R.id.spinner_shop_type, Spinner.class,
            R.id.ll_market, LinearLayout.class, R.id.iv_distributor_add, ImageView.class,
            R.id.tv_distributor, TextView.class, R.id.iv_customer_request_show_shop, ImageView.class,
            R.id.iv_customer_request_shop_browse, ImageView.class,
            R.id.iv_customer_request_shop_capture, ImageView.class,
            R.id.iv_customer_request_show_trade_license, ImageView.class,
            R.id.iv_customer_request_trade_license_browse, ImageView.class,
            R.id.iv_customer_request_trade_license_capture, ImageView.class,
            R.id.btn_customer_request_submit, Button.class),
        row(R.layout.activity_update_location_and_image, R.id.iv_shop, ImageView.class,
            R.id.iv_capture, ImageView.class, R.id.btn_update_location_image, Button.class,
            R.id.map, View.class),
        row(R.layout.activity_dashboard, R.id.iv_user_profile, ImageView.class,
            R.id.tv_name, TextView.class, R.id.tv_designation, TextView.class,
            R.id.ll_profile, LinearLayout.class, R.id.iv_sign_out, ImageView.class,
            R.id.gridView, GridView.class),
        row(R.layout.activity_delivery_add, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.ll_product_list, LinearLayout.class,
            R.id.btn_submit, Button.class),
        row(R.layout.activity_distributor_details, R.id.tv_distributor_name, TextView.class,
            R.id.tv_address, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.iv_distributor, ImageView.class, R.id.tv_mobile, TextView.class,
            R.id.tv_credit_limit, TextView.class, R.id.tv_balance, TextView.class,
            R.id.tv_due, TextView.class, R.id.tv_available_credit_limit, TextView.class,
            R.id.tv_current_month_invoiced_amount, TextView.class,
            R.id.tv_current_month_payment_amount, TextView.class,
            R.id.tv_previous_month_invoiced_amount, TextView.class,
            R.id.tv_previous_month_payment_amount, TextView.class, R.id.iv_expand, ImageView.class,
            R.id.iv_collapse, ImageView.class, R.id.recycler_view, RecyclerView.class),
        row(R.layout.activity_distributor_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_field_force_details, R.id.iv_user, ImageView.class,
            R.id.tv_name, TextView.class, R.id.tv_code, TextView.class,
            R.id.tv_user_role, TextView.class),
        row(R.layout.activity_field_force_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.fragment_filter_date_range, R.id.tv_start_date, TextView.class,
            R.id.tv_end_date, TextView.class, R.id.iv_start_date, ImageView.class,
            R.id.iv_end_date, ImageView.class),
        row(R.layout.activity_invoice_add, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.tv_created_by, TextView.class,
            R.id.tv_created_at, TextView.class, R.id.tv_approved_by, TextView.class,
            R.id.tv_approved_at, TextView.class, R.id.iv_add_item, ImageView.class,
            R.id.ll_product_list, LinearLayout.class, R.id.tv_total_price, TextView.class,
            R.id.ll_additional_discount, LinearLayout.class,
            R.id.et_additional_discount, EditText.class, R.id.tv_additional_discount, TextView.class,
            R.id.ll_adjustment, LinearLayout.class, R.id.et_adjustment, EditText.class,
            R.id.tv_net_payable, TextView.class, R.id.ll_campaign, LinearLayout.class,
            R.id.ll_campaign_product_list, LinearLayout.class,
            R.id.btn_campaign_preview, Button.class, R.id.tv_comment, TextView.class,
            R.id.btn_submit, Button.class),
        row(R.layout.activity_invoice_list, R.id.iv_filter, ImageView.class,
            R.id.list, ListView.class, R.id.et_search, EditText.class),
        row(R.layout.activity_invoice_list_filter, R.id.btn_done, Button.class,
            R.id.spinner_status, Spinner.class, R.id.fragment_filter_date_range, View.class),
        row(R.layout.activity_invoice_option, R.id.btn_distributor_invoice, Button.class,
            R.id.btn_customer_invoice, Button.class),
        row(R.layout.activity_market, R.id.ll_market, LinearLayout.class,
            R.id.btn_done, Button.class),
        row(R.layout.fragment_more, R.id.iv_logout, ImageView.class, R.id.tv_logout, TextView.class,
            R.id.menu_fragment_container, FrameLayout.class),
        row(R.layout.activity_order_add, R.id.ll_customer_add, LinearLayout.class,
            R.id.iv_customer_add, ImageView.class, R.id.ll_customer, LinearLayout.class,
            R.id.tv_customer_name, TextView.class, R.id.iv_customer_remove, ImageView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.ll_distributor_add, LinearLayout.class, R.id.iv_distributor_add, ImageView.class,
            R.id.ll_distributor, LinearLayout.class, R.id.tv_distributor_name, TextView.class,
            R.id.iv_distributor_remove, ImageView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.iv_add_item, ImageView.class,
            R.id.ll_product_list, LinearLayout.class,
            R.id.autoCompleteTextView, AutoCompleteTextView.class,
            R.id.tv_total_price, TextView.class, R.id.ll_additional_discount, LinearLayout.class,
            R.id.et_additional_discount, EditText.class, R.id.tv_additional_discount, TextView.class,
            R.id.ll_adjustment, LinearLayout.class, R.id.et_adjustment, EditText.class,
            R.id.tv_net_payable, TextView.class, R.id.btn_check_stock, Button.class,
            R.id.ll_campaign, LinearLayout.class, R.id.ll_campaign_product_list, LinearLayout.class,
            R.id.btn_campaign_preview, Button.class, R.id.radio_cash, RadioButton.class,
            R.id.radio_credit, RadioButton.class, R.id.et_comment, EditText.class,
            R.id.btn_save, Button.class, R.id.btn_submit, Button.class,
            R.id.btn_discard, Button.class),
        row(R.layout.activity_order_details, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.tv_created_by, TextView.class,
            R.id.tv_created_at, TextView.class, R.id.tv_approved_by, TextView.class,
            R.id.tv_approved_at, TextView.class, R.id.ll_product_list, LinearLayout.class,
            R.id.tv_total_price, TextView.class, R.id.ll_additional_discount, LinearLayout.class,
            R.id.tv_discount, TextView.class, R.id.tv_discount_amount, TextView.class,
            R.id.ll_adjustment, LinearLayout.class, R.id.tv_adjustment, TextView.class,
            R.id.tv_net_payable, TextView.class, R.id.tv_comment, TextView.class,
            R.id.ll_invoice, LinearLayout.class, R.id.tv_no_invoice, TextView.class,
            R.id.ll_invoice_table, LinearLayout.class, R.id.ll_invoice_list, LinearLayout.class,
            R.id.btn_order_edit, Button.class, R.id.btn_approve, Button.class,
            R.id.btn_reject, Button.class, R.id.btn_invoice_add, Button.class,
            R.id.btn_delivery_add, Button.class, R.id.btn_invoice_and_delivery_add, Button.class,
            R.id.btn_order_close, Button.class),
        row(R.layout.activity_order_edit, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.tv_created_by, TextView.class,
            R.id.tv_created_at, TextView.class, R.id.tv_approved_by, TextView.class,
            R.id.tv_approved_at, TextView.class, R.id.iv_add_item, ImageView.class,
            R.id.ll_product_list, LinearLayout.class, R.id.tv_total_price, TextView.class,
            R.id.ll_additional_discount, LinearLayout.class,
            R.id.et_additional_discount, EditText.class, R.id.tv_additional_discount, TextView.class,
            R.id.ll_adjustment, LinearLayout.class, R.id.et_adjustment, EditText.class,
            R.id.tv_net_payable, TextView.class, R.id.btn_check_stock, Button.class,
            R.id.ll_campaign, LinearLayout.class, R.id.ll_campaign_product_list, LinearLayout.class,
            R.id.btn_campaign_preview, Button.class, R.id.tv_comment, TextView.class,
            R.id.btn_submit, Button.class),
        row(R.layout.activity_order_list, R.id.tv_count, TextView.class,
            R.id.tv_total_amount, TextView.class, R.id.ll_synced, LinearLayout.class,
            R.id.tv_sync_count, TextView.class, R.id.ll_not_synced, LinearLayout.class,
            R.id.tv_not_sync_count, TextView.class, R.id.list, ListView.class,
            R.id.et_search, EditText.class, R.id.iv_filter, ImageView.class),
        row(R.layout.activity_order_list_filter, R.id.btn_done, Button.class,
            R.id.spinner_approve_status, Spinner.class, R.id.spinner_order_type, Spinner.class,
            R.id.fragment_filter_date_range, View.class),
        row(R.layout.activity_order_option, R.id.btn_distributor_order, Button.class,
            R.id.btn_customer_order, Button.class),
        row(R.layout.activity_order_stock_list, R.id.ll_data, LinearLayout.class,
            R.id.ll_no_data, LinearLayout.class, R.id.btn_done, Button.class),
        row(R.layout.activity_order_type, R.id.btn_saved_order, Button.class,
            R.id.btn_order_history, Button.class, R.id.btn_order_pending, Button.class,
            R.id.btn_order_approved, Button.class, R.id.btn_order_rejected, Button.class),
        row(R.layout.activity_save_order_list, R.id.cb_select_all, CheckBox.class,
            R.id.tv_order_count, TextView.class, R.id.tv_order_total_amount, TextView.class,
            R.id.btn_submit, Button.class, R.id.list, ListView.class, R.id.et_search, EditText.class),
        row(R.layout.activity_order_product, R.id.list, ListView.class, R.id.list2, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_product_details, R.id.tv_product_name, TextView.class,
            R.id.tv_product_code, TextView.class, R.id.iv_product, ImageView.class,
            R.id.tv_mrp, TextView.class, R.id.tv_tp, TextView.class, R.id.tv_vat, TextView.class,
            R.id.tv_available_for_primary_order, TextView.class,
            R.id.tv_available_for_secondary_order, TextView.class,
            R.id.ll_description, LinearLayout.class, R.id.tv_description, TextView.class,
            R.id.slider, SliderLayout.class),
        row(R.layout.activity_product_list, R.id.list, ListView.class,
            R.id.et_search, EditText.class),
        row(R.layout.activity_return_add, R.id.ll_customer_add, LinearLayout.class,
            R.id.iv_customer_add, ImageView.class, R.id.ll_customer, LinearLayout.class,
            R.id.tv_customer_name, TextView.class, R.id.iv_customer_remove, ImageView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.ll_distributor_add, LinearLayout.class, R.id.iv_distributor_add, ImageView.class,
            R.id.ll_distributor, LinearLayout.class, R.id.tv_distributor_name, TextView.class,
            R.id.iv_distributor_remove, ImageView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.iv_add_item, ImageView.class,
            R.id.ll_product_list, LinearLayout.class, R.id.spinner_return_reason, Spinner.class,
            R.id.ll_return_from, LinearLayout.class, R.id.radio_main_stock, RadioButton.class,
            R.id.radio_return_stock, RadioButton.class, R.id.et_comment, EditText.class,
            R.id.iv_browse, ImageView.class, R.id.iv_capture, ImageView.class,
            R.id.iv_return, ImageView.class, R.id.btn_submit, Button.class),
        row(R.layout.activity_return_details, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.tv_product, TextView.class,
            R.id.tv_price, TextView.class, R.id.tv_quantity, TextView.class,
            R.id.tv_reason, TextView.class, R.id.tv_status, TextView.class,
            R.id.tv_approved, TextView.class, R.id.cv_image, CardView.class,
            R.id.iv_return, ImageView.class, R.id.btn_approve, Button.class,
            R.id.btn_reject, Button.class, R.id.btn_refund, Button.class,
            R.id.btn_replace, Button.class),
        row(R.layout.activity_return_list, R.id.iv_filter, ImageView.class,
            R.id.list, ListView.class, R.id.et_search, EditText.class),
        row(R.layout.activity_return_list_filter, R.id.btn_done, Button.class,
            R.id.spinner_status, Spinner.class, R.id.spinner_approval_status, Spinner.class,
            R.id.fragment_filter_date_range, View.class),
        row(R.layout.activity_return_option, R.id.btn_distributor_return, Button.class,
            R.id.btn_customer_return, Button.class),
        row(R.layout.activity_return_refund, R.id.tv_customer_name, TextView.class,
            R.id.tv_customer_code, TextView.class, R.id.tv_customer_address, TextView.class,
            R.id.tv_distributor_name, TextView.class, R.id.tv_distributor_code, TextView.class,
            R.id.tv_distributor_address, TextView.class, R.id.tv_product, TextView.class,
            R.id.tv_price, TextView.class, R.id.tv_quantity, TextView.class,
            R.id.tv_reason, TextView.class, R.id.tv_status, TextView.class,
            R.id.tv_approved, TextView.class, R.id.et_amount, EditText.class,
            R.id.btn_submit, Button.class),
        row(R.layout.activity_profile_info, R.id.tv_date_month, TextView.class,
            R.id.tv_year, TextView.class, R.id.tv_hour_min, TextView.class,
            R.id.tv_am_pm, TextView.class, R.id.tv_name, TextView.class,
            R.id.tv_designation, TextView.class, R.id.tv_code, TextView.class,
            R.id.tv_total_customer, TextView.class, R.id.ll_market, LinearLayout.class,
            R.id.tv_last_attendance_time, TextView.class,
            R.id.cv_waiting_for_location, CardView.class, R.id.ll_attendance, LinearLayout.class,
            R.id.ll_shift, LinearLayout.class, R.id.spinner_shift, Spinner.class,
            R.id.ll_attendance_button_section, LinearLayout.class,
            R.id.btn_attendance_in, Button.class, R.id.btn_attendance_out, Button.class),
        row(R.layout.pending_fragment, R.id.menu_fragment_container, FrameLayout.class),
        row(R.layout.activity_pending_list, R.id.list, ListView.class),
        row(R.layout.fragment_report, R.id.menu_fragment_container, FrameLayout.class),
        row(R.layout.activity_report_list, R.id.list, ListView.class),
        row(R.layout.activity_save_list, R.id.list, ListView.class),
        row(R.layout.saved_info_fragment, R.id.menu_fragment_container, FrameLayout.class),
        row(R.layout.activity_settings, R.id.btn_sync, Button.class,
            R.id.tv_version_copyright, TextView.class, R.id.tv_settings_gps, TextView.class,
            R.id.cb_settings_gps, CheckBox.class, R.id.tv_settings_mobile_data, TextView.class,
            R.id.cb_settings_mobile_data, CheckBox.class, R.id.tv_settings_wifi, TextView.class,
            R.id.cb_settings_wifi, CheckBox.class, R.id.tv_settings_last_sync_time, TextView.class,
            R.id.btn_check_internet, Button.class, R.id.btn_check_my_location, Button.class),
        row(R.layout.activity_stock_list, R.id.list, ListView.class, R.id.et_search, EditText.class),
        row(R.layout.activity_stock_set, R.id.ll_distributor_add, LinearLayout.class,
            R.id.iv_distributor_add, ImageView.class, R.id.ll_distributor, LinearLayout.class,
            R.id.tv_distributor_name, TextView.class, R.id.iv_distributor_remove, ImageView.class,
            R.id.tv_distributor_code, TextView.class, R.id.tv_distributor_address, TextView.class,
            R.id.iv_add_item, ImageView.class, R.id.ll_product_list, LinearLayout.class,
            R.id.btn_submit, Button.class),
        row(R.layout.fragment_summary, R.id.menu_fragment_container, FrameLayout.class),
        row(R.layout.activity_ta_da_details, R.id.tv_user_name, TextView.class,
            R.id.tv_user_code, TextView.class, R.id.tv_date, TextView.class,
            R.id.tv_market, TextView.class, R.id.tv_status, TextView.class,
            R.id.tv_forwarded_by, TextView.class, R.id.tv_forwarded_at, TextView.class,
            R.id.tv_approved_by, TextView.class, R.id.tv_approved_at, TextView.class,
            R.id.tv_ta, TextView.class, R.id.tv_da, TextView.class, R.id.btn_forward, Button.class,
            R.id.btn_approve, Button.class, R.id.btn_reject, Button.class),
        row(R.layout.activity_field_force_current_location_map, R.id.map, View.class),
        row(R.layout.activity_tracking_map, R.id.map, View.class)
    };

    /**
     * Sets each screen layout as an activity's content and finds every view its class looks up,
     * with the type the class casts it to.
     */
    @Test
    public void everyScreenLayoutHoldsTheViewsItsClassFinds() {
        // Gathers one line per problem: a layout that would not inflate, or an id that was missing
        // or of the wrong type. One run therefore reports every mismatch at once.
        List<String> failures = new ArrayList<>();
        for (Object[] screen : SCREENS) {
            // Unboxes the layout id held at index 0 of the row.
            int layout = (Integer) screen[0];
            // A fresh activity per layout keeps views from the previous screen out of the lookups;
            // setup() takes it through create, start and resume before the layout is set.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The entry name, such as activity_order_add, labels each failure line in place of a
            // bare resource number.
            String name = activity.getResources().getResourceEntryName(layout);
            try {
                // Inflation errors surface as RuntimeExceptions such as InflateException. One is
                // recorded, and that layout's ids are skipped, since there is no content to
                // search.
                activity.setContentView(layout);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
                continue;
            }
            // Odd indices hold ids and the following even ones hold their types. For a row of
            // length 5 (layout, list, ListView, et_search, EditText), i takes 1 and 3 and stops at
            // 5.
            for (int i = 1; i < screen.length; i += 2) {
                int id = (Integer) screen[i];
                Class<?> type = (Class<?>) screen[i + 1];
                // Searches the whole content tree set above, including any included layouts, and
                // returns null when no view has the id.
                View view = activity.findViewById(id);
                // isInstance is false for null, so a missing view and a wrong type both fail here.
                // Subclasses pass: an AutoCompleteTextView counts as an EditText, and a Button
                // would count as a TextView.
                if (!type.isInstance(view)) {
                    // String concatenation prints a missing view as "null", and getSimpleName
                    // gives the short type, for example "activity_bank_account_list: list is null,
                    // not a ListView".
                    failures.add(name + ": " + activity.getResources().getResourceEntryName(id)
                            + " is " + view + ", not a " + type.getSimpleName());
                }
            }
        }
        // The message, built even when nothing failed, gives the count and then each failure on
        // its own line.
        assertTrue(failures.size() + " failures:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
