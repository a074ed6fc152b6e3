/*
 * Fills an order detail screen from the order LiveData of an OrderViewModel, plus three feature
 * flags read directly from the view model. Setting the view model marks bit 0x4. Each pass
 * registers an observer on the order LiveData, so later emissions set 0x1 through onFieldChange.
 * executeBindings groups its work by bit masks: order-derived text, amounts and visibilities under
 * 0xd, the static sub-total label under 0x8, and feature-flag visibilities under 0xc. The included
 * approve layout is a child binding. It is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.order.OrderViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class OrderDetailBinding extends OrderBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The approve layout is inflated inside the container at index 1 and stored at index 22; the
    // two detail layouts have ids but no expressions and go to indices 23 and 24.
    sIncludes.setIncludes(1, new String[]{"approve_layout"}, new int[]{22}, new int[]{R.layout.approve_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_details, 23);
    sViewsWithIds.put(R.id.ll_campaign_details, 24);
  }

  @NonNull
  private final CardView cardApproval;

  @NonNull
  private final LinearLayout containerLayout;

  @NonNull
  private final LinearLayout llAdjustment;

  @NonNull
  private final TextView tvAdjustment;

  @NonNull
  private final TextView tvApprovalLabel;

  @NonNull
  private final TextView tvChemist;

  @NonNull
  private final TextView tvCollectionDate;

  @NonNull
  private final TextView tvCreatedAt;

  @NonNull
  private final TextView tvCreatedByLabel;

  @NonNull
  private final TextView tvDeliveryDate;

  @NonNull
  private final TextView tvMarketLabel;

  @NonNull
  private final TextView tvOrderTotal;

  @NonNull
  private final TextView tvPaymentType;

  @NonNull
  private final TextView tvRemarks;

  @NonNull
  private final TextView tvSubTotal;

  @NonNull
  private final TextView tvSubTotalLabel;

  @NonNull
  private final TextView tvTotalAmount;

  @NonNull
  private final TextView tvVatTotal;

  @NonNull
  private final ScrollView scrollView;

  private long mDirtyFlags = -1L;

  public OrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives the included layout (22), the only Button (21), three LinearLayouts
    // and the only extra TextView (11). The 2 allots slot 0 to the order LiveData and slot 1 to
    // the included layout.
    super(bindingComponent, root, 2, (DualButtonBinding) bindings[22], (Button) bindings[21], (LinearLayout) bindings[6], (LinearLayout) bindings[24], (LinearLayout) bindings[23], (TextView) bindings[11]);
    // Must follow the super call, because approvalLayout is assigned there.
    setContainedBinding(approvalLayout);
    this.manageButton.setTag(null);
    this.approvalListLayout.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.containerLayout = (LinearLayout) bindings[1];
    this.containerLayout.setTag(null);
    this.tvCollectionDate = (TextView) bindings[10];
    this.tvCollectionDate.setTag(null);
    this.tvSubTotal = (TextView) bindings[12];
    this.tvSubTotal.setTag(null);
    this.tvVatTotal = (TextView) bindings[13];
    this.tvVatTotal.setTag(null);
    this.tvSubTotalLabel = (TextView) bindings[14];
    this.tvSubTotalLabel.setTag(null);
    this.tvOrderTotal = (TextView) bindings[15];
    this.tvOrderTotal.setTag(null);
    this.cardApproval = (CardView) bindings[16];
    this.cardApproval.setTag(null);
    this.llAdjustment = (LinearLayout) bindings[17];
    this.llAdjustment.setTag(null);
    this.tvAdjustment = (TextView) bindings[18];
    this.tvAdjustment.setTag(null);
    this.tvTotalAmount = (TextView) bindings[19];
    this.tvTotalAmount.setTag(null);
    this.tvChemist = (TextView) bindings[2];
    this.tvChemist.setTag(null);
    this.tvRemarks = (TextView) bindings[20];
    this.tvRemarks.setTag(null);
    this.tvCreatedByLabel = (TextView) bindings[3];
    this.tvCreatedByLabel.setTag(null);
    this.tvCreatedAt = (TextView) bindings[4];
    this.tvCreatedAt.setTag(null);
    this.tvApprovalLabel = (TextView) bindings[5];
    this.tvApprovalLabel.setTag(null);
    this.tvMarketLabel = (TextView) bindings[7];
    this.tvMarketLabel.setTag(null);
    this.tvDeliveryDate = (TextView) bindings[8];
    this.tvDeliveryDate.setTag(null);
    this.tvPaymentType = (TextView) bindings[9];
    this.tvPaymentType.setTag(null);
    this.approvalStatusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (approvalLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x8 lies inside all three masks used in executeBindings (0xd, 0x8 and 0xc), so a
            // full invalidation rewrites every view.
            mDirtyFlags = 8L;
    }
    approvalLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onOrderChanged((LiveData<OrderDTO>) object, fieldId);
      case 1 :
        return onApproveLayoutChanged((DualButtonBinding) object, fieldId);
    }
    return false;
  }
  private boolean onOrderChanged(LiveData<OrderDTO> Order, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  /**
   * Sets 0x2, which none of the masks in executeBindings test. A pass caused only by the included
   * layout therefore just runs that layout's pending bindings at the end.
   */
  private boolean onApproveLayoutChanged(DualButtonBinding ApproveLayout, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    approvalLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 67 is accepted; any other id returns false so the caller can tell it went
    // unhandled.
    if (67 == variableId) {
      setOrderViewModel((OrderViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderViewModel(@Nullable OrderViewModel OrderViewModel) {
    this.orderViewModel = OrderViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    OrderViewModel orderViewModel = this.orderViewModel;
    // 0xd covers 0x1 (order emitted), 0x4 (view model set) and 0x8 (full invalidation); each of
    // these needs the order fields recomputed.
    long orderDirtyFlags = 0xdL & dirtyFlags;
    boolean approvalListNotEmpty;
    String collectionDateText;
    String deliveryDateText;
    boolean campaignEnabled;
    Double adjustment;
    String chemistName;
    Boolean isApproved;
    String paymentType;
    Double orderTotal;
    Double totalAmount;
    Double vatTotal;
    List<ApprovalDTO> approvalList;
    Double subTotal;
    String marketName;
    boolean adjustmentEnabled;
    boolean cashCreditOptionEnabled;
    String createdAtText;
    String remarks;
    Boolean canEdit;
    String createdByName;
    boolean canApprovePrimitive;
    if (orderDirtyFlags != 0L) {
      // The feature flags come from the view model rather than the order. They are read only when
      // 0x4 or 0x8 is set. An order emission alone (0x1) leaves them false, but the block that
      // applies them is skipped in that case, so the views keep their earlier state.
      if ((dirtyFlags & 0xcL) != 0L && orderViewModel != null) {
        adjustmentEnabled = orderViewModel.isAdjustmentEnabled();
        campaignEnabled = orderViewModel.isCampaignEnabled();
        cashCreditOptionEnabled = orderViewModel.isCashCreditOptionEnabled();
      } else {
        adjustmentEnabled = false;
        campaignEnabled = false;
        cashCreditOptionEnabled = false;
      }
      LiveData<OrderDTO> orderData;
      if (orderViewModel != null) {
        orderData = orderViewModel.getOrder();
      } else {
        orderData = null;
      }
      // Moves the slot-0 observer onto the current view model's order LiveData; passing null drops
      // any earlier source.
      updateLiveDataRegistration(0, orderData);
      OrderDTO order;
      if (orderData != null) {
        order = orderData.getValue();
      } else {
        order = null;
      }
      String createdAt;
      MarketDTO market;
      ChemistDTO chemist;
      String collectionDate;
      Boolean canApprove;
      String deliveryDate;
      UserDTO createdBy;
      // With no order, every field becomes null, so the views show empty values instead of keeping
      // the previous order's values.
      if (order != null) {
        createdAt = order.getCreatedAt();
        adjustment = order.getAdjustment();
        market = order.getMarket();
        chemist = order.getChemist();
        collectionDate = order.getCollectionDate();
        paymentType = order.getPaymentType();
        orderTotal = order.getOrderTotal();
        canApprove = order.getCanApprove();
        totalAmount = order.getTotalAmount();
        deliveryDate = order.getDeliveryDate();
        remarks = order.getRemarks();
        vatTotal = order.getVatTotal();
        approvalList = order.getApprovalList();
        canEdit = order.getCanEdit();
        createdBy = order.getCreatedBy();
        subTotal = order.getSubTotal();
        isApproved = order.getIsApproved();
      } else {
        isApproved = null;
        createdBy = null;
        createdAt = null;
        adjustment = null;
        market = null;
        chemist = null;
        collectionDate = null;
        paymentType = null;
        orderTotal = null;
        canApprove = null;
        totalAmount = null;
        deliveryDate = null;
        remarks = null;
        vatTotal = null;
        approvalList = null;
        canEdit = null;
        subTotal = null;
      }
      // Each date is parsed or formatted and then passed through DialogUtils.getDisplayText before
      // being inserted into its resource template, so the label text is still built when the date
      // is missing.
      Calendar createdAtCalendar = DateUtils.parseDate(createdAt);
      String collectionDateString = DateUtils.formatDate(collectionDate);
      // safeUnbox turns a null canApprove into false.
      canApprovePrimitive = safeUnbox(canApprove);
      String deliveryDateString = DateUtils.formatDate(deliveryDate);
      approvalListNotEmpty = CommonUtils.isNotEmpty(approvalList);
      createdByName = UserSession.formatUserTitle(getRoot().getContext(), createdBy);
      marketName = market != null ? market.getName() : null;
      chemistName = chemist != null ? chemist.getName() : null;
      String createdAtString = DateUtils.formatDateTime(createdAtCalendar);
      String collectionDateValue = DialogUtils.getDisplayText(getRoot().getContext(), collectionDateString);
      String deliveryDateValue = DialogUtils.getDisplayText(getRoot().getContext(), deliveryDateString);
      createdAtText = tvCreatedAt.getResources().getString(R.string.created_at_tv, createdAtString);
      collectionDateText = tvCollectionDate.getResources().getString(R.string.collection_date_tv, collectionDateValue);
      deliveryDateText = tvDeliveryDate.getResources().getString(R.string.delivery_date_tv, deliveryDateValue);
    } else {
      campaignEnabled = false;
      collectionDateText = null;
      createdAtText = null;
      marketName = null;
      subTotal = null;
      vatTotal = null;
      orderTotal = null;
      adjustment = null;
      canApprovePrimitive = false;
      canEdit = null;
      createdByName = null;
      totalAmount = null;
      remarks = null;
      chemistName = null;
      cashCreditOptionEnabled = false;
      adjustmentEnabled = false;
      approvalListNotEmpty = false;
      deliveryDateText = null;
      paymentType = null;
      isApproved = null;
      approvalList = null;
    }
    if (orderDirtyFlags != 0L) {
      approvalLayout.setBusy(canApprovePrimitive);
      ViewBindingAdapters.setVisibleIf(this.manageButton, canEdit);
      ViewBindingAdapters.setVisibleIf(this.approvalListLayout, approvalListNotEmpty);
      ViewBindingAdapters.setRawText(this.tvCollectionDate, collectionDateText);
      ViewBindingAdapters.setAmountTextAlt(this.tvSubTotal, subTotal);
      ViewBindingAdapters.setAmountTextAlt(this.tvVatTotal, vatTotal);
      ViewBindingAdapters.setAmountTextAlt(this.tvOrderTotal, orderTotal);
      ViewBindingAdapters.setAmountTextAlt(this.tvAdjustment, adjustment);
      ViewBindingAdapters.setAmountTextAlt(this.tvTotalAmount, totalAmount);
      ViewBindingAdapters.setRawText(this.tvChemist, chemistName);
      ViewBindingAdapters.setRawText(this.tvRemarks, remarks);
      ViewBindingAdapters.setPrefixedText(this.tvCreatedByLabel, this.tvCreatedByLabel.getResources().getString(R.string.created_by_tv), createdByName);
      ViewBindingAdapters.setRawText(this.tvCreatedAt, createdAtText);
      ViewBindingAdapters.setVisibleIf(this.tvApprovalLabel, approvalListNotEmpty);
      ViewBindingAdapters.setPrefixedText(this.tvMarketLabel, this.tvMarketLabel.getResources().getString(R.string.common_market_tv), marketName);
      ViewBindingAdapters.setRawText(this.tvDeliveryDate, deliveryDateText);
      ViewBindingAdapters.setPrefixedText(this.tvPaymentType, this.tvPaymentType.getResources().getString(R.string.payment_type_tv), paymentType);
      ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatusText, isApproved, approvalList);
    }
    // Only a full invalidation sets 0x8, so the constant sub-total label is written once per
    // invalidateAll.
    if ((dirtyFlags & 0x8L) != 0) {
      ViewBindingAdapters.setRawText(this.tvSubTotalLabel, this.tvSubTotalLabel.getResources().getString(R.string.sub_total));
    }
    // Runs on 0x4 or 0x8, the same bits under which the flags were actually read, so it never
    // applies the false placeholders.
    if ((dirtyFlags & 0xcL) != 0) {
      ViewBindingAdapters.setVisibleIf(this.cardApproval, campaignEnabled);
      ViewBindingAdapters.setVisibleIf(this.llAdjustment, adjustmentEnabled);
      ViewBindingAdapters.setVisibleIf(this.tvPaymentType, cashCreditOptionEnabled);
    }
    // Runs the included layout's pending bindings in the same pass, including a pass triggered
    // only by 0x2.
    executeBindingsOn(approvalLayout);
  }
}
