/*
 * Shows approved, pending and rejected payment counts from a PaymentListViewModel's statistics
 * LiveData in three text views above a RecyclerView. setViewModel, invalidateAll and LiveData
 * updates each set a bit in dirtyFlags. executeBindings takes the bits under the lock,
 * re-registers the LiveData observer and writes all three counts together.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.PaymentListStat;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.payment.PaymentListViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * {@link ViewDataBinding} showing the approved, pending and rejected payment totals.
 */
public class PaymentSummaryBinding extends PaymentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The RecyclerView has an id but no expressions, so it is mapped to slot 4 and passed to
        // the superclass. Slots 0 to 3 are the root and the three count views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @SuppressWarnings("FieldCanBeLocal")
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView approvedText;
    @NonNull
    private final TextView pendingText;
    @NonNull
    private final TextView rejectedText;
    /**
     * Bit 0x1 is a LiveData update, 0x2 a new view model and 0x4 a full rebind; the initial -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public PaymentSummaryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private PaymentSummaryBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One observed slot, used for the statistics LiveData.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.approvedText = (TextView) bindings[1];
        this.approvedText.setTag(null);
        this.pendingText = (TextView) bindings[2];
        this.pendingText.setTag(null);
        this.rejectedText = (TextView) bindings[3];
        this.rejectedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        switch (localFieldID) {
            case 0:
                return onChangeStatData((LiveData<PaymentListStat>) object, fieldID);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; other ids return false.
        if (67 == variableId) {
            setViewModel((PaymentListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentListViewModel model) {
        this.mViewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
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

        PaymentListViewModel listViewModel = mViewModel;
        LiveData<PaymentListStat> statData;

        Integer statusTotalApproved = null;
        Integer statusTotalPending = null;
        Integer statusTotalRejected = null;

        PaymentListStat listStat;

        // Mask 0x7 covers all three bits, so any change rebinds all three counts. Slot 0 is
        // re-registered against the current view model's LiveData, dropping a previous one. With a
        // null view model, a null LiveData or no value yet, all three counts are passed as null.
        boolean isDataBound = (dirtyFlags & 0x7L) != 0;
        if (isDataBound) {
            statData = listViewModel != null ? listViewModel.getPaymentStat() : null;

            updateLiveDataRegistration(0, statData);
            listStat = statData != null ? statData.getValue() : null;

            if (listStat != null) {
                statusTotalApproved = listStat.getTotalApproved();
                statusTotalPending = listStat.getTotalPending();
                statusTotalRejected = listStat.getTotalRejected();
            }
        } else {
            statData = null;
        }

        if (isDataBound) {
            ViewBindingAdapters.setCountText(approvedText, statusTotalApproved);
            ViewBindingAdapters.setCountText(pendingText, statusTotalPending);
            ViewBindingAdapters.setCountText(rejectedText, statusTotalRejected);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so pending work is only this binding's own bits.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only field id 0 from the LiveData sets 0x1; other ids are ignored and return false.
     */
    private boolean onChangeStatData(LiveData<PaymentListStat> mediatorLiveData, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }
}
