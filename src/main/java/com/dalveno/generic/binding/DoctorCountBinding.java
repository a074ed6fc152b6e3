/*
 * Binds a doctor list screen's count text, empty-state layout and empty-state text to two LiveData
 * sources of a DoctorListViewModel: getCount and getDoctors. The view model setter and each
 * LiveData emission record a dirty bit and request a rebind. executeBindings uses those bits to
 * decide which LiveData sources to fetch again, re-register and read. Indices 0 to 3 of the mapped
 * array are bound here, while 4 and 5, the refresh text and the recycler view, go to the
 * DoctorListBinding constructor.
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

import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class DoctorCountBinding extends DoctorListBinding  {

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
    public DoctorCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots mapBindings fills, matching the highest index 5 used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DoctorCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the count LiveData and slot 1 for
        // the doctor-list LiveData.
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
        // Replaces the initial -1 with only the full-rebind bit 0x8, which matches both masks used
        // in executeBindings.
        invalidateAll();
    }

    /**
     * Routes an emission by observer slot: 0 sets the count bit and 1 sets the list bit. An
     * unknown slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeListData((LiveData<List<DetailGroup>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListData(LiveData<List<DetailGroup>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(LiveData<Integer> liveData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; other ids return false.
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
        // Only id 67 is handled, the same id passed to notifyPropertyChanged. A value that is not
        // a DoctorListViewModel throws ClassCastException at the cast.
        if (67 == variableId) {
            setDoctorViewModel((com.dalveno.generic.ui.doctor.DoctorListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorViewModel(@Nullable com.dalveno.generic.ui.doctor.DoctorListViewModel doctorViewModel) {
        // Stores into the superclass field, which executeBindings snapshots into a local at the
        // start of each pass.
        this.doctorViewModel = doctorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes mDirtyFlags inside the lock, so concurrent setters only add bits for a
     * later pass. Example: setDoctorViewModel sets 0x4, which matches both 0xd and 0xe, so both
     * LiveData sources of the new model are fetched, registered and read in one pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxCount = null;
        androidx.lifecycle.LiveData<java.util.List<DetailGroup>> listDataDoctors = null;
        com.dalveno.generic.ui.doctor.DoctorListViewModel doctorViewModel = this.doctorViewModel;
        java.util.List<DetailGroup> androidxDatabindingViewDataBindingSafeUnboxListDataDDoctors = null;
        int doctorListSize = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> count = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxCountInt0 = false;
        java.lang.Integer count2 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    count = null;
                    if (doctorViewModel != null) {
                        count = doctorViewModel.getCount();
                    }
                    // Re-registering slot 0 on each matching pass means emissions from the current
                    // count LiveData reach onFieldChange. A null view model registers null.
                    updateLiveDataRegistration(0, count);


                    if (count != null) {
                        count2 = count.getValue();
                    }


                    androidxDatabindingViewDataBindingSafeUnboxCount = ViewDataBinding.safeUnbox(count2);
                    // A null count2 unboxes to 0. A count of 0 gives false, and a count of 7 gives
                    // true.
                    androidxDatabindingViewDataBindingSafeUnboxCountInt0 = (androidxDatabindingViewDataBindingSafeUnboxCount) > (0);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    listDataDoctors = null;
                    if (doctorViewModel != null) {
                        listDataDoctors = doctorViewModel.getDoctors();
                    }
                    updateLiveDataRegistration(1, listDataDoctors);


                    if (listDataDoctors != null) {
                        androidxDatabindingViewDataBindingSafeUnboxListDataDDoctors = listDataDoctors.getValue();
                    }
                    if (androidxDatabindingViewDataBindingSafeUnboxListDataDDoctors != null) {
                        // The size stays 0 when the model, the LiveData or its value is null.
                        doctorListSize = androidxDatabindingViewDataBindingSafeUnboxListDataDDoctors.size();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // countText is fed from the size of the doctors list, while emptyText is fed from
            // getCount, so the two numbers can differ.
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.countText, doctorListSize);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.emptyLayout, androidxDatabindingViewDataBindingSafeUnboxCountInt0);
            // count2 is passed boxed, so a null count reaches setCountText as null, while the
            // visibility check above uses the unboxed 0.
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.emptyText, count2);
        }
    }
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
