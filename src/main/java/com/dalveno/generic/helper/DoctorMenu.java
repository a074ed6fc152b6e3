/*
 * Builds the action tabs shown for one doctor, formats a chemist's name-and-code label, and checks
 * whether a detail group's invoices include a paid one. Each menu entry is gated by a stored
 * permission flag read through PermissionUtil. Each entry also carries an arguments bundle holding
 * the doctor id, so the destination screen knows which doctor it serves. Entries are appended in a
 * fixed order, which is the order the tabs appear in.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoctorMenu {
	/**
	 * Returns an empty list for a null context. Each granted permission adds one tab with its own
	 * new Bundle, so destinations never share an argument object.
	 */
	public static List<TabInfo> getDoctorMenu(Context context, long doctorId) {
		List<TabInfo> menuList = new ArrayList<>();
		if(context == null) {
			return menuList;
		}
		// Most entries pass TYPE 1 together with DOCTOR_ID; the two survey entries below differ.
		if(PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR_VISIT)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.doctor_menu_doctor_visit_create, R.drawable.ic_dcr_add, R.id.dest_doctor_visit_create, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.doctor_visit_list, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_list, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.CREATE_PRESCRIPTION)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.doctor_menu_prescription_create, R.drawable.ic_dcr_add, R.id.dest_prescription_manage, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.prescription_menu_list, R.drawable.ic_dcr_list, R.id.dest_prescription_list, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.CREATE_SEEN_RX)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.menu_seen_rx_add, R.drawable.ic_dcr_add, R.id.dest_seen_rx_add, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.VIEW_SEEN_RX)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.menu_seen_rx_list, R.drawable.ic_dcr_list, R.id.dest_seen_rx_list, bundle));
		}
		if(PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_VISIT_PLAN)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.menu_doctor_visit_plan, R.drawable.ic_dcr_list, R.id.dest_doctor_visit_plan, bundle));
		}
		// Survey creation passes survey_for 3 and the doctor id but no TYPE key, and it targets
		// the survey list destination.
		if(PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR_SURVEY_ANSWER)){
			Bundle bundle = new Bundle();
			bundle.putInt("survey_for", 3);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.menu_survey_add, R.drawable.ic_visit, R.id.dest_survey_list, bundle));
		}
		// The survey answer list gets TYPE 7 alongside survey_for 3, unlike the TYPE 1 used by the
		// other doctor entries.
		if(PermissionUtil.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)){
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 7);
			bundle.putInt("survey_for", 3);
			bundle.putLong("DOCTOR_ID", doctorId);
			menuList.add(new TabInfo(R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
		}

		return menuList;
	}

	public static String getNameAndCodeLabel(Context context, Outlet chemist) {
		String name = null, code = null;
		if (chemist != null) {
			name = chemist.getName();
			code = chemist.getCode();
		}
		// Unlike getDoctorMenu, this method needs a non-null context, because getString is called
		// on it. With a null chemist, both values reach DialogUtils.getDisplayText as null.
		// Locale.US keeps the formatting independent of the device locale.
		return String.format(Locale.US, context.getString(R.string.name_and_code_tv),
				DialogUtils.getDisplayText(context, name), DialogUtils.getDisplayText(context, code));
	}
	/**
	 * Checks the invoices of the detail group for a paid one.
	 * 
	 * @param detailGroup
	 * @return true/false
	 */
	public static boolean hasItems(DetailGroup detailGroup) {
		// A null group counts as having no paid invoice.
		if (detailGroup == null) {
			return false;
		}
		// The invoices are taken from the group's extras list.
		List<Invoice> invoiceList = detailGroup.getExtras();
		return hasMatchingItem(invoiceList);
	}

	/**
	 * Returns true if any invoice in the list is marked paid.
	 * 
	 * @param invoiceList
	 * @return true/false
	 */
	public static boolean hasMatchingItem(List<Invoice> invoiceList) {
		// A list that CommonUtils.isNotEmpty rejects gives false without looping.
		if (!CommonUtils.isNotEmpty(invoiceList)) {
			return false;
		}
		for (Invoice invoice : invoiceList) {
			// Null entries are skipped rather than ending the search.
			if (invoice == null) {
				continue;
			}
			// Returns at the first invoice that CommonUtils.isTrue accepts as paid; later entries
			// are not read.
			if (CommonUtils.isTrue(invoice.getPaid())) {
				return true;
			}
		}
		return false;
	}

}
