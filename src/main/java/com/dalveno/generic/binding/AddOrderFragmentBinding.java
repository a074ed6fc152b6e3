/*
 * Binds an order form layout to an OrderFormViewModel. The view model's adjustment text is shown
 * in etProductName and written back from it. isApplyAdjustment decides whether layoutProductName
 * is visible, and the same view model is handed to the included totals card. Changes come through
 * setOrderViewModel, the observed ObservableField or the included card, and each sets a bit in
 * dirtyFlags under the object's lock. executeBindings later takes those bits and updates only the
 * views they cover, then flushes the included card in the same pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.order.OrderFormViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * {@link ViewDataBinding} for the order form layout with the included total card.
 */
public class AddOrderFragmentBinding extends OrderFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are thirteen slots in the bindings array. The totals card layout is included under
        // the root view (slot 0) and lands in slot 3, which the constructor casts to
        // OrderTotalsBindingBase.
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, new String[]{"order_manage_total_card_layout"}, new int[]{3}, new int[]{R.layout.order_manage_total_card_layout});
        // Views that have ids but no expressions are mapped to slots 4 to 12, so mapBindings fills
        // them for the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_tv, 4);
        sViewsWithIds.put(R.id.add_order_icon, 5);
        sViewsWithIds.put(R.id.item_tv, 6);
        sViewsWithIds.put(R.id.unit_price_tv, 7);
        sViewsWithIds.put(R.id.quantity_tv, 8);
        sViewsWithIds.put(R.id.tv_tp, 9);
        sViewsWithIds.put(R.id.price_tv, 10);
        sViewsWithIds.put(R.id.ll_item, 11);
        sViewsWithIds.put(R.id.product_auto_complete_tv, 12);
    }

    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout constraintRoot;
    // Writes the edited text back into the view model's observable field
    @NonNull
    private InverseBindingListener orderNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String productNameString = TextViewBindingAdapter.getTextString(etProductName);
            OrderFormViewModel viewModel = mViewModel;

            boolean isDataBound = viewModel != null;
            if (isDataBound) {
                ObservableField<String> productName = viewModel.getAdjustmentText();
                isDataBound = productName != null;
                if (isDataBound) {
                    productName.set(productNameString);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8. Bits: 0x1
     * adjustment text changed, 0x2 totals card changed, 0x4 view model replaced, 0x8 full rebind.
     */
    private long dirtyFlags = -1;

    public AddOrderFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, sViewsWithIds));
    }

    private AddOrderFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Two observed slots: 0 for the adjustment ObservableField and 1 for the included card,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2,
                (ImageView) bindings[5],
                (EditText) bindings[2],
                (TextView) bindings[6],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[11],
                (TextView) bindings[4],
                (TextView) bindings[10],
                (AutoCompleteTextView) bindings[12],
                (TextView) bindings[8],
                (OrderTotalsBindingBase) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[7]);
        etProductName.setTag(null);
        layoutProductName.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setContainedBinding(totalCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        switch (localFieldID) {
            case 0:
                return onChangeProductName((ObservableField<String>) object, fieldID);
            case 1:
                return onChangeTotalCard((OrderTotalsBindingBase) object, fieldID);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        totalCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false, so the caller can tell it
        // was not handled.
        if (67 == variableId) {
            setOrderViewModel((OrderFormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderViewModel(@Nullable OrderFormViewModel model) {
        this.mViewModel = model;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read the adjustment text, move its observer,
            // recompute visibility and hand the new model to the card.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // The flags are read and cleared under the lock, so a change flagged while this pass runs
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String productNameString = null;

        OrderFormViewModel viewModel = mViewModel;
        boolean isVisible = false;
        ObservableField<String> productName;

        // Mask 0xd covers text change, new view model and full rebind. Registering slot 0 against
        // the current field, or null, moves observation off a previous view model's field.
        // Example: after setOrderViewModel only 0x4 is set, so this block and the visibility block
        // run, but the watcher block (0x8) does not.
        boolean isDataBound = (dirtyFlags & 0xdL) != 0;
        if (isDataBound) {
            productName = viewModel != null ? viewModel.getAdjustmentText() : null;
            updateRegistration(0, productName);
            productNameString = productName != null ? productName.get() : null;
        } else {
            productName = null;
        }

        if (isDataBound) {
            TextViewBindingAdapter.setText(etProductName, productNameString);
        }

        isDataBound = (dirtyFlags & 0x8L) != 0;
        if (isDataBound) {
            // The two-way listener is attached only on a full rebind, which the constructor
            // triggers, rather than on every update.
            TextViewBindingAdapter.setTextWatcher(etProductName, null, null, null, orderNameListener);
        }

        // Mask 0xc is a new view model or a full rebind; a text change alone (0x1) does not
        // re-read isApplyAdjustment. With a null view model, isVisible stays false.
        isDataBound = (dirtyFlags & 0xcL) != 0;
        if (isDataBound) {
            if (viewModel != null) {
                isVisible = viewModel.isApplyAdjustment();
            }
            ViewBindingAdapters.setVisibleIf(layoutProductName, isVisible);
            totalCard.setViewModel(viewModel);
        }

        // Runs the card's pending bindings in this pass, so it shows the view model just passed to
        // it.
        ViewDataBinding.executeBindingsOn(totalCard);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work in the included card even when this binding's own flags are clear.
        return totalCard.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The full-rebind bit alone is inside all three masks in
            // executeBindings, so no update is skipped.
            this.dirtyFlags = 0x8L;
        }
        totalCard.invalidateAll();
        requestRebind();
    }

    private boolean onChangeProductName(ObservableField<String> nameObservable,
                                        int fieldID) {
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

    /**
     * Bit 0x2 is in no mask in executeBindings; it only keeps hasPendingBindings true until the
     * next pass clears the flags.
     */
    private boolean onChangeTotalCard(OrderTotalsBindingBase object, int fieldID) {
        switch (fieldID) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }
}
