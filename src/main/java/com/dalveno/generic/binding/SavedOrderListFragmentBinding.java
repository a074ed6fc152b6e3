/*
 * Binds a saved-order list screen by showing how many orders the view model's order-list LiveData
 * holds, in an included summary layout placed beside a RecyclerView. Changes arrive through
 * setViewModel, invalidateAll or the LiveData observer in onFieldChange. Each of these ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, reads
 * the list size, writes it into the included binding, and then runs that binding's own pending
 * work.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.OrderEntity;

import java.util.List;

public class SavedOrderListFragmentBinding extends SavedOrderListFragmentBindingBase {

    /**
     * Three view slots: the root layout is slot 0 and holds one included layout bound into slot 1,
     * and the RecyclerView is found by its id and placed in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{com.dalveno.seliconPlus.rangs.R.layout.list_summary_count_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.recycler_view, 2);
    }
    // views
    private final LinearLayout mSummaryLayout;
    /**
     * Bit meanings: 0x1 means the order-list LiveData changed, 0x2 the included binding changed,
     * 0x4 the view model was replaced and 0x8 a full invalidation. The field starts with every bit
     * set, and the constructor's invalidateAll then replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SavedOrderListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SavedOrderListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields and matches the two cases in
        // onFieldChange. Slots 1 and 2 become the base class's summaryCount include and its
        // RecyclerView.
        super(bindingComponent, root, 2
                , (com.dalveno.generic.binding.IntegerItemBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );

        // Registers the include as a child of this binding, so its lifecycle, invalidation and
        // execution follow this one.
        this.setContainedBinding(this.summaryCount);
        this.mSummaryLayout = (android.widget.LinearLayout) bindings[0];
        this.mSummaryLayout.setTag(null);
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
        // Pending work inside the include also counts, because executeBindings ends by running
        // that include's bindings.
        if (summaryCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so any earlier bits are dropped. 0x8 alone
            // still meets the 0xd mask in executeBindings, so everything is recomputed.
            mDirtyFlags = 0x8L;
        }
        summaryCount.invalidateAll();
        requestRebind();
    }

    private boolean onChangeListData(LiveData<List<OrderEntity>> ListData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedLayout(com.dalveno.generic.binding.IntegerItemBinding IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId 0 is the order-list LiveData registered in executeBindings, and 1 is the
     * included binding. Only fieldId 0, a change of the whole object, marks a bit; any other id
     * returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListData((LiveData<List<OrderEntity>>) object, fieldId);
            case 1 :
                return onChangeIncludedLayout((com.dalveno.generic.binding.IntegerItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.summaryCount.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, and it is routed to setViewModel. Any other id returns
        // false, which tells the caller the variable was not handled here.
        if (67 == variableId) {
            setViewModel((com.dalveno.generic.ui.order.SavedOrderListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4 so the next executeBindings fetches the list LiveData from the new view model
     * and moves the observer onto it.
     */
    @Override
    public void setViewModel(com.dalveno.generic.ui.order.SavedOrderListViewModel ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the bits and clears them under the lock. A change that arrives while
            // views are updating then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalveno.generic.ui.order.SavedOrderListViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.OrderEntity>> viewModelOrderList = null;
        int summaryCount = 0;

        // 0xd is 0x1|0x4|0x8: the list changed, the view model was replaced, or a full
        // invalidation. The include's own bit 0x2 is left out, so a change inside the include does
        // not recount.
        if ((dirtyFlags & 0xdL) != 0) {
                viewModelOrderList = null;
            if (viewModel != null) {
                viewModelOrderList = viewModel.getOrderList();
            }
            // Moves the observer to the current LiveData, or drops it when the view model is null,
            // so later list changes come back through onFieldChange case 0.
            this.updateLiveDataRegistration(0, viewModelOrderList);
                java.util.List<com.dalveno.generic.database.entity.OrderEntity> orderList = null;
            if (viewModelOrderList != null) {
                orderList = viewModelOrderList.getValue();
            }
            if (orderList != null) {
                // Example: a list holding 3 orders gives 3. A null view model, a null LiveData or
                // a null list value leaves 0.
                summaryCount = orderList.size();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.summaryCount.setValue(summaryCount);
        }
        // Runs after setValue so that the include shows the count written in this same pass.
        ViewDataBinding.executeBindingsOn(this.summaryCount);
    }
}
