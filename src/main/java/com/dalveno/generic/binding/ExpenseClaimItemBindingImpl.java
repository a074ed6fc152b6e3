/*
 * Binds one ExpenseClaimDTO to five text views: the month of the claim date, the user title, the
 * expense type name, the approval status with count, and the amount. setExpenseClaim ORs bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears these
 * bits under the lock, pulls every field from the claim, and writes all five views together.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class ExpenseClaimItemBindingImpl extends ExpenseClaimItemBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private final LinearLayout container;

  private final TextView dateText;
  private final TextView userText;
  private final TextView typeText;
  private final TextView approvalText;
  private final TextView expenseText;
  // variables
  private long dirtyFlags = -1L;

  public ExpenseClaimItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ExpenseClaimItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.dateText = (TextView) bindings[1];
    this.dateText.setTag(null);
    this.userText = (TextView) bindings[2];
    this.userText.setTag(null);
    this.typeText = (TextView) bindings[3];
    this.typeText.setTag(null);
    this.approvalText = (TextView) bindings[4];
    this.approvalText.setTag(null);
    this.expenseText = (TextView) bindings[5];
    this.expenseText.setTag(null);
    setRootTag(root);
    // Sets the full-refresh bit 0x2 in place of the starting -1; this bit is also the only path
    // that applies the link style to dateText.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 67 is the claim's variable id; any other id returns false.
    if (67 == variableId) {
      setExpenseClaim((ExpenseClaimDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExpenseClaim(ExpenseClaimDTO expenseClaim) {
    this.expenseClaim = expenseClaim;
    // The locked OR pairs with the snapshot-and-clear in executeBindings, so a claim set during a
    // pass is kept for the next one.
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ExpenseClaimDTO expenseClaim = this.expenseClaim;
    // Both bits feed this one flag, so either a new claim or a full refresh rewrites all five
    // texts together.
    boolean dirty1 = (dirtyFlags & 0x3L) != 0;
    Boolean approved = null;
    List<ApprovalDTO> approvalList = null;
    Double expense = null;
    Calendar calendar = null;
    String userTitle = null;
    String expenseTypeName = null;
    if (dirty1) {
      // With a null claim every value here is null, and parseDate, formatUserTitle and the
      // adapters still receive those nulls.
      approved = expenseClaim != null ? expenseClaim.getIsApproved() : null;
      String claimDate = expenseClaim != null ? expenseClaim.getClaimDate() : null;
      UserDTO user = expenseClaim != null ? expenseClaim.getUser() : null;
      ExpenseTypeDTO expenseType = expenseClaim != null ? expenseClaim.getExpenseType() : null;
      approvalList = (expenseClaim != null) ? expenseClaim.getApprovalList() : null;
      expense = expenseClaim != null ? expenseClaim.getExpense() : null;

      calendar = DateUtils.parseDate(claimDate);
      userTitle = UserSession.formatUserTitle(getRoot().getContext(), user);
      expenseTypeName = expenseType != null ? expenseType.getName() : null;
    }

    if (dirty1) {
      ViewBindingAdapters.setMonthText(this.dateText, calendar);
      ViewBindingAdapters.setRawText(this.userText, userTitle);
      ViewBindingAdapters.setRawText(this.typeText, expenseTypeName);
      ViewBindingAdapters.setApprovalStatusWithCount(this.approvalText, approved, approvalList);
      ViewBindingAdapters.setAmountTextAlt(this.expenseText, expense);
    }
    // Only the full-refresh bit applies the link style. Example: after the constructor pass,
    // setExpenseClaim leaves flags at 0x1, so the texts update but setLinkStyle is not called
    // again.
    if ((dirtyFlags & 0x2L) != 0) {
      ViewBindingAdapters.setLinkStyle(this.dateText, Boolean.TRUE);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs; 0x2 lies in both masks, so a pending 0x1 is still covered.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

}
