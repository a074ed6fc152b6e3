/*
 * Binds the mileage claim list screen to two view models. The list model's claims LiveData decides
 * the empty flag of the no-data view, and the action model's filter LiveData supplies the start
 * date shown in the month-year view. Setters and onFieldChange set bits in dirtyFlags and request
 * a rebind. executeBindings takes and clears those bits, re-reads only the values whose mask they
 * hit, then runs both included bindings. Bit map: 1 claims, 2 filter object, 4 filter LiveData, 8
 * list model, 16 action model, 32 filter property 4, 64 full pass.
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

import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.ui.mileageClaim.MileageClaimActionViewModel;
import com.dalveno.generic.ui.mileageClaim.MileageClaimListViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class MileageClaimListBinding extends MileageClaimListFragmentBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    
    static {
        // There are six view slots. The view at slot 1 includes the month-year layout as slot 3,
        // and the view at slot 2 includes the no-data layout as slot 4. ll_data is found by its id
        // and placed in slot 5.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(
                1, new String[]{"month_year_view_layout"}, new int[]{3}, new int[]{R.layout.month_year_view_layout});
        includes.setIncludes(
                2, new String[]{"no_data_layout"}, new int[]{4}, new int[]{R.layout.no_data_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_data, 5);
    }
    
    private final ScrollView scrollView;
    private final LinearLayout listContainer;
    private final MonthYearViewLayoutBindingBase monthYearView;
    private final LinearLayout dataContainer;
    private final NoDataLayoutBinding noDataView;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 64.
     */
    private long dirtyFlags = -1;
    
    public MileageClaimListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    
    private MileageClaimListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: 0 for the claims LiveData, 1 for the ScheduleFilter
        // object, and 2 for the LiveData holding that filter.
        super(bindingComponent, root, 3, (LinearLayout) bindings[5]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.listContainer = (LinearLayout) bindings[1];
        this.listContainer.setTag(null);
        this.monthYearView = (MonthYearViewLayoutBindingBase) bindings[3];
        this.setContainedBinding(this.monthYearView);
        this.dataContainer = (LinearLayout) bindings[2];
        this.dataContainer.setTag(null);
        this.noDataView = (NoDataLayoutBinding) bindings[4];
        this.setContainedBinding(this.noDataView);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        
        if (localFieldId == 0) {
            return onChangeMileageClaims((LiveData<List<MileageClaimDTO>>) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeDateFilter((ScheduleFilter) object, fieldId);
        } else if (localFieldId == 2) {
            return onChangeDateFilterData((LiveData<ScheduleFilter>) object, fieldId);
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.monthYearView.setLifecycleOwner(lifecycleOwner);
        this.noDataView.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 37 is the action model and variable 67 is the list model. Any other id returns
        // false.
        if (37 == variableId) {
            setMileageItem((MileageClaimActionViewModel) variable);
        } else if (67 == variableId) {
            setMileageClaim((MileageClaimListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMileageItem(MileageClaimActionViewModel mileageItem) {
        this.mileageItem = mileageItem;
        synchronized (this) {
            // Bit 16 is only in mask 118, so replacing the action model re-reads the filter and
            // date but not the claims list.
            dirtyFlags |= 16;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }
    
    @Override
    public void setMileageClaim(MileageClaimListViewModel mileageClaim) {
        this.mileageClaim = mileageClaim;
        synchronized (this) {
            // Bit 8 is only in mask 73, so replacing the list model re-reads the claims and the
            // empty flag but leaves the date as it is.
            dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so bits set by listeners
            // during the pass are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MileageClaimListViewModel mileageClaim = this.mileageClaim;
        List<MileageClaimDTO> mileageClaimsGet = null;
        Calendar mileageItemScheduleGetDate = null;
        MileageClaimActionViewModel mileageItem = this.mileageItem;
        boolean safeUnboxResult = false;
        ScheduleFilter mileageItemSchedule = null;
        
        // 73 is 64, 8 and 1 combined: a full pass, a new list model, or a new claims value.
        if ((dirtyFlags & 73) != 0) {
            
            if ((dirtyFlags & 73) != 0) {
                LiveData<List<MileageClaimDTO>> mileageClaimMileageClaims = null;
                if (mileageClaim != null) {
                    mileageClaimMileageClaims = mileageClaim.getClaims();
                }
                // Observing slot 0 means each list posted to the claims LiveData sets bit 1 and
                // recomputes the empty flag. With no model or no posted value, a null list reaches
                // CommonUtils.isEmpty.
                this.updateLiveDataRegistration(0, mileageClaimMileageClaims);
                
                if (mileageClaimMileageClaims != null) {
                    mileageClaimsGet = mileageClaimMileageClaims.getValue();
                }
                
                safeUnboxResult = CommonUtils.isEmpty(mileageClaimsGet);
            }
        }
        // 118 is 64, 32, 16, 4 and 2 combined. For example, if only property 4 of the current
        // filter changes, bit 32 is set. Mask 118 matches, so the start date is re-read and shown,
        // while 73 misses and the claims are not touched.
        if ((dirtyFlags & 118) != 0) {
            
            
            if ((dirtyFlags & 118) != 0) {
                LiveData<ScheduleFilter> mileageItemSchedule1 = null;
                if (mileageItem != null) {
                    mileageItemSchedule1 = mileageItem.getFilter();
                }
                // The LiveData is registered before its value is read, and the value itself is
                // then registered on slot 1. When the LiveData emits a different ScheduleFilter,
                // the slot 1 listener moves to the new object.
                this.updateLiveDataRegistration(2, mileageItemSchedule1);
                
                if (mileageItemSchedule1 != null) {
                    mileageItemSchedule = mileageItemSchedule1.getValue();
                }
                this.updateRegistration(1, mileageItemSchedule);
                
                
                if (mileageItemSchedule != null) {
                    // A null LiveData, null value or null filter leaves the date null, and that
                    // null is still passed to monthYearView.
                    mileageItemScheduleGetDate = mileageItemSchedule.getStartDate();
                }
            }
        }
        if ((dirtyFlags & 118) != 0) {
            this.monthYearView.setDate(mileageItemScheduleGetDate);
        }
        if ((dirtyFlags & 73) != 0) {
            this.noDataView.setEmpty(safeUnboxResult);
        }
        // The included bindings run after their date and empty flag have been set here.
        ViewDataBinding.executeBindingsOn(this.monthYearView);
        ViewDataBinding.executeBindingsOn(this.noDataView);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.monthYearView.hasPendingBindings()) {
            return true;
        }
        if (this.noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64;
        }
        this.monthYearView.invalidateAll();
        this.noDataView.invalidateAll();
        this.requestRebind();
    }
    
    private boolean onChangeMileageClaims(LiveData<List<MileageClaimDTO>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * A whole-object change (fieldId 0) sets bit 2 and property id 4 sets bit 32; both bits are in
     * mask 118. Any other property id returns false.
     */
    private boolean onChangeDateFilter(ScheduleFilter object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeDateFilterData(LiveData<ScheduleFilter> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
