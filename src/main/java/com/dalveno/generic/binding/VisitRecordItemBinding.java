/*
 * Fills a list row with one Prescription visit: date, time, a doctor line and an institute line.
 * setCategory stores the record and sets bit 1, and invalidateAll sets bit 2. Either bit makes
 * executeBindings format the record's Calendar twice and pass both names through
 * DialogUtils.getDisplayText into their format strings. The doctor line is visible only when the
 * doctor id is non-null, and the institute line only when the institute id is non-null.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class VisitRecordItemBinding extends StockCategoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout layout;
    private final TextView dateText;
    private final TextView timeText;
    private final TextView doctorText;
    private final TextView instituteText;
    private long dirtyFlags;

    public VisitRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VisitRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Replaced by invalidateAll at the end of the constructor, which leaves bit 2 so the first
        // pass runs.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.doctorText = (TextView) bindings[3];
        this.doctorText.setTag(null);
        this.instituteText = (TextView) bindings[4];
        this.instituteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, and its value must be a Prescription; other ids return
        // false.
        if (67 == variableId) {
            setCategory((Prescription) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(Prescription category) {
        this.mCategory = category;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        // The flags are swapped out under the lock, so a setCategory during this pass sets a fresh
        // bit rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Prescription category = this.mCategory;
        Calendar date = null;
        Long doctorId = null;

        Long instituteId = null;
        String doctorName = null;
        String instituteName = null;
        String timeText = null;
        String dateText = null;
        String instituteNameText = null;
        String doctorNameText = null;
        // isDoctor and isInstitute start false, so if no dirty bit is set they keep that value,
        // but they are then never used.
        boolean isDoctor = false;
        boolean isInstitute = false;

        if ((dirtyFlags & 3L) != 0L) {
            if (category != null) {
                doctorId = category.getDoctorId();
                instituteId = category.getInstituteId();
                date = category.getCalendar();
                instituteName = category.getInstituteName();
                doctorName = category.getDoctorName();
            }

            // Visibility depends on the ids, not the names: a record with a doctor id but a null
            // doctor name still shows the doctor line, with whatever getDisplayText returns for
            // null.
            isDoctor = (doctorId != null);
            isInstitute = (instituteId != null);
            // The same Calendar feeds both the time and the short date, and both formatters
            // receive null when there is no record.
            timeText = DateUtils.formatTime(date);
            dateText = DateUtils.formatDateShort(date);

            // Names go through DialogUtils.getDisplayText before formatting; the text is built
            // even when its line ends up hidden.
            instituteName = DialogUtils.getDisplayText(getRoot().getContext(),
                    instituteName);
            doctorName = DialogUtils.getDisplayText(getRoot().getContext(), doctorName);

            // Each display name is inserted as the argument of its format string, looked up
            // through that TextView's own resources.
            instituteNameText = this.instituteText.getResources()
                    .getString(R.string.institute_tv, instituteName);
            doctorNameText = this.doctorText.getResources()
                    .getString(R.string.doctor_tv, doctorName);

        }

        if ((dirtyFlags & 3L) != 0L) {
            // Date and time are written to separate views, so either one can be formatted
            // differently without affecting the other.
            ViewBindingAdapters.setRawText(this.dateText, dateText);
            ViewBindingAdapters.setRawText(this.timeText, timeText);
            // Each name line gets its visibility first and then its text, so a hidden line still
            // holds current text.
            ViewBindingAdapters.setVisibleIf(this.doctorText, isDoctor);
            ViewBindingAdapters.setRawText(this.doctorText, doctorNameText);
            ViewBindingAdapters.setVisibleIf(this.instituteText, isInstitute);
            ViewBindingAdapters.setRawText(this.instituteText, instituteNameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 drops a pending bit 1; mask 3 recomputes everything from the current
            // record either way.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
