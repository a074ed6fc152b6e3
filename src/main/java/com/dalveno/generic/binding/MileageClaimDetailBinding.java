/*
 * Binds a mileage claim from a MileageClaimDetailsViewModel into a scroll view of text rows, a
 * meter image, a PDF label, and two included layouts: a titled approval block and a
 * DualButtonBinding. Setting the view model, or an emission of its claim LiveData, sets bits in
 * dirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * lock, re-reads the whole claim and pushes every field through ViewBindingAdapters. The included
 * bindings share this binding's lifecycle owner and invalidation, their pending work counts as
 * this binding's, and they are executed at the end of each pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.dto.TransportDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.mileageClaim.MileageClaimDetailsViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class MileageClaimDetailBinding extends MileageClaimDetailBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final TextView approvalStatusText;
    private final LinearLayout contentLayout;
    private final TextView dateText;
    /**
     * Pending-change bits: 1 approve layout, 2 claim LiveData, 4 title layout, 8 view model, 16
     * full invalidation. The field starts at -1, with every bit set, and the constructor's
     * invalidateAll call replaces it with 16.
     */
    private long dirtyFlags = -1;
    private final TextView expenseText;
    private final ScrollView mboundView0;
    private final TextView marketText;
    private final TextView meterReadingText;
    private final TextView mileageText;
    private final TextView noteText;
    private final TextView pdfView;
    private final TextView transportText;
    private final TextView userText;

    static {
        // Title and approve layouts are included at binding indexes 13 and 14 inside the content layout (index 1)
        includes = new ViewDataBinding.IncludedLayouts(15);
        includes.setIncludes(1, new String[]{"title_list_layout", "approve_layout"}, new int[]{13, 14}, new int[]{R.layout.title_list_layout, R.layout.approve_layout});
        // No view is captured by id alone; every bound view is reached through its binding slot.
        viewIds = null;
    }

    public MileageClaimDetailBinding(DataBindingComponent component, View view) {
        // mapBindings walks the inflated tree once and returns 15 slots, holding views and
        // included bindings at the indexes the private constructor reads.
        this(component, view, ViewDataBinding.mapBindings(component, view, 15, includes, viewIds));
    }

    private MileageClaimDetailBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 13 and 14 are the included bindings and slot 12 is the meter image. The 3 declares
        // the observable slots that onFieldChange handles, ids 0 to 2.
        super(component, view, 3, (TitleListLayoutBinding) bindings[13], (DualButtonBinding) bindings[14], (ImageView) bindings[12]);
        // Registering the included bindings as contained ties them to this binding's rebind pass.
        setContainedBinding(this.layoutApprovals);
        setContainedBinding(this.layoutActions);
        this.approvalStatusText = (TextView) bindings[10];
        // Clearing each tag drops the marker that mapBindings used to find the view.
        this.approvalStatusText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.expenseText = (TextView) bindings[7];
        this.expenseText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.marketText = (TextView) bindings[4];
        this.marketText.setTag(null);
        this.meterReadingText = (TextView) bindings[8];
        this.meterReadingText.setTag(null);
        this.mileageText = (TextView) bindings[6];
        this.mileageText.setTag(null);
        this.noteText = (TextView) bindings[9];
        this.noteText.setTag(null);
        this.pdfView = (TextView) bindings[11];
        this.pdfView.setTag(null);
        this.transportText = (TextView) bindings[5];
        this.transportText.setTag(null);
        this.userText = (TextView) bindings[2];
        this.userText.setTag(null);
        this.ivMeterImage.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view.
        setRootTag(view);
        // Sets the full-invalidation bit and schedules the first bind, so every row is filled on
        // the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings need the same owner so their own LiveData observation follows the
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutApprovals.setLifecycleOwner(lifecycleOwner);
        this.layoutActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use; the included bindings are checked afterwards,
        // outside the lock.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so anyone waiting on this binding
        // waits for them too.
        if (this.layoutApprovals.hasPendingBindings()) {
            return true;
        }
        if (this.layoutActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because bit 16 alone is enough: both masks
            // in executeBindings include it.
            this.dirtyFlags = 16L;
        }
        this.layoutApprovals.invalidateAll();
        this.layoutActions.invalidateAll();
        requestRebind();
    }

    private boolean onChangeTitleLayout(TitleListLayoutBinding titleLayout, int fieldId) {
        // Only a whole-object change (field id 0) marks a bit; any other property id returns
        // false, meaning the change is not handled. Bits 1 and 4 are outside mask 26, so they only
        // make the binding pending, and executeBindingsOn at the end applies their changes.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeApproveLayout(DualButtonBinding dualButtonBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bit 2 is inside mask 26, so a new claim value makes the next pass re-read every claim field.
     */
    private boolean onChangeMileageData(LiveData<MileageClaimDTO> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the approve layout, slot 1 the claim LiveData and slot 2 the title layout; any
        // other slot is reported as unhandled.
        if (localFieldId == 0) {
            return onChangeApproveLayout((DualButtonBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeMileageData((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeTitleLayout((TitleListLayoutBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted. Any other id returns false, so the caller knows this
        // binding does not hold that variable.
        if (67 == variableId) {
            setViewModel((MileageClaimDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.dalveno.generic.binding.MileageClaimDetailBindingBase
    public void setViewModel(MileageClaimDetailsViewModel viewModel) {
        // The field is written before bit 8 is set, so the next executeBindings sees the new view
        // model. notifyPropertyChanged(67) then informs listeners on this binding.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are copied and cleared inside one lock, so a change that arrives during the
            // bind sets fresh bits for the next pass and is not lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.dalveno.generic.ui.mileageClaim.MileageClaimDetailsViewModel mileageClaimDetailsViewModel = this.viewModel;
        boolean hasApprovals = false;
        boolean canApprove;
        boolean hasImage;
        boolean isPdf;
        String transportName;
        String note;
        String marketName;
        Double meterReading;
        Double expense;
        List<ApprovalDTO> approvalList;
        Double mileage;
        String userTitle;
        Boolean isApproved;
        String claimDate;
        // Mask 26 is bits 2, 8 and 16: a new claim value, a new view model, or full invalidation.
        if ((flags & 26) != 0) {
            LiveData<MileageClaimDTO> liveData;
            if (mileageClaimDetailsViewModel != null) {
                liveData = mileageClaimDetailsViewModel.getClaim();
            } else {
                liveData = null;
            }
            // Points slot 1 at the current LiveData, or clears it when that is null, so a later
            // emission reaches onChangeMileageData and switching view models leaves the old
            // LiveData unobserved.
            updateLiveDataRegistration(1, liveData);
            MileageClaimDTO mileageClaimDTO;
            if (liveData != null) {
                mileageClaimDTO = liveData.getValue();
            } else {
                mileageClaimDTO = null;
            }
            UserDTO userDTO;
            TransportDTO transportDTO;
            Boolean canApproveValue;
            MarketDTO marketDTO;
            String meterImage;
            // With no view model, LiveData or value, every field stays null, and the adapters
            // below receive nulls and false flags.
            if (mileageClaimDTO != null) {
                approvalList = mileageClaimDTO.getApprovalList();
                mileage = mileageClaimDTO.getMileage();
                isApproved = mileageClaimDTO.getIsApproved();
                userDTO = mileageClaimDTO.getUser();
                note = mileageClaimDTO.getNote();
                transportDTO = mileageClaimDTO.getTransport();
                canApproveValue = mileageClaimDTO.getCanApprove();
                marketDTO = mileageClaimDTO.getMarket();
                claimDate = mileageClaimDTO.getClaimDate();
                meterReading = mileageClaimDTO.getMeterReading();
                meterImage = mileageClaimDTO.getMeterImage();
                expense = mileageClaimDTO.getExpense();
            } else {
                expense = null;
                approvalList = null;
                mileage = null;
                isApproved = null;
                userDTO = null;
                note = null;
                transportDTO = null;
                canApproveValue = null;
                marketDTO = null;
                claimDate = null;
                meterReading = null;
                meterImage = null;
            }
            // Three derived flags drive visibility: hasApprovals for the approval block, hasImage
            // for the meter image and isPdf for the PDF label.
            hasApprovals = CommonUtils.isNotEmpty(approvalList);
            userTitle = UserSession.formatUserTitle(getRoot().getContext(), userDTO);
            // safeUnbox turns a null canApprove into false instead of throwing on unboxing.
            canApprove = ViewDataBinding.safeUnbox(canApproveValue);
            hasImage = CommonUtils.hasText(meterImage);
            isPdf = CommonUtils.isPdf(meterImage);
            transportName = transportDTO != null ? transportDTO.getName() : null;
            if (marketDTO != null) {
                marketName = marketDTO.getName();
            } else {
                marketName = null;
            }
        } else {
            // These defaults only satisfy definite assignment; the apply block below tests the
            // same mask and is skipped on this path.
            approvalList = null;
            mileage = null;
            expense = null;
            isApproved = null;
            userTitle = null;
            claimDate = null;
            canApprove = false;
            marketName = null;
            transportName = null;
            hasImage = false;
            isPdf = false;
            meterReading = null;
            note = null;
        }
        if ((flags & 26) != 0) {
            ViewBindingAdapters.setVisibleIf(this.layoutApprovals.getRoot(), Boolean.valueOf(hasApprovals));
            this.layoutActions.setBusy(Boolean.valueOf(canApprove));
            ViewBindingAdapters.setVisibleIf(this.ivMeterImage, Boolean.valueOf(hasImage));
            // The status text receives both the approved flag and the approval list itself.
            ViewBindingAdapters.setApprovalStatusWithCount(this.approvalStatusText, isApproved, approvalList);
            ViewBindingAdapters.setVisibleIf(this.pdfView, Boolean.valueOf(isPdf));
            ViewBindingAdapters.setRawText(this.userText, userTitle);
            ViewBindingAdapters.setDateFromString(this.dateText, claimDate);
            // Each prefixed row joins a string-resource label with a claim value. The numeric rows
            // pass their Double, null included, straight to setPrefixedAmount.
            ViewBindingAdapters.setPrefixedText(this.marketText, this.marketText.getResources().getString(R.string.common_market_tv), marketName);
            ViewBindingAdapters.setPrefixedText(this.transportText, this.transportText.getResources().getString(R.string.transport_tv), transportName);
            ViewBindingAdapters.setPrefixedAmount(this.mileageText, this.mileageText.getResources().getString(R.string.mileage_in_km_tv), mileage);
            ViewBindingAdapters.setPrefixedAmount(this.expenseText, this.expenseText.getResources().getString(R.string.expense_tv), expense);
            ViewBindingAdapters.setPrefixedAmount(this.meterReadingText, this.meterReadingText.getResources().getString(R.string.meter_reading_tv), meterReading);
            ViewBindingAdapters.setPrefixedText(this.noteText, this.noteText.getResources().getString(R.string.comment_tv), note);
        }
        // The approval-list title is fixed text, so it is set only on full invalidation and not on
        // every claim change.
        if ((flags & 16) != 0) {
            this.layoutApprovals.setText(getRoot().getResources().getString(R.string.approval_list));
        }
        // Runs the included bindings' pending work, including the title set just above; this is
        // where changes marked only by bits 1 or 4 are applied.
        ViewDataBinding.executeBindingsOn(this.layoutApprovals);
        ViewDataBinding.executeBindingsOn(this.layoutActions);
    }
}
