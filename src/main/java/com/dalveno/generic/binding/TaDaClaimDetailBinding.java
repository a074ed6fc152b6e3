/*
 * Fills the claim detail views from a TaDaClaimViewModel handler. The claim LiveData drives the
 * user, date, market, tour type, TA, DA, note and approval texts. The visit counts LiveData drives
 * the four count views, and the handler's two flags drive card and tour type visibility. Observers
 * and setters only set bits in mDirtyFlags and request a rebind; executeBindings later takes a
 * snapshot of the bits and reruns only the sections whose mask they hit. The two included layouts
 * are contained bindings that share the lifecycle owner and are executed at the end of each pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.taDa.TaDaClaimViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class TaDaClaimDetailBinding extends TaDaBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seventeen binding slots; slot 1 (the container) includes the title list layout at slot 15
    // and the approve layout at slot 16, which the private constructor casts and passes to the
    // base class.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(1, new String[]{"title_list_layout", "approve_layout"},
        new int[]{15, 16},
        new int[]{R.layout.title_list_layout, R.layout.approve_layout});
    // No view is mapped by id, so every view here comes from a tagged slot.
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 approve layout, 0x2 title list layout, 0x4 claim LiveData, 0x8 visit counts
   * LiveData, 0x10 handler variable, 0x20 full invalidation. The -1 start value is replaced with
   * 0x20 by invalidateAll in the constructor before the first pass.
   */
  private long mDirtyFlags = -1L;
  private final ScrollView scrollView;
  private final LinearLayout containerLayout;
  private final CardView cardView;
  @NonNull
  private final TextView doctorVisitCountText;
  @NonNull
  private final TextView prescriptionCountText;
  @NonNull
  private final TextView orderCountText;
  @NonNull
  private final TextView orderAmountText;
  @NonNull
  private final TextView taText;
  @NonNull
  private final TextView userNameText;
  @NonNull
  private final TextView claimDateText;
  @NonNull
  private final TextView marketText;
  @NonNull
  private final TextView tourTypeText;
  @NonNull
  private final TextView daText;
  @NonNull
  private final TextView noteText;
  @NonNull
  private final TextView approvalListText;

  /**
   * mapBindings walks the inflated tree into 17 slots, including the two included layouts, and
   * hands the array to the private constructor.
   */
  public TaDaClaimDetailBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private TaDaClaimDetailBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The 4 is the number of local observable fields, matching ids 0 to 3 in onFieldChange; slots
    // 15 and 16 go up as the two included bindings.
    super(bindingComponent, root, 4, (ImageTextBindingBase) bindings[15],
        (DualButtonBinding) bindings[16]);
    // Marking both included bindings as contained ties their rebind requests to this binding.
    this.setContainedBinding(approvalList);
    this.setContainedBinding(approvalButtons);
    this.scrollView = (ScrollView) bindings[0];
    // Clears the tag the layout used for slot lookup; each mapped view below does the same.
    this.scrollView.setTag(null);
    this.containerLayout = (LinearLayout) bindings[1];
    this.containerLayout.setTag(null);
    this.cardView = (CardView) bindings[10];
    this.cardView.setTag(null);
    this.doctorVisitCountText = (TextView) bindings[11];
    this.doctorVisitCountText.setTag(null);
    this.prescriptionCountText = (TextView) bindings[12];
    this.prescriptionCountText.setTag(null);
    this.orderCountText = (TextView) bindings[13];
    this.orderCountText.setTag(null);
    this.orderAmountText = (TextView) bindings[14];
    this.orderAmountText.setTag(null);
    this.taText = (TextView) bindings[6];
    this.taText.setTag(null);
    this.userNameText = (TextView) bindings[2];
    this.userNameText.setTag(null);
    this.claimDateText = (TextView) bindings[3];
    this.claimDateText.setTag(null);
    this.marketText = (TextView) bindings[4];
    this.marketText.setTag(null);
    this.tourTypeText = (TextView) bindings[5];
    this.tourTypeText.setTag(null);
    this.daText = (TextView) bindings[7];
    this.daText.setTag(null);
    this.noteText = (TextView) bindings[8];
    this.noteText.setTag(null);
    this.approvalListText = (TextView) bindings[9];
    this.approvalListText.setTag(null);
    // Stores this binding on the root view, then invalidateAll schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (approvalList.hasPendingBindings()) {
      return true;
    }
    if (approvalButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 32L;
    }
    this.approvalList.invalidateAll();
    this.approvalButtons.invalidateAll();
    requestRebind();
  }

  /**
   * Field id 0 means the included binding changed; bit 0x2 marks this binding dirty so a rebind is
   * requested, while the included layout itself is re-executed at the end of every pass.
   */
  private boolean onChangeTitleLayout(ImageTextBindingBase TitleLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  /**
   * Same pattern for the approve layout, with bit 0x1.
   */
  private boolean onChangeApproveLayout(DualButtonBinding ApproveLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  /**
   * Called when the visit counts LiveData emits; 0x8 reruns only the count section under mask
   * 0x38.
   */
  private boolean onChangeVisitCounts(LiveData<VisitPrescriptionAndOrderCountDTO> VisitCounts,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  /**
   * Called when the claim LiveData emits; 0x4 reruns the claim text section under mask 0x34
   * without touching counts or visibility.
   */
  private boolean onChangeClaim(LiveData<TaDaClaimDTO> Claim, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeApproveLayout(
            (DualButtonBinding) object, fieldId);
      case 1:
        return onChangeTitleLayout((ImageTextBindingBase) object,
            fieldId);
      case 2:
        return onChangeClaim((LiveData<TaDaClaimDTO>) object,
            fieldId);
      case 3:
        return onChangeVisitCounts((LiveData<VisitPrescriptionAndOrderCountDTO>) object,
            fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the owner down so the included bindings observe their LiveData with the same
    // lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
    this.approvalList.setLifecycleOwner(lifecycleOwner);
    this.approvalButtons.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (67 == variableId) {
      setTaDaHandler((TaDaClaimViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTaDaHandler(@Nullable TaDaClaimViewModel TaDaHandler) {
    // Bit 0x10 hits masks 0x30, 0x34 and 0x38, so a new handler redraws every section except the
    // approval list title.
    this.mTaDaHandler = TaDaHandler;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means changes that arrive during this pass set fresh bits
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isApproved = null;
    String note = null;
    UserDTO user = null;
    String userFormattedTitle = null;
    Double orderAmount = null;
    String tourTypeName = null;
    List<ApprovalDTO> approvalList = null;
    Double ta = null;
    String taString = null;
    Integer doctorVisitCount = null;
    String da = null;
    Double daAmount = null;
    TourTypeDTO tourType = null;
    boolean isVisible = false;
    TaDaClaimViewModel taDaHandler = mTaDaHandler;
    boolean isCardVisible = false;
    boolean hasApprovals = false;
    Integer orderCount = null;
    MarketDTO market = null;
    Boolean canApproveValueObject = null;
    String claimDate = null;
    String marketName = null;
    Integer prescriptionCount = null;
    LiveData<VisitPrescriptionAndOrderCountDTO> visitCounts = null;
    TaDaClaimDTO claimGetValue = null;
    VisitPrescriptionAndOrderCountDTO visitCountsGetValue = null;
    boolean claimDTO_canApproveBoolean = false;
    LiveData<TaDaClaimDTO> claim = null;

    // Example: a claim emission alone gives 0x4, which misses 0x30 and 0x38, so only the 0x34
    // blocks run; a new handler (0x10) hits all three masks.
    if ((dirtyFlags & 0x30L) != 0) {
      if (taDaHandler != null) {
        // read taDaHandler.tourVisible
        isVisible = taDaHandler.isTourVisible();
        // read taDaHandler.cardVisible
        isCardVisible = taDaHandler.isCardVisible();
      }
    }
    if ((dirtyFlags & 0x34L) != 0) {
      if (taDaHandler != null) {
        // read taDaHandler.claim
        claim = taDaHandler.getClaimLiveData();
      }
      // Re-registering on each pass keeps local field 2 on the current handler's LiveData; with no
      // handler, null is passed and the old observer is dropped.
      updateLiveDataRegistration(2, claim);

      if (claim != null) {
        // read claim.getValue()
        claimGetValue = claim.getValue();
      }

      // With no claim value every field stays null, and the derived values below are still
      // computed from those nulls.
      if (claimGetValue != null) {
        note = claimGetValue.getNote();
        user = claimGetValue.getUser();
        isApproved = claimGetValue.getIsApproved();
        tourType = claimGetValue.getTourType();
        market = claimGetValue.getMarket();
        canApproveValueObject = claimGetValue.getCanApprove();
        approvalList = claimGetValue.getApprovalList();
        claimDate = claimGetValue.getClaimDate();
        daAmount = claimGetValue.getDa();
        ta = claimGetValue.getTa();
      }

      userFormattedTitle = UserSession.formatUserTitle(getRoot().getContext(), user);
      // safeUnbox turns a null canApprove into false.
      claimDTO_canApproveBoolean = ViewDataBinding.safeUnbox(canApproveValueObject);
      hasApprovals = CommonUtils.isNotEmpty(approvalList);
      da = CommonUtils.formatAmount(daAmount);
      taString = CommonUtils.formatAmount(ta);

      if (tourType != null) {
        tourTypeName = tourType.getName();
      }
      if (market != null) {
        marketName = market.getName();
      }
    }
    if ((dirtyFlags & 0x38L) != 0) {
      if (taDaHandler != null) {
        // read taDaHandler.visitCounts
        visitCounts = taDaHandler.getVisitCounts();
      }
      // Registered as local field 3 so emissions arrive through onChangeVisitCounts.
      updateLiveDataRegistration(3, visitCounts);

      if (visitCounts != null) {
        // read visitCounts.getValue()
        visitCountsGetValue = visitCounts.getValue();
      }

      if (visitCountsGetValue != null) {
        prescriptionCount = visitCountsGetValue.getPrescriptionCount();
        orderCount = visitCountsGetValue.getOrderCount();
        orderAmount = visitCountsGetValue.getOrderAmount();
        doctorVisitCount = visitCountsGetValue.getDoctorVisitCount();
      }
    }
    // Applies the claim values computed above; when only the visit counts changed, these views
    // keep their previous text.
    if ((dirtyFlags & 0x34L) != 0) {
      // the approval list section is only shown when there are approvals
      ViewBindingAdapters.setVisibleIf(this.approvalList.getRoot(), hasApprovals);
      approvalButtons.setBusy(claimDTO_canApproveBoolean);
      ViewBindingAdapters.setRawText(userNameText, userFormattedTitle);
      ViewBindingAdapters.setDateFromString(claimDateText, claimDate);
      // Each prefixed text pairs a label from string resources with the value, and the label is
      // looked up again on every pass.
      ViewBindingAdapters.setPrefixedText(marketText,
          marketText.getResources().getString(R.string.common_market_tv), marketName);
      ViewBindingAdapters.setPrefixedText(tourTypeText,
          tourTypeText.getResources().getString(R.string.tour_plan_type_tv), tourTypeName);
      ViewBindingAdapters.setPrefixedText(taText,
          taText.getResources().getString(R.string.ta_da_ta_tv), taString);
      ViewBindingAdapters.setPrefixedText(daText,
          daText.getResources().getString(R.string.ta_da_da_tv), da);
      ViewBindingAdapters.setPrefixedText(noteText,
          noteText.getResources().getString(R.string.comment_tv), note);
      ViewBindingAdapters
          .setApprovalStatusWithCount(approvalListText, isApproved, approvalList);
    }
    // Only a full invalidation sets 0x20, so this header text is written after construction and
    // after each invalidateAll.
    if ((dirtyFlags & 0x20L) != 0) {
      this.approvalList.setText(getRoot().getResources().getString(R.string.approval_list));
    }
    if ((dirtyFlags & 0x30L) != 0) {
      ViewBindingAdapters.setVisibleIf(cardView, isCardVisible);
      ViewBindingAdapters.setVisibleIf(tourTypeText, isVisible);
    }
    // Uses the values read in the 0x38 block; a null visit counts value passes nulls to the
    // adapters.
    if ((dirtyFlags & 0x38L) != 0) {
      ViewBindingAdapters.setCountText(doctorVisitCountText, doctorVisitCount);
      ViewBindingAdapters.setCountText(prescriptionCountText, prescriptionCount);
      ViewBindingAdapters.setCountText(orderCountText, orderCount);
      ViewBindingAdapters.setAmountTextAlt(orderAmountText, orderAmount);
    }
    // Included bindings run after this binding's own views on every pass, whatever bits were set.
    ViewDataBinding.executeBindingsOn(this.approvalList);
    ViewDataBinding.executeBindingsOn(approvalButtons);
  }
}
