/*
 * Builds the ordered list of report tabs for the current user, each a TabInfo with a label, an
 * icon, a destination and usually an arguments bundle. Entries are gated by stored permission
 * flags from PermissionUtil; attendance is also gated by a role check through PermissionHelper2.
 * Most report kinds come as a pair: a personal entry with TYPE 2, followed directly by a team
 * entry with TYPE 4 that is added only when the session has subordinates. Visit and survey entries
 * also carry a visit_for or survey_for key, and they pick more specific labels when more than one
 * kind is granted.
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

public class ReportMenu {
  /**
   * Returns an empty list for a null context. Otherwise the list holds only granted entries, in
   * the order the checks run below, and each entry gets its own new Bundle.
   */
  public static List<TabInfo> getReportMenu(Context context) {
    List<TabInfo> menuList = new ArrayList<>();
    if (context == null) {
      return menuList;
    }
    // Read once and reused by each team entry below, so all team entries see the same answer
    // within one call.
    boolean hasSubordinate = UserSession.hasSubordinate(context);

    // The personal attendance entry needs both the USER_ATTENDANCE role and the VIEW_ATTENDANCE
    // permission, and it uses TYPE 2.
    if (PermissionHelper2.hasPermission(context, UserRole.USER_ATTENDANCE)) {
      if (PermissionUtil.hasPermission(context, Permission.VIEW_ATTENDANCE)) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        menuList.add(new TabInfo(R.string.report_menu_attendance, R.drawable.ic_attendance_list, R.id.dest_attendance_monthly_report, bundle));
      }
    }
    // The team attendance entry repeats those checks and adds the subordinate check. It uses TYPE
    // 3 rather than the TYPE 4 of the other team entries, while sharing the same monthly report
    // destination.
    if (PermissionHelper2.hasPermission(context, UserRole.USER_ATTENDANCE)) {
      if (PermissionUtil.hasPermission(context, Permission.VIEW_ATTENDANCE)) {
        if (hasSubordinate) {
          Bundle bundle = new Bundle();
          bundle.putInt("TYPE", 3);
          menuList.add(new TabInfo(R.string.report_menu_team_attendance, R.drawable.ic_team_attendance_list, R.id.dest_attendance_monthly_report, bundle));
        }
      }
    }
    // Order, doctor visit, prescription, seen Rx, leave, payment and the three claim lists all
    // follow the personal-then-team pattern. Each team entry uses the same destination as its
    // personal one.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_ORDER)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.order_menu_list, R.drawable.ic_order_list, R.id.dest_order_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_ORDER)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.order_menu_team_list, R.drawable.ic_order_list, R.id.dest_order_list, bundle));
      }
    }
    // The personal doctor-visit entry passes no bundle at all, unlike the TYPE 2 used by most
    // personal entries; its team entry still sends TYPE 4.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT)) {
      menuList.add(new TabInfo(R.string.doctor_visit_list, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_list));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.doctor_visit_team_list, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_list, bundle));
      }
    }
    // The personal prescription entry likewise has no bundle.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION)) {
      menuList.add(new TabInfo(R.string.prescription_menu_list, R.drawable.ic_dcr_list, R.id.dest_prescription_list));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.prescription_menu_team_list, R.drawable.ic_dcr_list, R.id.dest_prescription_list, bundle));
      }
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SEEN_RX)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.menu_seen_rx_list, R.drawable.ic_dcr_list, R.id.dest_seen_rx_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SEEN_RX)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.menu_team_seen_rx_list, R.drawable.ic_dcr_list, R.id.dest_seen_rx_list, bundle));
      }
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_LEAVE)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.leave_list, R.drawable.ic_leave, R.id.dest_leave_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_LEAVE)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.leave_list_team, R.drawable.ic_leave, R.id.dest_leave_list, bundle));
      }
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_PAYMENT)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.menu_payment_list, R.drawable.ic_payment_list, R.id.dest_payment_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_PAYMENT)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.menu_team_payment_list, R.drawable.ic_payment_list, R.id.dest_payment_list, bundle));
      }
    }
    // The stock and sample stock entries have no bundle and no team variant.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_STOCK)) {
      menuList.add(new TabInfo(R.string.menu_stock, R.drawable.ic_stock_list, R.id.dest_stock_list));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SAMPLE_STOCK)) {
      menuList.add(new TabInfo(R.string.menu_sample_stock, R.drawable.ic_stock_list, R.id.dest_sample_stock_list));
    }
    // One target-achievement tab is added when either the market-only or the market-and-product
    // permission is granted; holding both still adds it only once.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_MARKET_SALES_TARGET_ACHIEVEMENT)
        || PermissionUtil.hasPermission(context, Permission.VIEW_MARKET_AND_PRODUCT_SALES_TARGET_ACHIEVEMENT)) {
      menuList.add(new TabInfo(R.string.menu_target_achievement, R.drawable.ic_stock_list, R.id.dest_target_achievement));
    }
    // The TA/DA, mileage and expense claim lists share the same icon, but each has its own
    // destination.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_TA_DA_CLAIM)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.menu_ta_da_claim_list, R.drawable.ic_ta_da, R.id.dest_ta_da_claim_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_TA_DA_CLAIM)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.menu_team_ta_da_claim_list, R.drawable.ic_ta_da, R.id.dest_ta_da_claim_list, bundle));
      }
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_MILEAGE_CLAIM)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.menu_mileage_claim_list, R.drawable.ic_ta_da, R.id.dest_mileage_claim_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_MILEAGE_CLAIM)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.menu_team_mileage_claim_list, R.drawable.ic_ta_da, R.id.dest_mileage_claim_list, bundle));
      }
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      menuList.add(new TabInfo(R.string.menu_expense_claim_list, R.drawable.ic_ta_da, R.id.dest_expense_claim_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        menuList.add(new TabInfo(R.string.menu_team_expense_claim_list, R.drawable.ic_ta_da, R.id.dest_expense_claim_list, bundle));
      }
    }
    // visitForCount counts how many visit kinds (chemist, site) are granted. It is counted before
    // any visit entry is added, so each label can tell whether the other kind is also listed.
    int visitForCount = 0;
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) {
      visitForCount++;
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) {
      visitForCount++;
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("visit_for", 1);
      // With both kinds granted the count is 2, and the label names the chemist. With chemist
      // alone the count is 1, and the generic visit list label is used.
      menuList.add(new TabInfo(visitForCount > 1 ? R.string.menu_visit_list_for_chemist : R.string.menu_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("visit_for", 1);
        menuList.add(new TabInfo(visitForCount > 1 ? R.string.menu_team_visit_list_for_chemist : R.string.menu_team_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
      }
    }

    // Site visits use visit_for 2 on the same destination as chemist visits, which use visit_for
    // 1. With the site permission alone the count is 1 and the label is generic, so the kind
    // travels only in the bundle.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("visit_for", 2);
      menuList.add(new TabInfo(visitForCount > 1 ? R.string.menu_visit_list_for_site : R.string.menu_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("visit_for", 2);
        menuList.add(new TabInfo(visitForCount > 1 ? R.string.menu_team_visit_list_for_site : R.string.menu_team_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
      }
    }

    // surveyForCount counts the four survey answer permissions in the same way; any count above 1
    // switches every survey label to its kind-specific form.
    int surveyForCount = 0;
    if (PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
      surveyForCount++;
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)) {
      surveyForCount++;
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) {
      surveyForCount++;
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER)) {
      surveyForCount++;
    }

    // With the customer and doctor survey permissions granted, the count is 2. This entry then
    // shows the chemist-specific label, and the doctor entry shows its doctor-specific one. With
    // customer alone, the generic survey list label is used.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("survey_for", 1);
      menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_survey_list_for_chemist : R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("survey_for", 1);
        menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_team_survey_list_for_chemist : R.string.menu_team_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
      }
    }

    // Site survey answers use survey_for 2.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("survey_for", 2);
      menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_survey_list_for_site : R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("survey_for", 2);
        menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_team_survey_list_for_site : R.string.menu_team_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
      }
    }

    // Doctor survey answers use survey_for 3, the same value DoctorMenu passes for its per-doctor
    // survey entries.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("survey_for", 3);
      menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_survey_list_for_doctor : R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("survey_for", 3);
        menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_team_survey_list_for_doctor : R.string.menu_team_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
      }
    }

    // Team survey answers use survey_for 4. The team variant below still requires subordinates on
    // top of the VIEW_TEAM_SURVEY_ANSWER permission itself.
    if (PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER)) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putInt("survey_for", 4);
      menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_survey_list_for_employee : R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
    }
    if (PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER)) {
      if (hasSubordinate) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 4);
        bundle.putInt("survey_for", 4);
        menuList.add(new TabInfo(surveyForCount > 1 ? R.string.menu_team_survey_list_for_employee : R.string.menu_team_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
      }
    }
    // Each call builds and returns a new ArrayList.
    return menuList;
  }
}
