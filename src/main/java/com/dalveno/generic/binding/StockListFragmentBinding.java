/*
 * Shows or hides an included no-data layout depending on whether the stock list of a
 * StockListViewModel is empty. Slot 0 is the scroll view, slot 1 is the content layout that holds
 * the include, slot 2 is the include's NoDataLayoutBinding, and slot 3 is the data layout given to
 * the base class. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the included binding, so parent and child refresh together. Dirty bits are 0x1 for
 * the stocks LiveData, 0x2 for a replaced view model and 0x4 for a full refresh.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.ui.stock.StockListViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class StockListFragmentBinding extends StockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside slot 1, the content layout, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"no_data_layout"}, new int[]{2}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 3);
    }

    private long mDirtyFlags = -1L;

    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final NoDataLayoutBinding noDataLayout;

    public StockListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StockListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.noDataLayout = (NoDataLayoutBinding) bindings[2];
        // Registers the include's binding as a child of this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.noDataLayout);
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
        // Pending work in the include counts as pending work here, even when this binding's own
        // flags are clear.
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so the next pass rewrites the include's bindings along
        // with this one's.
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStocks((androidx.lifecycle.MutableLiveData<List<StockDTO>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStocks(androidx.lifecycle.MutableLiveData<List<StockDTO>> Stocks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so LiveData bound inside it is observed under the same
        // lifecycle.
        noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setStockViewModel((StockListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStockViewModel(StockListViewModel StockViewModel) {
        // Bit 0x2 forces the stocks LiveData to be fetched again from the new view model on the
        // next pass.
        this.stockViewModel = StockViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<StockDTO>> stocks = null;
        StockListViewModel stockViewModel = this.stockViewModel;
        boolean nullableEmpty = false;
        List<StockDTO> StockListuserList1 = null;
        List<StockDTO> StockListuserList = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (stockViewModel != null) {
                // read stockViewModel.stocks
                stocks = stockViewModel.getStocks();
            }
            // Re-points local field 0 at the current stocks LiveData, so changes to the list set
            // bit 0x1 and request a rebind.
            updateLiveDataRegistration(0, stocks);


            if (stocks != null) {
                // read stockViewModel.stocks.getValue()
                StockListuserList1 = stocks.getValue();
            }
            // With no view model or LiveData, the list passed to CommonUtils.isEmpty stays null.
            StockListuserList = StockListuserList1;


            // read CommonUtils.isEmpty(stockViewModel.stocks.getValue())
            nullableEmpty = CommonUtils.isEmpty(StockListuserList);
        }
        // Passes the emptiness result to the include; the include, not this class, decides what
        // the flag does to its own views.
        if ((dirtyFlags & 0x7L) != 0) {

            this.noDataLayout.setEmpty(nullableEmpty);
        }
        // Runs on every pass, not only when bits are set, so the include applies the flag and any
        // pending work of its own in the same frame.
        ViewDataBinding.executeBindingsOn(noDataLayout);
    }
}
