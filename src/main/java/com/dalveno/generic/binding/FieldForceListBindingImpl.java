/*
 * Binds a field-force list screen: a root layout holding an included summary-count row and a
 * RecyclerView. setViewModel stores the FieldForceListViewModel and requests a rebind, and
 * executeBindings then observes the view model's items LiveData as local field 0 and writes the
 * list size into the summary row. A change to that LiveData comes back through onFieldChange, sets
 * a dirty bit and makes the next pass recount. The dirty bits are shared state, guarded by
 * synchronizing on the binding. The included summary binding is invalidated, given the lifecycle
 * owner and executed together with this one.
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

import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.ui.fieldForce.FieldForceListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class FieldForceListBindingImpl extends FieldForceListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots: 0 is the root layout, which includes list_summary_count_layout at
        // slot 1, and 2 is the RecyclerView found by id.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1},
                new int[]{R.layout.list_summary_count_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private final LinearLayout mboundView0;
    /**
     * Bits: 0x1 means the items LiveData changed, 0x2 the summary binding changed, 0x4 a view
     * model was set and 0x8 a full invalidate. The field starts as all ones until the
     * constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FieldForceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private FieldForceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the items LiveData and 1 is the summary binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (IntegerItemBinding) bindings[1],
                (RecyclerView) bindings[2]
        );
        // Links the included binding to this one so its rebind requests run through this binding's
        // pass.
        setContainedBinding(this.summaryCount);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks a bit; any other id returns false, so no rebind is scheduled for it.
     */
    private boolean onChangeSummary(IntegerItemBinding summary, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            result = true;
        }
        return result;
    }

    private boolean onChangeData(LiveData<List<UserEntity>> data, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int _internal) {
        boolean result = false;
        switch (localFieldId) {
            case 0: {
                result = onChangeData((LiveData<List<UserEntity>>) object, _internal);
                return result;
            }
            case 1: {
                result = onChangeSummary((IntegerItemBinding) object, _internal);
                return result;
            }
        }
        return result;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        summaryCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<UserEntity>> data = null;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.UserEntity>> dataObj = null;
        int count = 0;
        java.util.List<com.dalveno.generic.database.entity.UserEntity> dataObjGetValue = null;
        FieldForceListViewModel viewModel = this.viewModel;
        // 13 is 0x1 | 0x4 | 0x8, so only an items change, a new view model or a full invalidate
        // recounts; with a null view model or a null list value the count stays 0.
        if ((dirtyFlags & 13) != 0) {
            if (viewModel != null) {
                data = viewModel.getItems();
            }
            // Called even when data is null, so the observer follows the current LiveData, or is
            // dropped, whenever the view model changes.
            updateLiveDataRegistration(0, data);
            if (data != null) {
                dataObj = data;
            }
            if (dataObj != null) {
                dataObjGetValue = dataObj.getValue();
            }
            if (dataObjGetValue != null) {
                count = dataObjGetValue.size();
            }
        }
        if ((dirtyFlags & 13) != 0) {
            this.summaryCount.setValue(count);
        }
        // Runs the summary row's own pending bindings in the same pass, right after its value is
        // set.
        executeBindingsOn(this.summaryCount);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (this.summaryCount.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        this.summaryCount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setViewModel((FieldForceListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FieldForceListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

}
