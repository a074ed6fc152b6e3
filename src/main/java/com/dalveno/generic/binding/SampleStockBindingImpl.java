/*
 * Binds the sample stock screen: a scroll view whose data layout carries an included no-data
 * section. setSampleStock stores the view model and sets bit 2, a change in the view model's list
 * LiveData sets bit 1, and invalidateAll sets bit 4. Any of these bits makes executeBindings
 * re-read the list and re-register its LiveData. It then tells the no-data child whether the list
 * is empty, and the child itself is executed on every pass.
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

import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.ui.sampleStock.SampleStockViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SampleStockBindingImpl extends SampleStockBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 is the scroll view root, 1 is the data layout that holds the
        // no_data_layout include in slot 2, and 3 is the ll_data view found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"no_data_layout"}, new int[]{2}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 3);
    }

    // views
    private final ScrollView scrollView;
    private final LinearLayout dataLayout;
    private final NoDataLayoutBinding noDataBinding;
    private long dirtyFlags;

    public SampleStockBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SampleStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ll_data view from slot 3 goes to the superclass, and the local field count of 1
        // reserves the one slot used for the list LiveData.
        super(bindingComponent, root, 1, (LinearLayout) bindings[3]);
        this.dirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dataLayout = (LinearLayout) bindings[1];
        this.dataLayout.setTag(null);
        this.noDataBinding = (NoDataLayoutBinding) bindings[2];
        setContainedBinding(this.noDataBinding);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeData(
            LiveData<List<SampleStockDTO>> data, int fieldId) {
        // Only fieldId 0 marks the list as changed; any other id is ignored and returns false, so
        // no rebind follows.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The unchecked cast relies on slot 0 only ever being registered with the list
                // LiveData in executeBindings.
                return this.onChangeData(
                        (LiveData<List<SampleStockDTO>>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is forwarded to the included binding so it observes under the same lifecycle
        // as this one, which uses the owner for the list LiveData registered below.
        this.noDataBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, as the view model; other ids return false.
        if (67 == variableId) {
            setSampleStock((SampleStockViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSampleStock(SampleStockViewModel viewModel) {
        this.mSampleStock = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SampleStockViewModel viewModel = this.mSampleStock;

        boolean isEmpty = false;
        LiveData<List<SampleStockDTO>> data = null;
        List<SampleStockDTO> list = null;

        // Mask 7 covers all three bits, because a new view model, a new list value and a full
        // invalidation can each change whether the list is empty.
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                data = viewModel.getList();
            }
            // Re-pointing slot 0 at the current LiveData moves observation to the new view model's
            // list, so later list updates arrive through onChangeData. When there is no view
            // model, null is passed.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                list = data.getValue();
            }
            // With no view model or no LiveData, list stays null, and that null is what
            // CommonUtils.isEmpty receives.
            isEmpty = CommonUtils.isEmpty(list);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.noDataBinding.setEmpty(isEmpty);
        }
        // The child runs on every pass, so its own pending changes are flushed even when this
        // binding had none.
        executeBindingsOn(this.noDataBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included no-data binding counts as pending for the whole screen.
        if (this.noDataBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The child is invalidated as well, so one call refreshes both the empty state and the
        // included layout.
        this.noDataBinding.invalidateAll();
        requestRebind();
    }

}
