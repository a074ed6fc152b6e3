/*
 * Shows UserAttendanceDTO rows in an adapter view and narrows them by text. The constructor keeps
 * the given list as the full source and shows all of it. Each filter pass builds a new matched
 * list from that source and swaps it in, so narrowing never drops rows for good. getView binds
 * each row and wires its tap to an approve or reject dialog, whose choice goes to the
 * ActionListener.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.dalveno.generic.binding.AttendanceBindingBase;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one user's attendances; the user is the screen's, so rows do not name it. Tapping a row
 * offers approve and reject, which go back to the screen through ActionListener. The search text
 * filters on type and shift.
 */
public class AttendanceDetailsAdapter extends BaseAdapter implements Filterable {

    /** Receives the action chosen for a row. */
    public interface ActionListener {
        /**
         * From this adapter, forwarded is always false; approved is true for approve and false for
         * reject.
         */
        void onAttendanceAction(UserAttendanceDTO attendance, Boolean forwarded, Boolean approved);
    }

    private final Context context;
    private final ActionListener listener;
    /**
     * The unfiltered source that every filter pass starts from; it is never replaced.
     */
    private final List<UserAttendanceDTO> allItems;
    /**
     * The rows currently shown; it starts as the same list object as allItems.
     */
    private List<UserAttendanceDTO> items;

    public AttendanceDetailsAdapter(Context context, ActionListener listener,
                                    List<UserAttendanceDTO> attendanceList, UserDTO user) {
        this.context = context;
        this.listener = listener;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.allItems = attendanceList != null ? attendanceList : new ArrayList<>();
        this.items = allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserAttendanceDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift once a filter changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the binding DataBindingUtil keeps on its view; otherwise a new row
        // is inflated against the parent but not attached to it.
        AttendanceBindingBase binding = convertView != null ? DataBindingUtil.getBinding(convertView)
                : DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.attendance_list_item, parent, false);
        UserAttendanceDTO attendance = getItem(position);
        binding.setAttendance(attendance);
        binding.setFlagOne(true);
        binding.setFlagTwo(false);
        // Applies the values now, so a recycled row does not briefly show its previous attendance.
        binding.executePendingBindings();
        // The listener is set again on every bind, so a tap acts on this position's current
        // attendance.
        binding.getRoot().setOnClickListener(v -> showActions(attendance));
        return binding.getRoot();
    }

    private void showActions(UserAttendanceDTO attendance) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_message)
                .setPositiveButton(R.string.attendance_action_approve,
                        (d, w) -> listener.onAttendanceAction(attendance, false, true))
                .setNegativeButton(R.string.attendance_action_reject,
                        (d, w) -> listener.onAttendanceAction(attendance, false, false))
                .setNeutralButton(R.string.action_dialog_cancel, null)
                .show();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<UserAttendanceDTO> matched = new ArrayList<>();
                for (UserAttendanceDTO item : allItems) {
                    // An empty or null constraint keeps every item, null ones included. Otherwise
                    // an item passes when containsText finds the text in its type or in its
                    // shift's name, and the shift null check keeps items without a shift from
                    // throwing.
                    if (constraint == null || constraint.length() == 0
                            || (item != null && (CommonUtils.containsText(item.getAttendanceType(), constraint)
                            || (item.getShift() != null && CommonUtils.containsText(item.getShift().getName(), constraint))))) {
                        matched.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list changes and allItems stays whole, so clearing the text later
                // brings back every row.
                items = (List<UserAttendanceDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
