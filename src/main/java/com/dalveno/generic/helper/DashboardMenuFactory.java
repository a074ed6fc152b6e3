/*
 * Builds the list of dashboard tabs for the approval screens the current user may open. Each block
 * adds one TabInfo (title, icon, navigation destination, argument bundle) when the user holds both
 * the view and approve permission for an area and UserSession reports subordinates; the first
 * three blocks also require a role check through PermissionHelper2. Visit and survey tabs share
 * one destination each and differ only by a bundle argument, with titles chosen by how many
 * sibling view permissions the user holds.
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

/**
 * Factory class to generate Dashboard Menus
 *
 */
public class DashboardMenuFactory {

    /**
     * Dashboard menus
     */
    public static List<TabInfo> getDashboardMenus(Context context) {
        // A null context returns an empty list before any permission lookup runs.
        List<TabInfo> menus = new ArrayList<>();
        if (context == null) return menus;
        // Read once and reused by every block; when false, every tab is omitted and an empty list
        // is returned.
        boolean hasSubordinate = UserSession.hasSubordinate(context);
        // The doctor tab requires the DOCTOR role, VIEW_CHEMIST and APPROVE_DOCTOR permissions,
        // and subordinates.
        if (PermissionHelper2.hasPermission(context, UserRole.DOCTOR)
                && PermissionUtil.hasPermission(context, Permission.VIEW_CHEMIST)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_DOCTOR)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            // The TYPE argument is 4 for the doctor and attendance tabs, 3 for the customer tab
            // and 5 for every later tab.
            bundle.putInt("TYPE", 4);
            menus.add(new TabInfo(R.string.dashboard_menu_doctor,
                    R.drawable.ic_doctor, R.id.dest_doctor_list, bundle));
        }
        // The customer tab requires the CHEMIST role together with VIEW_CHEMIST and
        // APPROVE_CHEMIST.
        if (PermissionHelper2.hasPermission(context, UserRole.CHEMIST)
                && PermissionUtil.hasPermission(context, Permission.VIEW_CHEMIST)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_CHEMIST)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            menus.add(new TabInfo(R.string.dashboard_menu_customer,
                    R.drawable.ic_customer, R.id.dest_customer_list, bundle));
        }
        // The attendance tab opens the monthly attendance report destination and shares TYPE 4
        // with the doctor tab.
        if (PermissionHelper2.hasPermission(context, UserRole.USER_ATTENDANCE)
                && PermissionUtil.hasPermission(context, Permission.VIEW_ATTENDANCE)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_ATTENDANCE)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 4);
            menus.add(new TabInfo(R.string.report_menu_attendance,
                    R.drawable.ic_team_attendance_list,
                    R.id.dest_attendance_monthly_report, bundle));
        }
        // From here on no role check is made; each tab depends only on its paired view and approve
        // permissions plus subordinates.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_ORDER)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_ORDER)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.order_menu_list,
                    R.drawable.ic_order_list, R.id.dest_order_list, bundle));
        }
        // The doctor visit, prescription and seen Rx tabs share one list icon, and the TA/DA,
        // mileage and expense claim tabs below share another.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_DOCTOR_VISIT)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.doctor_visit_list,
                    R.drawable.ic_dcr_list, R.id.dest_doctor_visit_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_PRESCRIPTION)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.prescription_menu_list,
                    R.drawable.ic_dcr_list, R.id.dest_prescription_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_SEEN_RX)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_SEEN_RX)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.menu_seen_rx_list,
                    R.drawable.ic_dcr_list, R.id.dest_seen_rx_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_LEAVE)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_LEAVE)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.leave_list,
                    R.drawable.ic_leave,
                    R.id.dest_leave_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_PAYMENT)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_PAYMENT)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.menu_payment_list,
                    R.drawable.ic_payment_list,
                    R.id.dest_payment_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_TA_DA_CLAIM)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_TA_DA_CLAIM)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.menu_ta_da_claim_list,
                    R.drawable.ic_ta_da,
                    R.id.dest_ta_da_claim_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_MILEAGE_CLAIM)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_MILEAGE_CLAIM)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.menu_mileage_claim_list,
                    R.drawable.ic_ta_da,
                    R.id.dest_mileage_claim_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_EXPENSE_CLAIM)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menus.add(new TabInfo(R.string.menu_expense_claim_list,
                    R.drawable.ic_ta_da,
                    R.id.dest_expense_claim_list, bundle));
        }
        // Counts the visit targets the user can view using the view permission alone, ignoring
        // approve permissions and subordinates; a count above 1 makes each visit tab title name
        // its target.
        int visitNoFor = 0;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) visitNoFor++;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) visitNoFor++;

        // Chemist visits pass visit_for 1 and site visits visit_for 2 to the same visit list
        // destination.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_VISIT_FOR_CHEMIST)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("visit_for", 1);
            // Example: with both visit view permissions the count is 2, so this tab gets the
            // chemist-specific title; with only this one it gets the generic visit list title.
            menus.add(new TabInfo(visitNoFor > 1 ? R.string.menu_visit_list_for_chemist
                    : R.string.menu_visit_list,
                    R.drawable.ic_visit,
                    R.id.dest_visit_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_VISIT_FOR_SITE)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("visit_for", 2);
            menus.add(new TabInfo(visitNoFor > 1 ? R.string.menu_visit_list_for_site
                    : R.string.menu_visit_list,
                    R.drawable.ic_visit,
                    R.id.dest_visit_list, bundle));
        }

        // Same title scheme for the four survey kinds, counted from view permissions alone; all
        // open the survey answer list and differ by survey_for 1 to 4 for customer, site, doctor
        // and team.
        int surveyNoFor = 0;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER))
            surveyNoFor++;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER))
            surveyNoFor++;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER))
            surveyNoFor++;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER))
            surveyNoFor++;
        if (PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_CUSTOMER_SURVEY_ANSWER)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 1);
            // The customer survey tab takes the chemist-specific title when more than one survey
            // kind is viewable, otherwise the generic survey title.
            menus.add(new TabInfo(surveyNoFor > 1 ? R.string.menu_survey_list_for_chemist
                    : R.string.menu_survey_list,
                    R.drawable.ic_visit,
                    R.id.dest_survey_answer_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_SITE_SURVEY_ANSWER)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 2);
            menus.add(new TabInfo(surveyNoFor > 1 ? R.string.menu_survey_list_for_site : R.string.menu_survey_list,
                    R.drawable.ic_visit,
                    R.id.dest_survey_answer_list, bundle));
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_DOCTOR_SURVEY_ANSWER)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 3);
            menus.add(new TabInfo(surveyNoFor > 1 ? R.string.menu_survey_list_for_doctor : R.string.menu_survey_list,
                    R.drawable.ic_visit,
                    R.id.dest_survey_answer_list, bundle));
        }
        // The team survey tab takes the employee-specific title under the same more-than-one rule.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER)
                && PermissionUtil.hasPermission(context, Permission.APPROVE_TEAM_SURVEY_ANSWER)
                && hasSubordinate) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 4);
            menus.add(new TabInfo(surveyNoFor > 1 ? R.string.menu_survey_list_for_employee : R.string.menu_survey_list,
                    R.drawable.ic_visit,
                    R.id.dest_survey_answer_list, bundle));
        }
        // Tabs are returned in insertion order: doctor, customer, attendance, order, doctor visit,
        // prescription, seen Rx, leave, payment, TA/DA, mileage, expense, visits, then surveys.
        return menus;
    }
}
