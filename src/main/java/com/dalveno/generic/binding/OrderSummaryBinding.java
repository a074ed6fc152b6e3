/*
 * Binds the order-summary screen from an OrderSummaryViewModel. The filter LiveData's date range
 * feeds an included date-range layout, and whether the chemist-summary list is empty feeds an
 * included no-data layout. executeBindings registers observers on both LiveData objects and on the
 * ContactFilter value inside the filter. Each change then returns through onFieldChange and sets
 * its own dirty bit, which limits the next pass to the views that depend on it. Both included
 * bindings share this binding's lifecycle owner, invalidation, pending checks and execution.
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

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.ui.order.OrderSummaryViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class OrderSummaryBinding extends OrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root scroll view; 1 and 2 are layouts that include the date-range
        // layout at 3 and the no-data layout at 4; 5 is the data layout found by id.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3},
                new int[]{R.layout.view_date_range_layout});
        sIncludes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4},
                new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 5);
    }

    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final DateRangeBinding mboundView11;
    private final LinearLayout mboundView2;
    private final NoDataLayoutBinding mboundView21;
    /**
     * Bits: 0x1 filter LiveData changed, 0x2 orders LiveData changed, 0x4 the ContactFilter
     * changed as a whole, 0x8 view model set, 0x10 and 0x20 ContactFilter fields 58 and 16
     * changed, 0x40 full invalidate.
     */
    private long mDirtyFlags = -1L;

    public OrderSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private OrderSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the filter LiveData, 1 the chemist-summary LiveData
        // and 2 the ContactFilter inside the filter.
        super(bindingComponent, root, 3, (android.widget.LinearLayout) bindings[5]
        );
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (DateRangeBinding) bindings[3];
        setContainedBinding(mboundView11);
        mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView21 = (NoDataLayoutBinding) bindings[4];
        setContainedBinding(mboundView21);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSummaryData(LiveData<ContactFilter> data, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        return result;
    }

    /**
     * Field 0 marks the whole filter dirty, while ids 58 and 16 set narrower bits so that only the
     * start or only the end date is reread. Any other id returns false and schedules nothing.
     */
    private boolean onChangeDateRange(ContactFilter dateRange, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            result = true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            result = true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            result = true;
        }
        return result;
    }

    private boolean onChangeOrders(LiveData<List<OrderSummaryByChemistDTO>> orders, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            result = true;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0: {
                result = onChangeSummaryData((LiveData<ContactFilter>) object, fieldId);
                return result;
            }
            case 1: {
                result = onChangeOrders((LiveData<List<OrderSummaryByChemistDTO>>) object, fieldId);
                return result;
            }
            case 2: {
                result = onChangeDateRange((ContactFilter) object, fieldId);
                return result;
            }
        }
        return result;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ContactFilter> data = null;
        com.dalveno.generic.bindable.ContactFilter item2 = null;
        LiveData<List<OrderSummaryByChemistDTO>> orders = null;
        boolean androidDatavoidOrdersChemistSummariesJavaUtilListOrderSummaryDTOIsEmpty = false;
        java.util.Calendar androidDatavoidDateRangeStartDate = null;
        java.util.Calendar androidDatavoidDateRangeEndDate = null;
        OrderSummaryViewModel viewModel = this.order;

        // 0x7f is every bit, so this outer check skips the block only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x7d is every bit except 0x2, so a change in the orders list alone leaves the filter
            // untouched.
            if ((dirtyFlags & 0x7dL) != 0) {
                if (viewModel != null) {
                    data = viewModel.getFilter();
                }
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    item2 = data.getValue();
                }
                // Moves the field-level observer to the filter's current value, so edits to that
                // ContactFilter arrive as local field 2 even when the LiveData itself does not
                // emit.
                updateRegistration(2, item2);
                // Example: field 58 sets 0x10, which is in 0x5d but not in 0x6d, so only
                // getStartDate is read and only setStartDate runs below.
                if ((dirtyFlags & 0x5dL) != 0) {
                    if (item2 != null) {
                        androidDatavoidDateRangeStartDate = item2.getStartDate();
                    }
                }
                if ((dirtyFlags & 0x6dL) != 0) {
                    if (item2 != null) {
                        androidDatavoidDateRangeEndDate = item2.getEndDate();
                    }
                }
            }
            // 0x4a is 0x40 | 0x8 | 0x2, so the list is reread only on a full invalidate, a new
            // view model or a change in the orders LiveData.
            if ((dirtyFlags & 0x4aL) != 0) {
                if (viewModel != null) {
                    orders = viewModel.getChemistSummaries();
                }
                updateLiveDataRegistration(1, orders);

                java.util.List<com.dalveno.generic.dto.OrderSummaryByChemistDTO> ordersChemistSummariesVal = null;
                if (orders != null) {
                    ordersChemistSummariesVal = orders.getValue();
                }
                androidDatavoidOrdersChemistSummariesJavaUtilListOrderSummaryDTOIsEmpty =
                        CommonUtils.isEmpty(ordersChemistSummariesVal);
            }
        }
        // When the view model, the filter or its value is null, null dates are pushed to the
        // date-range layout.
        if ((dirtyFlags & 0x5dL) != 0) {
            this.mboundView11.setStartDate(androidDatavoidDateRangeStartDate);
        }
        if ((dirtyFlags & 0x6dL) != 0) {
            this.mboundView11.setEndDate(androidDatavoidDateRangeEndDate);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.mboundView21.setEmpty(androidDatavoidOrdersChemistSummariesJavaUtilListOrderSummaryDTOIsEmpty);
        }
        // Both run every time, so the included layouts apply the values just set within the same
        // pass.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView21);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (mboundView11.hasPendingBindings()) return true;
        if (mboundView21.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x40 already falls inside every mask checked in
            // executeBindings.
            mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setOrder((OrderSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(OrderSummaryViewModel order) {
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

}
