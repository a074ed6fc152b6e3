/*
 * Binds a ProductListViewModel to a list screen holding a RecyclerView and an included summary
 * layout. The summary shows how many SalesTarget items the view model's product list holds.
 * setProduct stores the view model, and executeBindings reads its productList LiveData, observes
 * it as local field 0, and writes the list size into the summary binding before running that
 * child's own bindings. Lifecycle owner, invalidation and pending-binding checks are forwarded to
 * the summary binding so that parent and child stay in step.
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

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.product.ProductListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class ProductListBindingImpl extends ProductBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // The root (slot 0) contains one included layout, list_summary_count_layout, mapped to
        // slot 1 of the 3-slot array; the RecyclerView is found by id at slot 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(
                0
                , new String[] {"list_summary_count_layout"}
                , new int[] {1}
                , new int[] {R.layout.list_summary_count_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_view, 2);
    }
    private final LinearLayout container;
    /**
     * The dirty bits are: 0x1 product list LiveData emitted, 0x2 change reported for the summary
     * binding, 0x4 setProduct, and 0x8 full refresh.
     */
    private long dirtyFlags;

    public ProductListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field 0 is the product list LiveData and field 1 the summary
        // binding.
        super(bindingComponent, root, 2
                , (com.dalveno.generic.binding.IntegerItemBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.dirtyFlags = -1L;
        // Registers the summary as a contained binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.summary);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeCountLayout(IntegerItemBinding CountLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(LiveData<List<SalesTarget>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((LiveData<List<SalesTarget>>) object, fieldId);
            case 1 :
                return onChangeCountLayout((IntegerItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The summary binding gets the same lifecycle owner, which data binding needs before it
        // can observe LiveData.
        this.summary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setProduct((ProductListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(ProductListViewModel product) {
        this.product = product;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductListViewModel product = this.product;

        int productItemsValueSize = 0;
        java.util.List<SalesTarget> productItemsValue = null;
        LiveData<java.util.List<SalesTarget>> productItemsLiveData = null;

        // Mask 0xd is 0x1, 0x4 and 0x8; bit 0x2 is not part of it, so a change reported by the
        // summary alone does not recompute the count.
        if ((dirtyFlags & 0xdL) != 0) {


                if (product != null) {
                    // read product.productList
                    productItemsLiveData = product.getProductList();
                }
                // Slot 0 is re-registered on each pass, so a new view model or LiveData replaces
                // the old observer; null unregisters it.
                updateLiveDataRegistration(0, productItemsLiveData);


                if (productItemsLiveData != null) {
                    // read product.productList.getValue()
                    productItemsValue = productItemsLiveData.getValue();
                }


                // A null view model, LiveData or list leaves the size at 0. Example: a list of 12
                // SalesTarget entries gives summary.setValue(12).
                if (productItemsValue != null) {
                    // read product.productList.getValue().size()
                    productItemsValueSize = productItemsValue.size();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.summary.setValue(productItemsValueSize);
        }
        // Runs the summary's pending bindings on every pass, after its value has been set, so the
        // new count reaches its views in this same pass.
        executeBindingsOn(this.summary);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included summary is checked too, because a change pending there is flushed by this
        // binding's pass.
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The summary is invalidated too, so its views are fully refreshed along with this layout.
        summary.invalidateAll();
        requestRebind();
    }
}
