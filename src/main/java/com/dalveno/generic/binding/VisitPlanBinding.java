/*
 * Drives a monthly visit plan screen from a DoctorVisitPlanCalendarViewModel: three action buttons
 * and a floating add button are shown or hidden by LiveData flags, and a text view shows the
 * selected month. The handler exposes five LiveData values, each observed under its own local id
 * and bit. executeBindings() re-reads only those whose own bit, the new-handler bit 0x20 or the
 * full-pass bit 0x40 is set. futureDate is read only when manageVisible is true, and the third and
 * add buttons are shown only when both are true. There are no included layouts, so
 * hasPendingBindings() looks at this binding's bits alone.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

public class VisitPlanBinding extends VisitPlanBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings() gets null here.
        sIncludes = null;
        // The scroll view and recycler view have no bindings and are found by id in slots 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    /**
     * Starts with every bit set until invalidateAll() in the constructor replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view from slot 0, used in the constructor to clear its tag.
     */
    private final RelativeLayout rootLayout;

    public VisitPlanBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Eight slots: 0 is the root layout, 1 the month text, 2–4 the buttons, 5 the add button
        // and 6–7 the views found by id.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private VisitPlanBinding(
            androidx.databinding.DataBindingComponent component,
            View view,
            Object[] objects
    ) {
        // The 5 is the count of local observable ids, matching cases 0–4 in onFieldChange().
        super(
                component,
                view,
                5,
                (Button) objects[3],
                (Button) objects[4],
                (Button) objects[2],
                (FloatingActionButton) objects[5],
                (NestedScrollView) objects[6],
                (RecyclerView) objects[7],
                (TextView) objects[1]
        );
        // Clears the tags that mapBindings() used to locate the bound views.
        firstButton.setTag(null);
        this.thirdButton.setTag(null);
        this.secondButton.setTag(null);
        this.addButton.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    // START -------------------------------- Ids are managed by binding library --------------------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10. In executeBindings(), id 0 is passed with unapproveVisible,
        // 1 with manageVisible, 2 with approveVisible, 3 with selectedMonth and 4 with futureDate.
        switch (localFieldId) {
            case 0:
                return onChangeSubmitEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeCancelEnabled((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeSaveEnabled((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeCalendar((androidx.lifecycle.MutableLiveData<Calendar>) object, fieldId);
            case 4:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // END -------------------------------- Ids are managed by binding library --------------------------------

    // START -------------------------------- onChange() methods --------------------------------

    private boolean onChangeSubmitEnabled(LiveData<Boolean> submitEnabled, int fieldId) {
        // A LiveData reports its changes with field id 0, so that is the only id that sets a bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCancelEnabled(LiveData<Boolean> cancelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSaveEnabled(LiveData<Boolean> saveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCalendar(androidx.lifecycle.MutableLiveData<Calendar> calendar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // END -------------------------------- onChange() methods --------------------------------

    // START -------------------------------- Property specific setters --------------------------------

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, matching the id that setVisitPlanHandler() passes to
        // notifyPropertyChanged().
        if (67 == variableId) {
            setVisitPlanHandler((DoctorVisitPlanCalendarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisitPlanHandler(
                    DoctorVisitPlanCalendarViewModel visitPlanHandler) {
        // 0x20 marks a new handler. Every mask in executeBindings() includes it, so all five LiveData are
        // re-read.
        this.visitPlanHandler = visitPlanHandler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    // END -------------------------------- Property specific setters --------------------------------

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each value stays null or false when its LiveData is not read in this pass or holds no
        // value.
        Boolean lVisitPlanHandlerApproveVisibleGet = null;
        Boolean lVisitPlanHandlerManageVisibleGet = null;
        DoctorVisitPlanCalendarViewModel viewModelLocal = this.visitPlanHandler;
        boolean androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerManageVisibleGet = false;
        Boolean lVisitPlanHandlerUnapproveVisibleGet = null;
        Calendar lVisitPlanHandlerSelectedMonthGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGet = false;
        // One local holds the unapprove, manage and approve LiveData in turn; each is registered
        // before it is replaced by the next.
        LiveData<Boolean> lVisitPlanHandlerApproveVisibleGetIsManageVisible;
        // 0x7f is the union of bits 0x1 to 0x40; if none is set, nothing in this block is read.
        if ((flags & 0x7fL) != 0L) {
            // 0x61 is 0x1 (unapproveVisible changed), 0x20 and 0x40.
            if ((flags & 0x61L) != 0L) {
                // read visitPlanHandler.unapproveVisible
                if (viewModelLocal != null) {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = viewModelLocal.getUnapproveVisible();
                } else {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = null;
                }
                updateLiveDataRegistration(0, lVisitPlanHandlerApproveVisibleGetIsManageVisible);

                if (lVisitPlanHandlerApproveVisibleGetIsManageVisible != null) {
                    lVisitPlanHandlerUnapproveVisibleGet = lVisitPlanHandlerApproveVisibleGetIsManageVisible.getValue();
                }
            }
            // 0x72 is 0x2 (manageVisible changed), 0x10 (futureDate changed), 0x20 and 0x40;
            // futureDate is in the mask because its value only matters through manageVisible.
            if ((flags & 0x72L) != 0L) {
                // read visitPlanHandler.manageVisible
                if (viewModelLocal != null) {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = viewModelLocal.getManageVisible();
                } else {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = null;
                }
                updateLiveDataRegistration(1, lVisitPlanHandlerApproveVisibleGetIsManageVisible);

                if (lVisitPlanHandlerApproveVisibleGetIsManageVisible != null) {
                    lVisitPlanHandlerManageVisibleGet = lVisitPlanHandlerApproveVisibleGetIsManageVisible.getValue();
                }
                // safeUnbox maps a null flag to false.
                androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerManageVisibleGet = ViewDataBinding.safeUnbox(lVisitPlanHandlerManageVisibleGet);
                // Chooses the futureDate branch: 0x100 when manageVisible is true, 0x80 when it is
                // false. These bits live only in the local flags, and no method here sets them in
                // mDirtyFlags. Example: manageVisible true with flags 0x20 gives 0x120, so
                // futureDate is read below.
                if ((flags & 0x72L) != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerManageVisibleGet) {
                        flags |= 0x100L;
                    } else {
                        flags |= 0x80L;
                    }
                }
            }
            // 0x64 is 0x4 (approveVisible changed), 0x20 and 0x40.
            if ((flags & 0x64L) != 0L) {
                // read visitPlanHandler.approveVisible
                if (viewModelLocal != null) {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = viewModelLocal.getApproveVisible();
                } else {
                    lVisitPlanHandlerApproveVisibleGetIsManageVisible = null;
                }
                updateLiveDataRegistration(2, lVisitPlanHandlerApproveVisibleGetIsManageVisible);

                if (lVisitPlanHandlerApproveVisibleGetIsManageVisible != null) {
                    lVisitPlanHandlerApproveVisibleGet = lVisitPlanHandlerApproveVisibleGetIsManageVisible.getValue();
                }
            }
            // 0x68 is 0x8 (selectedMonth changed), 0x20 and 0x40.
            if ((flags & 0x68L) != 0L) {
                // read visitPlanHandler.selectedMonth
                LiveData<Calendar> selectedMonth;
                if (viewModelLocal != null) {
                    selectedMonth = viewModelLocal.getSelectedMonth();
                } else {
                    selectedMonth = null;
                }
                updateLiveDataRegistration(3, selectedMonth);

                if (selectedMonth != null) {
                    lVisitPlanHandlerSelectedMonthGet = selectedMonth.getValue();
                }
            }
        }
        // Reached only when manageVisible was read as true in this pass; when it is false,
        // futureDate is not read and registration 4 is left as it was.
        if ((flags & 0x100L) != 0L) {
            // read visitPlanHandler.futureDate
            LiveData<Boolean> lVisitPlanHandlerFutureDateGetIsManageVisible;
            if (viewModelLocal != null) {
                lVisitPlanHandlerFutureDateGetIsManageVisible = viewModelLocal.getFutureDate();
            } else {
                lVisitPlanHandlerFutureDateGetIsManageVisible = null;
            }
            // Registers under id 4 so a new futureDate value sets 0x10, which is inside 0x72 and
            // therefore re-reads manageVisible and then futureDate.
            updateLiveDataRegistration(4, lVisitPlanHandlerFutureDateGetIsManageVisible);

            Boolean lVisitPlanHandlerFutureDateGet = lVisitPlanHandlerFutureDateGetIsManageVisible != null ? lVisitPlanHandlerFutureDateGetIsManageVisible.getValue() : null;
            androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGet = ViewDataBinding.safeUnbox(lVisitPlanHandlerFutureDateGet);
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGetLVisitPlanHandlerManageVisibleGet = false;
        if ((flags & 0x72L) != 0L) {
            // Both flags must be true: manageVisible true with futureDate false gives false, and
            // manageVisible false gives false without reading futureDate.
            androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGetLVisitPlanHandlerManageVisibleGet = androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerManageVisibleGet
                    ? androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGet : false;
        }
        if ((flags & 0x64L) != 0L) {
            // firstButton follows approveVisible and is written only when the 0x64 mask matched.
            ViewBindingAdapters.setVisibleIf(this.firstButton, lVisitPlanHandlerApproveVisibleGet);
        }
        // secondButton follows unapproveVisible and is written only when the 0x61 mask matched.
        if ((flags & 0x61L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.secondButton, lVisitPlanHandlerUnapproveVisibleGet);
        }
        if ((flags & 0x72L) != 0L) {
            // The third and add buttons share the combined value, so they are shown or hidden
            // together.
            ViewBindingAdapters.setVisibleIf(this.thirdButton, androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGetLVisitPlanHandlerManageVisibleGet);
            ViewBindingAdapters.setVisibleIf(this.addButton, androidxDatabindingViewDataBindingSafeUnboxLVisitPlanHandlerFutureDateGetLVisitPlanHandlerManageVisibleGet);
        }
        if ((flags & 0x68L) != 0L) {
            // The month text goes through setMonthYearText(); a null Calendar is passed when there
            // is no handler or no selected month.
            ViewBindingAdapters.setMonthYearText(this.emptyText, lVisitPlanHandlerSelectedMonthGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included layouts, pending work means only a non-zero set of bits.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the initial-pass bit. It is inside every mask in executeBindings(), so all views are
            // refreshed.
            mDirtyFlags = 64;
        }
        // Only this binding's views are refreshed; there are no included bindings to invalidate.
        requestRebind();
    }
}
