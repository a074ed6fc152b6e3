package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder to create main menu for the application
 */
public class MainMenuBuilder {
    public static List<TabInfo> buildMenuItems(Context context) {
        List<TabInfo> tabList = new ArrayList<>();
        if (context == null) return tabList;
        // order menu
        boolean hasPermission;
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_ORDER);
        if (hasPermission) {
            tabList.add(new TabInfo(R.string.order_menu_list, R.drawable.ic_order_list, R.id.dest_saved_order_list));
        }
        // doctor visit menu
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR_VISIT);
        if (hasPermission) {
            tabList.add(new TabInfo(R.string.doctor_visit_list, R.drawable.ic_dcr_list, R.id.dest_saved_doctor_visit_list));
        }
        // prescription menu
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_PRESCRIPTION);
        if (hasPermission) {
            tabList.add(new TabInfo(R.string.prescription_menu_list, R.drawable.ic_dcr_list, R.id.dest_saved_prescription_list));
        }
        // CUSTOMER/SITE/DOCTOR/App user survey menu
        // count the survey types the user can view; with more than one,
        // each survey menu title names its target
        int surveyForCount = 0;
        // check if user has permission to view customer survey
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER);
        if (hasPermission) {
            surveyForCount++;
        }
        // check if user has permission to view site survey
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER);
        if (hasPermission) {
            surveyForCount++;
        }
        // check if user has permission to view doctor survey
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER);
        if (hasPermission) {
            surveyForCount++;
        }
        // check if user has permission to view survey for team member
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER);
        if (hasPermission) {
            surveyForCount++;
        }
        // check for customer survey permission
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_CUSTOMER_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 1);
            tabList.add(new TabInfo((surveyForCount > 1 ? R.string.menu_survey_list_for_chemist : R.string.menu_survey_list), R.drawable.ic_visit, R.id.dest_saved_survey_list, bundle));
        }
        // check for site survey permission
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_SITE_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 2);
            tabList.add(new TabInfo((surveyForCount > 1 ? R.string.menu_survey_list_for_site : R.string.menu_survey_list), R.drawable.ic_visit, R.id.dest_saved_survey_list, bundle));
        }
        // check for doctor survey permission
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 3);
            tabList.add(new TabInfo((surveyForCount > 1 ? R.string.menu_survey_list_for_doctor : R.string.menu_survey_list), R.drawable.ic_visit, R.id.dest_saved_survey_list, bundle));
        }
        // check for team survey permission
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_TEAM_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 4);
            tabList.add(new TabInfo((surveyForCount > 1 ? R.string.menu_survey_list_for_employee : R.string.menu_survey_list), R.drawable.ic_visit, R.id.dest_saved_survey_list, bundle));
        }
        return tabList;
    }
}
