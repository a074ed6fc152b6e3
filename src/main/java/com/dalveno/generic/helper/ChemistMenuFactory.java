/*
 * Builds the list of navigation tabs offered on a chemist's screen, adding one TabInfo for each
 * feature the current user is permitted to use according to PermissionUtil. Each tab pairs a title
 * string, an icon and a navigation destination with a fresh Bundle carrying the chemist id. Tabs
 * appear in the fixed order of the checks below, and a user with none of the permissions gets an
 * empty list.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class ChemistMenuFactory {
    /**
     * Returns an empty, non-null list when context is null, since permissions cannot be checked
     * without it, so callers can always iterate the result.
     */
    public static List<TabInfo> chemistMenuItems(Context context, long chemistId) {
        List<TabInfo> tabList = new ArrayList<>();
        if (context == null) return tabList;
        if (PermissionUtil.hasPermission(context, Permission.CREATE_ORDER)) {
            // A new Bundle is created for each tab, so arguments put for one destination do not
            // end up in another. TYPE 1 is set alongside CHEMIST_ID for the order, payment, visit
            // and survey-answer-list tabs.
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.order_menu_add, R.drawable.ic_order_add, R.id.dest_order_manage, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.order_menu_list, R.drawable.ic_order_list, R.id.dest_order_list, bundle));
        }
        // Either report permission is enough to show the single order summary tab.
        if (PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT)
                || PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_ORDER_AMOUNT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.order_summary, R.drawable.ic_target, R.id.dest_order_summary, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.CREATE_PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.menu_payment_add,
                            R.drawable.ic_payment,
                            R.id.dest_payment_manage,
                            bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.menu_payment_list,
                            R.drawable.ic_payment_list,
                            R.id.dest_payment_list,
                            bundle));
        }
        // The sub segment tab is shown when the user can edit the chemist or update its group and
        // sub group. It uses the TabInfo constructor with an extra true flag and is the only tab
        // whose bundle carries just CHEMIST_ID.
        if (PermissionUtil.hasPermission(context, Permission.EDIT_CHEMIST)
                || PermissionUtil.hasPermission(context, Permission.UPDATE_CHEMIST_GROUP_SUB_GROUP)) {
            Bundle bundle = new Bundle();
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
                    new TabInfo(
                            R.string.menu_sub_segment_manage,
                            R.drawable.baseline_group_work_24,
                            true,
                            R.id.dest_chemist_sub_segment_manage,
                            bundle));
        }
        // On top of the chemist id, visit tabs put visit_for 1 and survey tabs put survey_for 1 in
        // their bundles.
        if (PermissionUtil.hasPermission(context, Permission.CREATE_VISIT_FOR_CHEMIST)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("visit_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
              new TabInfo(R.string.menu_visit_add, R.drawable.ic_visit, R.id.dest_visit_manage, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("visit_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
              new TabInfo(R.string.menu_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
        }
        // Creating a survey answer opens the survey list destination, while viewing answers opens
        // the survey answer list.
        if (PermissionUtil.hasPermission(
          context, Permission.CREATE_CUSTOMER_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
              new TabInfo(R.string.menu_survey_add, R.drawable.ic_visit, R.id.dest_survey_list, bundle));
        }if (PermissionUtil.hasPermission(
          context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("survey_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            tabList.add(
              new TabInfo(
                R.string.menu_survey_list,
                R.drawable.ic_visit,
                R.id.dest_survey_answer_list,
                bundle));
        }

        return tabList;
    }

}
