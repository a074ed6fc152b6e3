/*
 * Builds the ordered list of dashboard tabs for the signed-in user. Each optional tab is added
 * only when its check passes, so the order of the checks is the order of the tabs. Permissions
 * come from PermissionUtil, and the field-force tab depends on the subordinate flag that
 * UserSession stores. Three closing tabs are appended for every user. A null context yields an
 * empty list, without even the fixed tabs.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.enums.UserRole;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuBuilder {
    /**
     * A new list is built on each call, so callers may change it without affecting later calls.
     */
    public static List<TabInfo> buildDashboardMenu(final Context context) {
        List<TabInfo> menuList = new ArrayList<>();
        if (context == null) {
            return menuList;
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_PRODUCT)) {
            menuList.add(new TabInfo(R.string.menu_product, R.drawable.ic_product, R.id.dest_product_list));
        }

        if (PermissionHelper2.hasPermission(context, UserRole.PRESCRIPTION)) {
        }

        // The Seen Rx tab carries a bundle with TYPE set to 3 for its destination.
        if (PermissionUtil.hasPermission(context, Permission.CREATE_SEEN_RX)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            menuList.add(new TabInfo(R.string.menu_seen_rx, R.drawable.ic_dcr_add, R.id.dest_seen_rx_add, bundle));
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT_PLAN)) {
            menuList.add(new TabInfo(R.string.menu_doctor_visit_plan, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_plan));
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
            menuList.add(new TabInfo(R.string.tour_plan, R.drawable.ic_dcr_list, R.id.dest_tour_plan));
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_CAMPAIGN)) {
            menuList.add(new TabInfo(R.string.menu_campaign, R.drawable.ic_dcr_list, R.id.dest_campaign_list));
        }

        // The leave tab appears if the user may either view or request leave; holding both
        // permissions still adds it once.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_LEAVE) ||
                PermissionUtil.hasPermission(context, Permission.REQUEST_LEAVE)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            menuList.add(new TabInfo(R.string.dashboard_menu_leave, R.drawable.ic_leave, R.id.dest_leave_list, bundle));
        }

        // The three claim tabs that follow each have their own permission but share the ic_ta_da
        // icon.
        if (PermissionUtil.hasPermission(context, Permission.CLAIM_TA_DA_BY_TOUR_PLAN)) {
            menuList.add(new TabInfo(R.string.dashboard_menu_ta_da, R.drawable.ic_ta_da, R.id.dest_ta_da_claim));
        }

        if (PermissionUtil.hasPermission(context, Permission.CREATE_MILEAGE_CLAIM)) {
            menuList.add(new TabInfo(R.string.dashboard_menu_mileage_claim, R.drawable.ic_ta_da, R.id.dest_mileage_claim_add));
        }

        if (PermissionUtil.hasPermission(context, Permission.CREATE_EXPENSE_CLAIM)) {
            menuList.add(new TabInfo(R.string.dashboard_menu_expense_claim, R.drawable.ic_ta_da, R.id.dest_expense_claim_manage));
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_NOTICE)) {
            menuList.add(new TabInfo(R.string.menu_notice, R.drawable.ic_notice, R.id.dest_notice_list));
        }

        if (PermissionUtil.hasPermission(context, Permission.VIEW_TRAINING)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            menuList.add(new TabInfo(R.string.menu_training, R.drawable.ic_dcr_list, R.id.dest_training_list, bundle));
        }

        // Reads PREF_USER_HAS_SUBORDINATE, which UserSession.saveUser writes; it is false until a
        // user has been saved.
        if (UserSession.hasSubordinate(context)) {
            menuList.add(new TabInfo(R.string.menu_field_force,
                    R.drawable.baseline_supervised_user_circle_24, true, R.id.dest_field_force_list));
        }

        // These three tabs are added unconditionally, so a non-null context always gives at least
        // three entries: distribution, profile and settings, in that order and at the end.
        menuList.add(new TabInfo(R.string.dashboard_menu_distribution, R.drawable.ic_distributor, R.id.dest_legacy_dashboard));
        menuList.add(new TabInfo(R.string.dashboard_menu_profile_info, R.drawable.baseline_account_circle_24, true, R.id.dest_profile_info));
        menuList.add(new TabInfo(R.string.dashboard_menu_settings, R.drawable.ic_settings, R.id.dest_settings));

        return menuList;
    }
}
