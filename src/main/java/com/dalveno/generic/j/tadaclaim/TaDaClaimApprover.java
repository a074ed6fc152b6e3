/*
 * Sends a reviewer's decision on a daily TA/DA claim through the inherited submitClaim and shows
 * the outcome as text. approveClaim stamps the forwarded and approved flags on the claim and keeps
 * them in fields. When the reply arrives, handleSubmitResponse lets the base class validate it and
 * then picks a status label from those fields.
 */
package com.dalveno.generic.j.tadaclaim;

import android.content.Context;

import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

@Deprecated
public class TaDaClaimApprover extends TaDaClaimSubmitter {
    private static final Integer messageId = TaDaClaimApprover.class.getName().hashCode();
    private Boolean forwarded;
    private Boolean approved;

    public TaDaClaimApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    protected void handleSubmitResponse(BaseAddResponse response) {
        try {
            // The base check throws ApiException on a bad reply, which skips the success text and
            // shows the error alert instead.
            super.handleSubmitResponse(response);
            String strStatus = context.getResources().getString(R.string.common_status_rejected);
            // Approved wins over forwarded: approved true reads as approved whatever forwarded is,
            // approved not true with forwarded true reads as forwarded, and neither gives
            // rejected.
            if (CommonUtils.isTrue(approved)) {
                strStatus = context.getResources().getString(R.string.common_status_approved);
            } else if (CommonUtils.isTrue(forwarded)) {
                strStatus = context.getResources().getString(R.string.common_status_forwarded);
            }
            String msg = DialogUtils.formatLabel(context, R.string.ta_da_approve_success_tv, strStatus);
            showCloseText(R.string.dialog_title_success, msg);
        } catch (Exception e) {
            showAlertText(R.string.dialog_title_error, e.getMessage());
        }
    }

    public void approveClaim(DailyTaDaClaimDTO item, Boolean forwarded, Boolean approved) {
        // Kept in fields because the label is chosen later, when the asynchronous reply comes
        // back.
        this.forwarded = forwarded;
        this.approved = approved;
        // A null item is still passed on to submitClaim, only without the flags.
        if (item != null) {
            item.setForwarded(forwarded);
            item.setIsApproved(approved);
        }
        super.submitClaim(item);
    }
}
