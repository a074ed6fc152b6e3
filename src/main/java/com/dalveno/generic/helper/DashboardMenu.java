/*
 * Builds the ordered list of dashboard tabs for the current user, each a TabInfo pairing a label,
 * an icon and a navigation destination. Role checks go through PermissionHelper2, and finer checks
 * go through PermissionUtil, which reads stored boolean preferences. The order of the checks below
 * is the order the tabs appear in.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.enums.UserRole;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenu {

  /**
   * Returns an empty list for a null context; otherwise each tab whose condition holds is appended
   * in turn.
   */
  public static List<TabInfo> getDashboardMenu(Context context) {
    List<TabInfo> menuList = new ArrayList<>();
    if (context == null) {
      return menuList;
    }
    if (PermissionHelper2.hasPermission(context, UserRole.DOCTOR)) {
      menuList.add(new TabInfo(R.string.dashboard_menu_doctor, R.drawable.ic_doctor, R.id.dest_doctor_list));
    }
    if (PermissionHelper2.hasPermission(context, UserRole.CHEMIST)) {
      menuList.add(new TabInfo(R.string.dashboard_menu_customer, R.drawable.ic_customer, R.id.dest_customer_list));
    }
    if (PermissionHelper2.hasPermission(context, UserRole.SITE)) {
      // The site tab needs both the SITE role and the VIEW_SITE permission; either one alone
      // leaves it out.
      if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE)) {
        menuList.add(new TabInfo(R.string.dashboard_menu_site, R.drawable.ic_site, R.id.dest_site_list));
      }
    }
    if (PermissionHelper2.hasPermission(context, UserRole.PRESCRIPTION)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 1);
      menuList.add(new TabInfo(R.string.prescription_title, R.drawable.baseline_add_photo_from_camera_24, R.id.dest_prescription_option, bundle));
    }
    if (PermissionHelper2.hasPermission(context, UserRole.DOCTOR_VISIT)) {
      menuList.add(new TabInfo(R.string.todays_task, R.drawable.ic_dcr_list, R.id.dest_todays_task));
    }

    // The saved-info tab is added only when CommonUtils.isNotEmpty accepts the item list that
    // MainMenuBuilder builds for this context, so the menu is built here just to test it for
    // content.
    if (CommonUtils.isNotEmpty(MainMenuBuilder.buildMenuItems(context))) {
      menuList.add(new TabInfo(R.string.saved_info, R.drawable.ic_saved_info, R.id.dest_saved_info));
    }
    // The pending tab depends on the session having subordinates, not on any role or permission.
    if (UserSession.hasSubordinate(context)) {
      menuList.add(new TabInfo(R.string.common_pending, R.drawable.ic_pending, R.id.dest_pending));
    }
    return menuList;
  }
}
