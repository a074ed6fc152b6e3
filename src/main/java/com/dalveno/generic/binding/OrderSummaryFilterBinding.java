/*
 * Binds the order summary filter screen to an OrderSummaryFilterViewModel, passing the start and
 * end dates of the model's ContactFilter into the header binding. The filter is watched both as
 * the LiveData that holds it (slot 2) and as the ContactFilter object itself (slot 4), whose
 * property changes can refresh one date without the other. Setters and onFieldChange OR bits into
 * dirtyFlags and request a rebind. executeBindings clears them, re-reads the filter when mask 500
 * matches, pushes each date under its own mask, and runs the three included bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.ui.order.OrderSummaryFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class OrderSummaryFilterBinding extends OrderSummaryFilterBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // There are six slots. The view at slot 1 includes the top, status and date range layouts
        // as slots 2, 3 and 4, and market_fragment_container is found by its id and placed in slot
        // 5.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.market_fragment_container, 5);
    }

    private final NestedScrollView rootScrollView;
    private final LinearLayout filterContainer;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 256.
     */
    private long dirtyFlags = -1;

    public OrderSummaryFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private OrderSummaryFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 top layout, 1 status layout, 2 filter LiveData, 3 date range
        // layout, 4 filter object.
        super(bindingComponent, root, 5, (DateRangeBaseBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3], (FilterTopBinding) bindings[2], (FragmentContainerView) bindings[5]);
        this.setContainedBinding(this.headerBinding);
        this.setContainedBinding(this.detailTabs);
        this.setContainedBinding(this.footerBinding);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Local ids match the registration slots. Slots 0, 1 and 3 only set bits 1, 2 and 8, which
        // no value mask in executeBindings tests.
        if (localFieldId == 0) {
            return onChangeTopLayout((FilterTopBinding) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeStatusLayout((ApprovalStatusBindingBase) object, fieldId);
        } else if (localFieldId == 2) {
            return onChangeFilterData((LiveData<ContactFilter>) object, fieldId);
        } else if (localFieldId == 3) {
            return onChangeDateRangeLayout((DateRangeBaseBinding) object, fieldId);
        } else if (localFieldId == 4) {
            return onChangeFilter((ContactFilter) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding gets the owner too, since LiveData bound inside them needs a
        // lifecycle owner in order to be observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.detailTabs.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67, the view model, is accepted. Any other id returns false.
        if (67 == variableId) {
            setDetailViewModel((OrderSummaryFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailViewModel(OrderSummaryFilterViewModel detailViewModel) {
        this.detailViewModel = detailViewModel;
        synchronized (this) {
            // Bit 32 is in masks 500, 372 and 436, so a new model re-reads the filter and rewrites
            // both dates.
            dirtyFlags |= 32;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot is taken and cleared under the lock, so bits set during this pass
            // schedule the next one.
            this.dirtyFlags = 0;
        }
        OrderSummaryFilterViewModel detailViewModel = this.detailViewModel;
        ContactFilter filter = null;
        Calendar detailViewModelFilterDataGetToDate = null;
        Calendar detailViewModelFilterDataGetFromDate = null;

        // 500 is 256, 128, 64, 32, 16 and 4 combined, which covers every bit that can change a
        // date. For example, when the LiveData emits a new filter, bit 4 is set. Masks 500, 372
        // and 436 all match, so both dates are read from the new filter.
        if ((dirtyFlags & 500) != 0) {
            LiveData<ContactFilter> detailViewModelFilterData = null;

            if (detailViewModel != null) {
                detailViewModelFilterData = detailViewModel.getFilter();
            }
            // The LiveData is registered first and its current value second, on slot 4. This keeps
            // the property listener on whichever ContactFilter the LiveData holds now, and a null
            // value registers null.
            this.updateLiveDataRegistration(2, detailViewModelFilterData);


            if (detailViewModelFilterData != null) {
                filter = detailViewModelFilterData.getValue();
            }
            this.updateRegistration(4, filter);


            // 372 = 256|64|32|16|4, without bit 128, so a change to property 58 alone leaves the
            // end date untouched.
            if ((dirtyFlags & 372) != 0 && filter != null) {
                detailViewModelFilterDataGetToDate = filter.getEndDate();
            }
            // 436 = 256|128|32|16|4, without bit 64, so a change to property 16 alone leaves the
            // start date untouched. A null filter leaves both dates null.
            if ((dirtyFlags & 436) != 0 && filter != null) {
                detailViewModelFilterDataGetFromDate = filter.getStartDate();
            }
        }
        // When the mask matches but the filter is null, the header still receives null for that
        // date.
        if ((dirtyFlags & 372) != 0) {
            this.headerBinding.setEndDate(detailViewModelFilterDataGetToDate);
        }
        if ((dirtyFlags & 436) != 0) {
            this.headerBinding.setStartDate(detailViewModelFilterDataGetFromDate);
        }
        // The included bindings run last, after the header has received its dates.
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.detailTabs);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.detailTabs.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is in masks 500, 372 and 436, so the first pass reads the filter and sets both
            // dates. The included bindings are fully invalidated as well.
            dirtyFlags = 256;
        }
        this.footerBinding.invalidateAll();
        this.detailTabs.invalidateAll();
        this.headerBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Each layout handler reacts only to fieldId 0 and sets a bit that no value mask in
     * executeBindings tests.
     */
    private boolean onChangeTopLayout(FilterTopBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusLayout(ApprovalStatusBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    /**
     * A new filter in the LiveData sets bit 4, which both date masks cover.
     */
    private boolean onChangeFilterData(LiveData<ContactFilter> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateRangeLayout(DateRangeBaseBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property 16 (the filter's end date) maps to bit 64 (end date only) and property 58 (its start
     * date) to bit 128 (start date only).
     * Other property ids return false and schedule nothing.
     */
    private boolean onChangeFilter(ContactFilter object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

}
