/*
 * Feeds training activities into a RecyclerView through data binding and lets them be narrowed by
 * a text filter. setData stores the full list in allItems and shows it through replaceItems; the
 * filter reads allItems and sends its result back through replaceItems, so filtering never loses
 * the full list. A shared status flag is written into every row binding, and setStatus rebinds all
 * rows when it changes.
 */
package com.dalveno.generic.ui.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TrainingActivityBinding;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class TrainingActivityAdapter extends RecyclerView.Adapter<TrainingActivityAdapter.ActivityViewHolder> implements Filterable {
    /**
     * Flag passed to every row as its selected state; null until setStatus is called.
     */
    private Boolean status;

    /**
     * items is what is displayed and counted, while allItems is the unfiltered source the filter
     * reads. After setData both refer to the same list.
     */
    private List<TrainingActivityDTO> items = new ArrayList<>();
    private List<TrainingActivityDTO> allItems = new ArrayList<>();

    private ActivityFilter filter;

    public TrainingActivityAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // Rows read from items, so positions refer to the filtered list, not allItems.
        TrainingActivityDTO item = items.get(position);
        holder.binding.setActivity(item);
        holder.binding.setSelected(status);
        // Forces the binding to apply now so a recycled row never shows the previous item's
        // values.
        holder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TrainingActivityBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.training_activity_list_item, parent, false);

        return new TrainingActivityAdapter.ActivityViewHolder(binding);
    }

    public void setData(List<TrainingActivityDTO> items) {
        // A null list becomes empty for allItems here and for items in replaceItems, so
        // getItemCount and the filter never see null.
        this.allItems = items;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        replaceItems(items);
    }

    private void replaceItems(List<TrainingActivityDTO> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every call returns the same filter.
        if (filter == null) {
            filter = new ActivityFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setStatus(Boolean status) {
        this.status = status;
        notifyDataSetChanged();
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        TrainingActivityBinding binding;

        public ActivityViewHolder(TrainingActivityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // Filter implementation
    public class ActivityFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                List<TrainingActivityDTO> filteredItems = new ArrayList<>();
                String query = constraint.toString();
                for (TrainingActivityDTO item : allItems) {
                    if (matchesQuery(item, query)) {
                        filteredItems.add(item);
                    }
                }
                results.values = filteredItems;
                results.count = filteredItems.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        private boolean matchesQuery(TrainingActivityDTO activity, String query) {
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            replaceItems((List<TrainingActivityDTO>) results.values);
        }
    }

}
