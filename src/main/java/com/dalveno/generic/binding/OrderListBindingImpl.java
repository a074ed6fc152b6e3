/*
 * Binds the order list screen's summary count to an OrderListViewModel. The size of the model's
 * orders list is pushed into the included count layout, while the RecyclerView is only looked up
 * here and is not bound. setOrderViewModel, the orders LiveData listener and invalidateAll set
 * bits in dirtyFlags and request a rebind. When mask 13 matches, executeBindings recounts the
 * list. Bit map: 1 orders LiveData, 2 count layout, 4 view model, 8 full pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.ui.order.OrderListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class OrderListBindingImpl extends OrderListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // There are three slots. The root layout at slot 0 includes the count layout as slot 1,
        // and recycler_view is found by its id and placed in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{R.layout.list_summary_count_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public OrderListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private OrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the orders LiveData and 1 for the included count binding.
        super(bindingComponent, root, 2, (IntegerItemBinding) bindings[1], (RecyclerView) bindings[2]);
        this.setContainedBinding(this.orderSearch);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        if (localFieldId == 0) {
            return onChangeOrders((LiveData<List<OrderDTO>>) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeSummaryCount((IntegerItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.orderSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67, the view model, is accepted. Any other id returns false.
        if (67 == variableId) {
            setOrderViewModel((OrderListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderViewModel(OrderListViewModel orderViewModel) {
        this.orderViewModel = orderViewModel;
        synchronized (this) {
            // Bit 4 is in mask 13, so a new model re-registers its orders LiveData and recounts.
            dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so listener bits set during the
            // pass are not lost.
            this.dirtyFlags = 0;
        }
        OrderListViewModel orderViewModel = this.orderViewModel;
        int countOrder = 0;

        // 13 is 8, 4 and 1 combined. countOrder stays 0 when the model, its LiveData or the list
        // value is null. For example, a posted list of 3 orders sets bit 1, and the pass calls
        // orderSearch.setValue(3).
        if ((dirtyFlags & 13) != 0) {
            List<OrderDTO> ordersGet = null;
            LiveData<List<OrderDTO>> orderViewModelOrders = null;

            if (orderViewModel != null) {
                orderViewModelOrders = orderViewModel.getOrders();
            }
            // Registering slot 0 before reading means each new list posted to the LiveData sets
            // bit 1 through onChangeOrders.
            this.updateLiveDataRegistration(0, orderViewModelOrders);

            if (orderViewModelOrders != null) {
                ordersGet = orderViewModelOrders.getValue();
            }

            if (ordersGet != null) {
                countOrder = ordersGet.size();
            }

        }
        if ((dirtyFlags & 13) != 0) {
            this.orderSearch.setValue(countOrder);
        }
        // Runs after setValue, so the included layout shows the count just set.
        ViewDataBinding.executeBindingsOn(this.orderSearch);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, including bit 2, which mask 13 does not test, and
        // then the included binding.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.orderSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is in mask 13, so the first pass reads the orders even when no model has been set,
            // which leaves the count at 0.
            dirtyFlags = 8;
        }
        this.orderSearch.invalidateAll();
        this.requestRebind();
    }

    private boolean onChangeOrders(LiveData<List<OrderDTO>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryCount(IntegerItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
