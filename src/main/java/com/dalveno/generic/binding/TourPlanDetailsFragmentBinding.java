package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.tourPlan.TourPlanDayViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

/**
 * Shows the add button and add FAB only while the filter's date is valid and the view model is
 * editable. The date and day text come from the calendar of the filter's tour plan holder.
 */
public class TourPlanDetailsFragmentBinding extends TourPlanListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    /**
     * Bits: 0x1 editable, 0x2 date valid, 0x4 filter replaced, 0x8 view model replaced, 0x10 full
     * invalidation. 0x20 and 0x40 are only set on the local copy in executeBindings and are never
     * stored here.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final TextView dateText;
    private final TextView dayText;

    public TourPlanDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TourPlanDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 editable, 1 date valid.
        super(bindingComponent, root, 2
                , (Button) bindings[3]
                , (FloatingActionButton) bindings[4]
                , (RecyclerView) bindings[6]
                , (NestedScrollView) bindings[5]
        );
        this.addButton.setTag(null);
        this.addFab.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.dayText = (TextView) bindings[2];
        this.dayText.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEditable((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeDateValid((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditable(LiveData<Boolean> Editable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateValid(LiveData<Boolean> DateValid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((TourPlanListViewModel) variable);
        } else if (67 == variableId) {
            setFilter((TourPlanDayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TourPlanListViewModel ViewModel) {
        this.tourPlanViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setFilter(TourPlanDayViewModel Filter) {
        this.tourPlanFilter = Filter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        TourPlanDayViewModel filter = this.tourPlanFilter;
        TourPlanListViewModel viewModel = this.tourPlanViewModel;
        long changedFlags = dirtyFlags & 0x1fL;
        boolean filterF = false;
        boolean filterF1;
        Calendar filterGetA1;

        if (changedFlags != 0) {

            // 0x14 = 0x10 | 0x4, so only a full invalidation or a new filter re-reads the
            // calendar. Editable, date-valid or view-model changes leave the date and day text
            // alone.
            if ((dirtyFlags & 0x14L) != 0) {
                TourPlanHolder filterGet1 = null;
                if (filter != null) {
                    // read filter.tourPlanHolder
                    filterGet1 = filter.getTourDate();
                }

                if (filterGet1 != null) {
                    // read filter.tourPlanHolder.calendar
                    filterGetA1 = filterGet1.getDate();
                } else {
                    filterGetA1 = null;
                }
            } else {
                filterGetA1 = null;
            }

            LiveData<Boolean> DateValid1 = null;
            if (filter != null) {
                // read filter.dateValid
                DateValid1 = filter.getDateValid();
            }
            // Re-registered on any change, so a replaced filter moves the observation to its own
            // date-valid LiveData.
            updateLiveDataRegistration(1, DateValid1);


            // read filter.dateValid.getValue()
            filterF1 = ViewDataBinding.safeUnbox(DateValid1 != null ? DateValid1.getValue() : null);
            if (changedFlags != 0) {
                // the editable flag is only read while the date is valid
                if (filterF1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            filterGetA1 = null;
            filterF1 = false;
        }
        boolean viewModelJ1;

        // 0x40 is set only when the date is valid, so editable is read and registered only then.
        // Otherwise it counts as false.
        if ((dirtyFlags & 0x40L) != 0) {

            LiveData<Boolean> Editable2 = null;
            if (viewModel != null) {
                // read viewModel.editable
                Editable2 = viewModel.getEditable();
            }
            updateLiveDataRegistration(0, Editable2);


            // read viewModel.editable.getValue()
            viewModelJ1 = ViewDataBinding.safeUnbox(Editable2 != null ? Editable2.getValue() : null);
        } else {
            viewModelJ1 = false;
        }
        // 0x20 and 0x40 sit outside 0x1f, so this equals the changed bits taken from the stored
        // flags.
        long bindFlags = 0x1fL & dirtyFlags;
        // filterF stays false unless both values unbox to true; null counts as false.
        if (bindFlags != 0 && filterF1) {
            // read (filter.dateValid.getValue()) ? (viewModel.editable.getValue()) : (false)
            filterF = viewModelJ1;
        }
        if (bindFlags != 0) {

            ViewBindingAdapters.setVisibleIf(this.addButton, filterF);
            ViewBindingAdapters.setVisibleIf(this.addFab, filterF);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A missing filter or holder passes a null calendar to both adapters.
            ViewBindingAdapters.setDateTextAlt(this.dateText, filterGetA1);
            ViewBindingAdapters.setDayText(this.dayText, filterGetA1);
        }
    }
}
