/*
 * Binds a PrescriptionListFilterViewModel to a filter panel, showing the filter's end date in the
 * title and its start date in the subtitle. setPrescription stores the view model. executeBindings
 * then reads its filter LiveData, observes that LiveData as local field 0 and its TaskFilter value
 * as local field 1, and formats both dates with DateUtils.formatDate. Later changes arrive through
 * onFieldChange, which maps them to dirty bits so that only the affected text is recomputed. The
 * cancel, done, spinner and fragment container views are found by id and handed to the superclass
 * without bound values.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.TaskFilter;
import com.dalveno.generic.ui.prescription.PrescriptionListFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class PrescriptionApprovalBindingImpl extends PrescriptionApprovalBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that carry an id but no bound value are mapped to slots 3 to 6 so that mapBindings
     * still returns them; slots 0 to 2 hold the root scroll view and the two bound text views.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_cancel, 3);
        viewsWithIds.put(R.id.btn_done, 4);
        viewsWithIds.put(R.id.spinner_approval_status, 5);
        viewsWithIds.put(R.id.market_fragment_container, 6);
    }
    private final NestedScrollView scrollView;
    /**
     * The dirty bits are: 0x1 filter LiveData emitted, 0x2 the whole TaskFilter changed, 0x4
     * setPrescription, 0x8 TaskFilter property id 58, 0x10 property id 16, and 0x20 full refresh.
     */
    private long dirtyFlags;

    public PrescriptionApprovalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private PrescriptionApprovalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the base class's local observable field count, matching the LiveData in local
        // field 0 and the TaskFilter in local field 1.
        super(bindingComponent, root, 2
                , (Button) bindings[4]
                , (ImageView) bindings[3]
                , (FragmentContainerView) bindings[6]
                , (Spinner) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeLiveData(LiveData<TaskFilter> LiveData, int fieldId) {
        // A LiveData emission arrives with fieldId 0; returning true tells the base class that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData(TaskFilter Data, int fieldId) {
        // fieldId 0 means every property of the TaskFilter changed, and it sets a bit shared by
        // both date masks. Ids 58 and 16 each set a bit that only one of the two masks contains.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the LiveData registered in executeBindings and 1 is its current TaskFilter
        // value; any other id returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((LiveData<TaskFilter>) object, fieldId);
            case 1 :
                return onChangeData((TaskFilter) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 67 is the only variable accepted; the cast makes a value of another type throw
        // ClassCastException.
        if (67 == variableId) {
            setPrescription((PrescriptionListFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrescription(PrescriptionListFilterViewModel prescription) {
        this.prescription = prescription;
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
        PrescriptionListFilterViewModel prescription = this.prescription;

        java.lang.String prescriptionDataStartDateDateUtilsFormatDateValue = null;
        TaskFilter prescriptionDataValue = null;
        java.lang.String prescriptionDataEndDateDateUtilsFormatDateValue = null;
        LiveData<TaskFilter> prescriptionFilterLiveData = null;

        // Mask 0x3f covers every bit, so any change re-reads the filter chain and refreshes both
        // registrations. Passing null to either registration call drops the previous observer, so
        // clearing the view model detaches the old filter.
        if ((dirtyFlags & 0x3fL) != 0) {


                if (prescription != null) {
                    // read prescription.filter
                    prescriptionFilterLiveData = prescription.getFilter();
                }
                updateLiveDataRegistration(0, prescriptionFilterLiveData);


                if (prescriptionFilterLiveData != null) {
                    // read prescription.filter.getValue()
                    prescriptionDataValue = prescriptionFilterLiveData.getValue();
                }
                // The TaskFilter value is observed as well, so property changes on it reach
                // onChangeData even when the LiveData does not emit a new object.
                updateRegistration(1, prescriptionDataValue);


            // Mask 0x2f leaves out 0x10. A null view model, LiveData or value leaves the start
            // date null, and that null is still passed to formatDate.
            if ((dirtyFlags & 0x2fL) != 0) {
                    Calendar prescriptionDataStartDate = null;

                    if (prescriptionDataValue != null) {
                        // read prescription.data.startDate
                        prescriptionDataStartDate = prescriptionDataValue.getStartDate();
                    }


                    // read DateUtils.formatDate(prescription.data.startDate)
                    prescriptionDataStartDateDateUtilsFormatDateValue = com.dalveno.generic.util.DateUtils.formatDate(prescriptionDataStartDate);
            }
            // Mask 0x37 leaves out 0x8. Example: flags 0x10 fail 0x2f but match 0x37, so only the
            // end date is re-formatted and only the title is rewritten.
            if ((dirtyFlags & 0x37L) != 0) {
                    Calendar prescriptionDataEndDate = null;

                    if (prescriptionDataValue != null) {
                        // read prescription.data.endDate
                        prescriptionDataEndDate = prescriptionDataValue.getEndDate();
                    }


                    // read DateUtils.formatDate(prescription.data.endDate)
                    prescriptionDataEndDateDateUtilsFormatDateValue = com.dalveno.generic.util.DateUtils.formatDate(prescriptionDataEndDate);
            }
        }
        // Each text view is written under the same mask used to compute its value, so a local that
        // was skipped above and is still null is never written into a view.
        if ((dirtyFlags & 0x37L) != 0) {

            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.title, prescriptionDataEndDateDateUtilsFormatDateValue);
        }
        if ((dirtyFlags & 0x2fL) != 0) {

            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.subtitle, prescriptionDataStartDateDateUtilsFormatDateValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20, which is inside both 0x2f and 0x37, so a full refresh redraws both
            // dates.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
