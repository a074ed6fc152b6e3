/*
 * Builds the ordered list of report tabs. Each tab is added only when at least one of its report
 * permissions is granted. The list is empty for a null context or when none is granted.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuBuilder {
    public static List<TabInfo> buildReportMenu(final Context context) {
        List<TabInfo> menuList = new ArrayList<>();
        if (context == null) {
            return menuList;
        }
        // The order tab passes TYPE 0 in its bundle and is shown for either the by-chemist or the
        // by-product order summary permission.
        if (PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_CHEMIST)
                || PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 0);
            menuList.add(new TabInfo(R.string.order, R.drawable.ic_order_list, R.id.dest_order_summary, bundle));
        }
        // Either DCR summary permission is enough for the doctor visit tab.
        if (PermissionUtil.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_DOCTOR) ||
                PermissionUtil.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_PRODUCT)) {
            menuList.add(new TabInfo(R.string.doctor_visit, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_summary));
        }

        if (PermissionUtil.hasPermission(context, Permission.REPORT_MARKET_RX_CALENDAR)) {
            menuList.add(new TabInfo(R.string.prescription, R.drawable.ic_dcr_list, R.id.dest_prescription_summary));
        }

        if (PermissionUtil.hasPermission(context, Permission.REPORT_MONTHLY_TA_DA_AND_MILEAGE_OF_USER)) {
            menuList.add(new TabInfo(R.string.menu_expense_claim_summary, R.drawable.ic_ta_da, R.id.dest_expense_claim_summary));
        }
        return menuList;
    }
}
