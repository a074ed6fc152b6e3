/*
 * Builds the display text for a bank account by filling the bank_account_display_tv string
 * resource with the bank name, branch and account number, each passed through
 * DialogUtils.getDisplayText; a null account yields null.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class BankAccountFormatter {
    public static String formatBankAccount(Context context, BankAccountDTO bankAccount) {
        if (bankAccount == null) return null;
        return String.format(
                context.getString(R.string.bank_account_display_tv),
                DialogUtils.getDisplayText(context,bankAccount.getBankName()),
                DialogUtils.getDisplayText(context,bankAccount.getBranch()),
                DialogUtils.getDisplayText(context,bankAccount.getAccountNumber())
        );
    }
}
