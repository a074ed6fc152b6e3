/*
 * Binds one attendance record to a row of six views: each setter stores either the record or one
 * of two visibility flags, sets a dirty bit and requests a rebind. executeBindings later reads and
 * clears those bits under the object's lock. Each bit decides which views are refreshed, so
 * changing a flag only toggles one view's visibility, while a new record rewrites all six views.
 * invalidateAll sets a separate bit that belongs to every mask, which forces a full pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;

public class AttendanceItemBinding extends AttendanceBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final TextView approvalText;
    /**
     * Dirty bits: 1 for flagTwo, 2 for the attendance record, 4 for flagOne and 8 for a full
     * invalidation. Every read and write of this field happens under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AttendanceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into a seven-slot array, which the private constructor
        // splits between this class (slots 0 and 6) and its base (the other five).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AttendanceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[1]);
        // -1 marks every bit dirty until invalidateAll below narrows it to bit 8, which still
        // matches every mask in executeBindings.
        mDirtyFlags = -1;
        container = (LinearLayout) bindings[0];
        // Clears the tags that the view lookup relied on, for each view this binding keeps.
        container.setTag(null);
        approvalText = (TextView) bindings[6];
        approvalText.setTag(null);
        typeText.setTag(null);
        timeText.setTag(null);
        shiftText.setTag(null);
        dateText.setTag(null);
        userText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no observable is registered and there is
        // never a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes a binding-variable id to its setter, and returns false for any id this layout
        // does not declare so the caller knows the variable was ignored.
        if (2 == variableId) {
            setAttendance((UserAttendanceDTO) variable);
        } else if (44 == variableId) {
            setFlagOne((Boolean) variable);
        } else if (53 == variableId) {
            setFlagTwo((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAttendance(UserAttendanceDTO Value) {
        attendance = Value;
        synchronized (this) {
            // Bit 2 tells the next executeBindings pass to re-read the record and rewrite every
            // text; notifying and then requesting the rebind schedules that pass.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setFlagOne(boolean Value) {
        flagOne = Value;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setFlagTwo(boolean Value) {
        flagTwo = Value;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing in one locked step means a setter that runs after this point
        // sets its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean userVisible = flagTwo;
        UserAttendanceDTO attendanceDto = attendance;
        boolean timeVisible = flagOne;
        // Each mask pairs one setter's bit with the invalidation bit 8. For example, after only
        // setFlagOne, dirtyFlags is 4: 4&12 is nonzero but 4&9 and 4&10 are zero, so only the time
        // text's visibility changes.
        long userVisibilityFlags = dirtyFlags & 9L;
        long attendanceFlags = dirtyFlags & 10L;
        long timeVisibilityFlags = dirtyFlags & 12L;
        String timeValue = null;
        String dateValue = null;
        Boolean isApproved = null;
        String attendanceType = null;
        String attendanceTime = null;
        String shiftName = null;
        String userTitle = null;
        Calendar calendar = null;
        DailyShiftDTO shift = null;
        UserDTO createdBy = null;
        if (attendanceFlags != 0L) {
            // With a null record every field stays null, yet the date, time and user title below
            // are still computed from those nulls and written to the views.
            if (attendanceDto != null) {
                attendanceType = attendanceDto.getAttendanceType();
                isApproved = attendanceDto.getIsApproved();
                attendanceTime = attendanceDto.getAttendanceTime();
                createdBy = attendanceDto.getCreatedBy();
                shift = attendanceDto.getShift();
            }

            calendar = DateUtils.parseDate(attendanceTime);
            // The title needs a Context, which is taken from the root view.
            userTitle = UserSession.formatUserTitle(getRoot().getContext(), createdBy);
            if (shift != null) {
                shiftName = shift.getName();
            }

            timeValue = DateUtils.formatTime(calendar);
            dateValue = DateUtils.formatDate(calendar);
        }

        // Values are gathered first and then applied, both under the same attendance mask, so a
        // record change always rewrites all six views together.
        if (attendanceFlags != 0L) {
            ViewBindingAdapters.setApprovalStatus(approvalText, isApproved);
            ViewBindingAdapters.setRawText(typeText, attendanceType);
            ViewBindingAdapters.setRawText(timeText, timeValue);
            ViewBindingAdapters.setRawText(shiftText, shiftName);
            ViewBindingAdapters.setRawText(dateText, dateValue);
            ViewBindingAdapters.setRawText(userText, userTitle);
        }

        if (timeVisibilityFlags != 0L) {
            ViewBindingAdapters.setVisibleIf(timeText, timeVisible);
        }

        if (userVisibilityFlags != 0L) {
            ViewBindingAdapters.setVisibleIf(userText, userVisible);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

}
