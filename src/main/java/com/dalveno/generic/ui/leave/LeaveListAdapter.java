/*
 * Shows leave requests in a RecyclerView and narrows them by a search text. updateItems stores the
 * full list in allItems and shows all of it. LeaveFilter matches allItems against the query on a
 * background thread, and publishResults then swaps the visible rows on the main thread, dropping
 * results that belong to an older list. Tapping a row opens the leave details screen with that
 * row's leave passed as USER_LEAVE_DETAILS.
 */
package com.dalveno.generic.ui.leave;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.UserLeaveItemBinding;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.LeaveViewHolder>
    implements Filterable {

    /**
     * The rows currently shown: either allItems itself or a filtered subset of it.
     */
    private List<UserLeaveDTO> items;
    /**
     * volatile because performFiltering reads it on a background thread while updateItems, called
     * from the list fragment's LiveData observer, replaces it on the main thread.
     */
    private volatile List<UserLeaveDTO> allItems;
    private Context context;
    private Filter filter;

    public LeaveListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.context = context;
    }

    private void openDetails(UserLeaveDTO leaveDTO, View view) {
        // Only an Activity context can find the nav host view; with any other context a tap does
        // nothing.
        if(context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("USER_LEAVE_DETAILS", leaveDTO);
            Navigation.findNavController(((Activity)context).findViewById(R.id.my_nav_host_fragment)).navigate(
                R.id.dest_leave_details,
                bundle
            );
        }
    }

    private void setItems(List<UserLeaveDTO> dtoList) {
        // Replaces the shown rows without touching allItems; null becomes an empty list so
        // getItemCount never sees null.
        this.items = dtoList;
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every filter call goes through one Filter instance.
        if(filter == null) {
            filter = new LeaveFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        UserLeaveDTO leaveDTO = items.get(position);
        holder.binding.setLeave(leaveDTO);
        // Applies the binding at once so the row holds its data before it is laid out.
        holder.binding.executePendingBindings();
        // A new listener is set on every bind, so a recycled row always opens the leave it now
        // shows.
        holder.itemView.setOnClickListener(view -> openDetails(leaveDTO, view));
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserLeaveItemBinding userLeaveItemBinding = (UserLeaveItemBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.leave_list_item,
                        parent,
                        false
                    );
        return new LeaveViewHolder(userLeaveItemBinding);
    }

    public void updateItems(List<UserLeaveDTO> dtoList) {
        // Both fields start from the same list object; a null list gives two separate empty lists.
        this.allItems = dtoList;
        if(this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        setItems(dtoList);
    }

    public static class LeaveViewHolder extends RecyclerView.ViewHolder {

        UserLeaveItemBinding binding;

        public LeaveViewHolder(UserLeaveItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class LeaveFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Read once into a local so the whole pass and the check in publishResults use one
            // list, even if updateItems swaps allItems meanwhile.
            List<UserLeaveDTO> source = allItems;
            if(constraint != null && constraint.length() != 0) {
                List<UserLeaveDTO> filteredList = new ArrayList<>();
                String filterPrams = constraint.toString();
                for(UserLeaveDTO dto : source) {
                    if(matches(dto, filterPrams)) {
                        filteredList.add(dto);
                    }
                }
                // The source list travels with the result so publishResults can tell whether it is
                // still current. Example: 10 leaves and a query matching 3 give a count of 3 and a
                // three-item list.
                results.values = new Object[] {source, filteredList};
                results.count = filteredList.size();
            } else {
                // An empty or null query shows the source list itself, not a copy.
                results.values = new Object[] {source, source};
                results.count = source.size();
            }

            return results;
        }

        /**
         * Checks fields in a fixed order and returns on the first hit: user name and code, created
         * date as stored and as display text, leave type name, from and to dates in both forms,
         * then the approval status text; a null user or leave type skips only its own checks.
         */
        private boolean matches(UserLeaveDTO dto, String filterPrams) {
            if(dto == null) {
                return false;
            }
            if(dto.getUser() != null) {
                if(CommonUtils.containsText(dto.getUser().getName(), filterPrams)) {
                    return true;
                }
                if(CommonUtils.containsText(dto.getUser().getCode(), filterPrams)) {
                    return true;
                }
            }
            if(CommonUtils.containsText(dto.getCreatedAt(), filterPrams)) {
                return true;
            }
            if(CommonUtils.containsText(DateUtils.formatDisplayDate(dto.getCreatedAt()), filterPrams)) {
                return true;
            }
            if(dto.getLeaveType() != null) {
                if(CommonUtils.containsText(dto.getLeaveType().getName(), filterPrams)) {
                    return true;
                }
            }
            if(CommonUtils.containsText(dto.getFromDate(), filterPrams)) {
                return true;
            }
            if(CommonUtils.containsText(DateUtils.formatDisplayDate(dto.getFromDate()), filterPrams)) {
                return true;
            }
            if(CommonUtils.containsText(dto.getToDate(), filterPrams)) {
                return true;
            }
            if(CommonUtils.containsText(DateUtils.formatDisplayDate(dto.getToDate()), filterPrams)) {
                return true;
            }
            if(CommonUtils.containsText(DialogUtils.getApprovalStatusText(context, dto.getIsApproved()), filterPrams)) {
                return true;
            }

            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results from a list that updateItems has since replaced are dropped.
            Object[] values = (Object[]) results.values;
            if(values[0] != allItems) {
                return;
            }
            // Unchecked cast; the second slot always holds a List built in performFiltering.
            setItems((List<UserLeaveDTO>)values[1]);
        }
    }
}
