/*
 * Maps a six-slot layout into a root LinearLayout and five TextViews, then fills them from a
 * PaymentDTO. setPayment and invalidateAll set dirty bits under the instance lock and request a
 * rebind. executeBindings takes and clears those bits, reads the payment's fields, formats the
 * collection time and creator, and hands each value to a ViewBindingAdapters method. Because the
 * constructor calls invalidateAll, a first pass runs even before any payment is set, and it writes
 * null-derived text.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Shows five payment fields. No LiveData is observed, so only setPayment (0x1) and invalidateAll
 * (0x2) cause a pass, and every pass rewrites all five views.
 */
public class PaymentItemBindingImpl extends PaymentItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;
  private final TextView chemistNameText;
  private final TextView createdByText;
  private final TextView collectionDateText;
  private final TextView approvalStatusText;
  private final TextView amountText;
  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true from construction; the
   * constructor's invalidateAll then narrows this to 0x2.
   */
  private long dirtyFlags = -1L;

  public PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 entries: the root at 0 and the five texts at 1 to 5. No views need mapping by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is registered for observation, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing each view's tag removes the marker that mapBindings used to locate it in the
    // layout.
    this.rootLayout.setTag(null);
    this.chemistNameText = (android.widget.TextView) bindings[1];
    this.chemistNameText.setTag(null);
    this.createdByText = (android.widget.TextView) bindings[2];
    this.createdByText.setTag(null);
    this.collectionDateText = (android.widget.TextView) bindings[3];
    this.collectionDateText.setTag(null);
    this.approvalStatusText = (android.widget.TextView) bindings[4];
    this.approvalStatusText.setTag(null);
    this.amountText = (android.widget.TextView) bindings[5];
    this.amountText.setTag(null);
    // Links the root view to this binding so the binding can be looked up again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is a plain assignment rather than an OR, so a pending 0x1 bit is dropped; nothing is
      // lost, because executeBindings tests both bits with the same 0x3 mask.
      dirtyFlags = 0x2L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a change notification never marks this binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than 67 returns false, which tells the caller this binding does not own that
    // variable.
    if (67 == variableId) {
      setPayment((PaymentDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPayment(PaymentDTO Payment) {
    // The field is stored before the bit is set, so the pass triggered by requestRebind reads the
    // new payment.
    this.payment = Payment;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // If setPayment runs while a pass is in progress, it sets its bit again and requests another
    // pass, so that update is still applied.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PaymentDTO payment = this.payment;
    String paymentChemistName = null;
    Boolean paymentIsApproved;
    List<PaymentApprovalDTO> paymentApprovalList;
    Double paymentAmount;
    String formattedCollectionTime;
    String formatUserTitlePaymentCreatedBy;

    // Either bit selects the full read. The else branch runs only when neither bit is set, and
    // then every value stays null.
    if ((dirtyFlags & 0x3L) != 0) {
      String paymentCollectionTime;
      ChemistDTO paymentChemist;
      UserDTO paymentCreatedBy;
      // A null payment leaves every field null, and the date and user formatters below still run
      // with null.
      if (payment != null) {
        paymentCollectionTime = payment.getCollectionTime();
        paymentIsApproved = payment.getIsApproved();
        paymentChemist = payment.getChemist();
        paymentApprovalList = payment.getApprovalList();
        paymentAmount = payment.getAmount();
        paymentCreatedBy = payment.getCreatedBy();
      } else {
        paymentCreatedBy = null;
        paymentCollectionTime = null;
        paymentIsApproved = null;
        paymentChemist = null;
        paymentApprovalList = null;
        paymentAmount = null;
      }
      // formatDate receives null whenever the payment or its collection time is null.
      formattedCollectionTime = DateUtils.formatDate(paymentCollectionTime);
      formatUserTitlePaymentCreatedBy = UserSession.formatUserTitle(getRoot().getContext(), paymentCreatedBy);
      // The chemist name stays null when the payment has no chemist.
      if (paymentChemist != null) {
        paymentChemistName = paymentChemist.getName();
      }
    } else {
      formatUserTitlePaymentCreatedBy = null;
      formattedCollectionTime = null;
      paymentIsApproved = null;
      paymentApprovalList = null;
      paymentAmount = null;
    }
    // This uses the same mask as above, so the views are written exactly when their values were
    // computed in this pass.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setRawText(this.chemistNameText, paymentChemistName);
      // The labels come from string resources, and setPrefixedText combines each label with its
      // formatted value.
      ViewBindingAdapters.setPrefixedText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), formatUserTitlePaymentCreatedBy);
      ViewBindingAdapters.setPrefixedText(this.collectionDateText, this.collectionDateText.getResources().getString(R.string.collection_date_tv), formattedCollectionTime);
      // The status view receives both the approval flag and the approval list.
      ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatusText, paymentIsApproved, paymentApprovalList);
      // The amount is passed as a Double and is null when the payment or its amount is missing.
      ViewBindingAdapters.setDecimalText(this.amountText, paymentAmount);
    }
  }
}
