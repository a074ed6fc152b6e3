/*
 * Builds the tabs shown for one field force member. A tab is added only when the current user
 * holds its permission, in the order visit plan, tour plan, survey add, survey list. Each tab
 * carries a Bundle with the employee id plus a TYPE or survey_for code for its destination.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class FieldForceMenuBuilder {
    /**
     * Build field force menu
     *
     * @param context - context
     * @return list of tabs
     */
    public static List<TabInfo> buildFieldForceMenu(Context context, Long employeeId) {
        List<TabInfo> tabList = new ArrayList<>();
        // A null context yields an empty list without any permission checks.
        if (context == null) return tabList;
        // doctor visit plan
        boolean hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT_PLAN)
                || PermissionUtil.hasPermission(context, Permission.APPROVE_DOCTOR_VISIT_PLAN);
        // Holding either the view or the approve permission is enough for this tab.
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            // putLong unboxes employeeId, so it must be non-null whenever any tab is granted;
            // otherwise a NullPointerException is thrown here.
            bundle.putLong("FIELD_FORCE_ID", employeeId);
            tabList.add(new TabInfo(R.string.menu_doctor_visit_plan, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_plan, bundle));
        }
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_TOUR_PLAN)
                || PermissionUtil.hasPermission(context, Permission.APPROVE_TOUR_PLAN);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            bundle.putLong("FIELD_FORCE_ID", employeeId);
            tabList.add(new TabInfo(R.string.tour_plan, R.drawable.ic_dcr_list, R.id.dest_tour_plan, bundle));
        }
        // survey
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_TEAM_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 4);
            // The survey tabs pass the id under employee_id, while the plan tabs above use
            // FIELD_FORCE_ID for the same value.
            bundle.putLong("employee_id", employeeId);
            tabList.add(new TabInfo(R.string.menu_survey_add, R.drawable.ic_visit, R.id.dest_survey_list, bundle));
        }
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER);
        // Example: a user holding only VIEW_TOUR_PLAN and VIEW_TEAM_SURVEY_ANSWER gets two tabs.
        // The first is tour plan with TYPE 3; the second is survey list with TYPE 8 and survey_for
        // 4.
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 8);
            bundle.putInt("survey_for", 4);
            bundle.putLong("employee_id", employeeId);
            tabList.add(new TabInfo(R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
        }
        // return tab list
        return tabList;
    }
}
