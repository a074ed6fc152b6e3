/*
 * Renders approval records as plain text rows inside a given LinearLayout. showApprovalsFromJson
 * parses a JSON array into ApprovalDTO objects with Gson and hands them to showApprovals, which
 * appends one TextView per approval that has an approver. Existing children of the parent are left
 * in place, so repeated calls add further rows.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApprovalViews {

    public static void showApprovalsFromJson(Context context,
                                             LinearLayout parent,
                                             String approvalsJson) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ApprovalDTO objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ApprovalDTO>>() {
        }.getType();
        List<ApprovalDTO> approvals = gson.fromJson(approvalsJson, type);
        showApprovals(context, parent, approvals);
    }

    public static void showApprovals(Context context,
                                     LinearLayout parent,
                                     List<ApprovalDTO> approvals) {
        // A null or empty list adds nothing; entries that are null or have no approver are skipped
        // below.
        if (!CommonUtils.isNotEmpty(approvals)) return;
        for (ApprovalDTO approvalDTO : approvals) {
            if (approvalDTO == null) continue;
            UserDTO user = approvalDTO.getApprovedBy();
            if (user == null) continue;
            // Fills the approval template with approver name, code, designation and formatted
            // creation date, each passed through getDisplayText.
            String text = String.format(context.getString(R.string.payment_approval_tv),
                    DialogUtils.getDisplayText(context, user.getName()),
                    DialogUtils.getDisplayText(context, user.getCode()),
                    DialogUtils.getDisplayText(context, user.getDesignation()),
                    DialogUtils.getDisplayText(context, DateUtils.formatDisplayDate(approvalDTO.getCreatedAt()))
            );
            TextView view = new TextView(context);
            view.setText(text);
            parent.addView(view);
        }
    }
}
