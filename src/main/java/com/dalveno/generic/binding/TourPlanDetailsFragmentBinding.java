/*
 * Binds a day view of a tour plan. From a TourPlanDayViewModel (variable 67), the date and day
 * texts come from its tour date calendar. The add button and add FAB are shown only when the
 * filter's dateValid and the TourPlanListViewModel's (variable 37) editable are both true. Stored
 * bits are 0x1 for editable, 0x2 for dateValid, 0x4 for a new filter, 0x8 for a new view model and
 * 0x10 for a full refresh. executeBindings adds local-only bits 0x20 and 0x40 to record which
 * branch the dateValid condition took; editable is read and observed only in the true branch.
 */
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

public class TourPlanDetailsFragmentBinding extends TourPlanListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final TextView dateText;
    private final TextView dayText;

    public TourPlanDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root layout, 1 date text, 2 day text, 3 add button, 4 add FAB, and the
        // id-only scroll view and recycler view at 5 and 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TourPlanDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: 0 for editable, 1 for dateValid.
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
        // Two variables are accepted: 37 sets the list view model and 67 sets the day filter; any
        // other id returns false.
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
        // Masks to the five stored bits; the branch bits 0x20 and 0x40 are added later to the
        // local copy only and never reach mDirtyFlags.
        long changedFlags = dirtyFlags & 0x1fL;
        boolean addVisible = false;
        boolean dateValid;
        Calendar calendar;

        if (changedFlags != 0) {

            // 0x14 is full refresh or a new filter. For example, a dateValid change alone (0x2)
            // skips this, leaves calendar null and also skips the text writes at the end.
            if ((dirtyFlags & 0x14L) != 0) {
                TourPlanHolder tourDate = null;
                if (filter != null) {
                    // read filter.tourPlanHolder
                    tourDate = filter.getTourDate();
                }

                if (tourDate != null) {
                    // read filter.tourPlanHolder.calendar
                    calendar = tourDate.getDate();
                } else {
                    calendar = null;
                }
            } else {
                calendar = null;
            }

            LiveData<Boolean> dateValidLiveData = null;
            if (filter != null) {
                // read filter.dateValid
                dateValidLiveData = filter.getDateValid();
            }
            // dateValid is re-registered on any stored bit, so local field 1 always follows the
            // current filter's LiveData.
            updateLiveDataRegistration(1, dateValidLiveData);


            // read filter.dateValid.getValue()
            dateValid = ViewDataBinding.safeUnbox(dateValidLiveData != null ? dateValidLiveData.getValue() : null);
            if (changedFlags != 0) {
                // the editable flag is only read while the date is valid
                if (dateValid) {
                    // 0x40 marks the true branch, so editable is read below; 0x20 marks the false
                    // branch, where the result is false and editable is not needed.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            calendar = null;
            dateValid = false;
        }
        boolean editable;

        // When dateValid is false, editable is neither read nor re-registered, so local field 0
        // keeps whatever LiveData it was last registered to.
        if ((dirtyFlags & 0x40L) != 0) {

            LiveData<Boolean> editableLiveData = null;
            if (viewModel != null) {
                // read viewModel.editable
                editableLiveData = viewModel.getEditable();
            }
            updateLiveDataRegistration(0, editableLiveData);


            // read viewModel.editable.getValue()
            editable = ViewDataBinding.safeUnbox(editableLiveData != null ? editableLiveData.getValue() : null);
        } else {
            editable = false;
        }
        long bindFlags = 0x1fL & dirtyFlags;
        // addVisible stays false unless both values unbox to true; null counts as false.
        if (bindFlags != 0 && dateValid) {
            // read (filter.dateValid.getValue()) ? (viewModel.editable.getValue()) : (false)
            addVisible = editable;
        }
        if (bindFlags != 0) {

            // The button and the FAB always share the same visibility.
            ViewBindingAdapters.setVisibleIf(this.addButton, addVisible);
            ViewBindingAdapters.setVisibleIf(this.addFab, addVisible);
        }
        // The calendar is null when the filter or its tour date is null, and both adapters receive
        // that null.
        if ((dirtyFlags & 0x14L) != 0) {

            ViewBindingAdapters.setDateTextAlt(this.dateText, calendar);
            ViewBindingAdapters.setDayText(this.dayText, calendar);
        }
    }
}
