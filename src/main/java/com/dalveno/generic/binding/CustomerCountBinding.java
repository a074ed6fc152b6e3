/*
 * Binds a customer list screen's count text, empty-state layout and empty-state text to two
 * LiveData values from a ChemistListViewModel. Setting the view model, or an emission from either
 * observed LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * the flags, zeroes them under the lock, and refreshes only the views whose masks match. Views at
 * indices 0 to 3 are bound here, while 4 and 5 are passed to the CustomerListBinding constructor.
 * The constructor ends with invalidateAll so that the first pass fills every view.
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

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class CustomerCountBinding extends CustomerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_refresh, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView countText;
    @NonNull
    private final LinearLayout emptyLayout;
    @NonNull
    private final TextView emptyText;

    // state
    // bit 0: count, bit 1: list, bit 2: view model, bit 3: full rebind
    private long mDirtyFlags = -1L;
    public CustomerCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns a six-slot array, one slot per tagged or
        // id-listed view, which the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CustomerCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: one observer slot for the count LiveData (field 0) and
        // one for the list LiveData (field 1), matching the ids used with
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[5]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit 0x8, replacing the initial -1, so the first
        // executeBindings runs both the count branch and the list branch.
        invalidateAll();
    }

    /**
     * Called when a registered LiveData emits. Slot 0 is the count and slot 1 is the list.
     * Returning true tells the base class a rebind is needed, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeListData((LiveData<List<ChemistEntity>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListData(LiveData<List<ChemistEntity>> liveData, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the list bit; any other id
        // returns false and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id accepted, and it is the same id passed to
        // notifyPropertyChanged below. Any other id returns false with no state change, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (67 == variableId) {
            setCustomerViewModel((com.dalveno.generic.ui.customer.ChemistListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomerViewModel(@Nullable com.dalveno.generic.ui.customer.ChemistListViewModel customerViewModel) {
        this.customerViewModel = customerViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new view model causes both LiveData
            // sources to be fetched, re-registered and read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * The flags are copied and cleared inside the lock, so a change that arrives during the pass
     * sets fresh bits and triggers another pass instead of being lost. Mask 0xd (count, view
     * model, full) drives the empty-state views, and mask 0xe (list, view model, full) drives
     * countText. Example: a list emission sets only 0x2, and 0x2 & 0xd is 0, so the empty-state
     * views are left untouched while countText is refreshed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxCount = null;
        com.dalveno.generic.ui.customer.ChemistListViewModel customerViewModel = this.customerViewModel;
        java.util.List<ChemistEntity> androidxDatabindingViewDataBindingSafeUnboxListDataDChemistList = null;
        int chemistListSize = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCountInt0 = false;
        androidx.lifecycle.LiveData<java.util.List<ChemistEntity>> listDataDChemistList = null;
        java.lang.Integer count = null;
        androidx.lifecycle.LiveData<java.lang.Integer> count1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    count1 = null;
                    if (customerViewModel != null) {
                        count1 = customerViewModel.getTotalCount();
                    }
                    // Registering in slot 0 on every matching pass keeps the observer on the
                    // current view model's count source. A null view model registers null.
                    updateLiveDataRegistration(0, count1);


                    if (count1 != null) {
                        count = count1.getValue();
                    }


                    // safeUnbox turns a null count into 0, so a missing view model or an unset
                    // LiveData gives false here; a count of 3 gives true.
                    androidxDatabindingViewDataBindingSafeUnboxCount = ViewDataBinding.safeUnbox(count);
                    androidxDatabindingViewDataBindingSafeUnboxCountInt0 = (androidxDatabindingViewDataBindingSafeUnboxCount) > (0);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    listDataDChemistList = null;
                    if (customerViewModel != null) {
                        listDataDChemistList = customerViewModel.getChemistList();
                    }
                    updateLiveDataRegistration(1, listDataDChemistList);


                    if (listDataDChemistList != null) {
                        androidxDatabindingViewDataBindingSafeUnboxListDataDChemistList = listDataDChemistList.getValue();
                    }
                    if (androidxDatabindingViewDataBindingSafeUnboxListDataDChemistList != null) {
                        // If the view model, the LiveData or the list is null, the size stays at
                        // its initial 0.
                        chemistListSize = androidxDatabindingViewDataBindingSafeUnboxListDataDChemistList.size();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // countText shows the list size, not getTotalCount; with five entities loaded it
            // receives 5.
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.countText, chemistListSize);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The empty layout's visibility and emptyText both come from getTotalCount. emptyText
            // receives the boxed Integer, which may be null.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.emptyLayout, androidxDatabindingViewDataBindingSafeUnboxCountInt0);
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.emptyText, count);
        }
    }
    /**
     * Any nonzero bit, including the full-rebind bit set in the constructor, reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
