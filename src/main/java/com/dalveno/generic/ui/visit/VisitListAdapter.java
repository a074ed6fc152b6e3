/*
 * A RecyclerView adapter that shows VisitDTO rows, supports keyword search and opens a visit's
 * details on tap. It keeps two lists: filteredVisits is the full search source set by
 * setVisitList, and visits is what is on screen. VisitListFilter searches a snapshot of the source
 * on a worker thread. publishResults then swaps the displayed list, but only if the source has not
 * been replaced meanwhile.
 */
package com.dalveno.generic.ui.visit;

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

import com.dalveno.generic.binding.VisitListItemBindingBase;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for visit list
 */
public class VisitListAdapter extends RecyclerView.Adapter<VisitListAdapter.VisitViewHolder> implements Filterable {

    /**
     * The list currently on screen. getItemCount and onBindViewHolder read it, and showVisits
     * replaces it.
     */
    private List<VisitDTO> visits;
    /**
     * Written on the main thread by setVisitList and read on the Filter's worker thread in
     * performFiltering, hence volatile.
     */
    private volatile List<VisitDTO> filteredVisits;
    private Context context;
    private VisitListFilter filterImpl;

    public VisitListAdapter(Context context) {
        this.visits = new ArrayList<>();
        this.filteredVisits = new ArrayList<>();
        this.context = context;
    }

    /**
     * Navigates only when the adapter was built with an Activity context, because the nav host is
     * found through that Activity. Otherwise a tap does nothing.
     */
    private void openVisitDetails(VisitDTO visit, View view) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // The visit travels as a Serializable under the key "visit", which the details
            // destination must read back under the same key.
            bundle.putSerializable("visit", visit);
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_visit_details, bundle);
        }
    }

    /**
     * A null list becomes an empty one, so getItemCount never dereferences null. The whole list is
     * rebound because no diff is computed.
     */
    private void showVisits(List<VisitDTO> visits) {
        this.visits = visits;
        if (this.visits == null) {
            this.visits = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * The new list becomes both the search source and the displayed list, so an active search
     * result is replaced by the full list until filtering runs again. A filter still running on
     * the old source is discarded in publishResults.
     */
    public void setVisitList(List<VisitDTO> visits) {
        this.filteredVisits = visits;
        if (this.filteredVisits == null) {
            this.filteredVisits = new ArrayList<>();
        }
        showVisits(visits);
    }

    @Override
    public void onBindViewHolder(VisitViewHolder holder, int position) {
        final VisitDTO visit = visits.get(position);
        holder.binding.setVisit(visit);
        holder.binding.executePendingBindings();
        // Each bind sets a new listener that captures the visit at this position, so a recycled
        // holder opens the visit it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVisitDetails(visit, v);
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so consecutive filter calls go through the same Filter
        // instance.
        if (filterImpl == null) {
            filterImpl = new VisitListFilter();
        }
        return filterImpl;
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VisitListItemBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.visit_list_item, parent, false);
        return new VisitViewHolder(binding);
    }

    public static class VisitViewHolder extends RecyclerView.ViewHolder {
        VisitListItemBindingBase binding;

        public VisitViewHolder(VisitListItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class VisitListFilter extends android.widget.Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Read once, so the whole pass works on one list even if setVisitList swaps the field
            // meanwhile. The same reference is returned for publishResults to compare.
            List<VisitDTO> source = filteredVisits;
            List<VisitDTO> filteredList = null;
            if (constraint == null || constraint.length() == 0) {
                // An empty keyword returns the source list itself, not a copy.
                filteredList = source;
                results.count = source.size();
            } else {
                filteredList = new ArrayList<>();
                String keyword = constraint.toString();
                for (VisitDTO visit : source) {
                    if (matchesVisit(visit, keyword)) {
                        filteredList.add(visit);
                    }
                }
                results.count = filteredList.size();
            }
            results.values = new Object[] {source, filteredList};
            return results;
        }

        /**
         * Checks run in order and the first hit wins: sub-type name, chemist name, user name, user
         * code, then the creation date. A keyword found only in the user code returns true at the
         * fourth check. Null visits and null nested DTOs are skipped.
         */
        private boolean matchesVisit(VisitDTO visit, String keyword) {
            if (visit == null) {
                return false;
            }
            if (visit.getVisitType() != null && CommonUtils.containsText(visit.getVisitType().getName(), keyword)) {
                return true;
            } else if (visit.getChemist() != null && CommonUtils.containsText(visit.getChemist().getName(), keyword)) {
                return true;
            } else if (visit.getUser() != null && CommonUtils.containsText(visit.getUser().getName(), keyword)) {
                return true;
            } else if (visit.getUser() != null && CommonUtils.containsText(visit.getUser().getCode(), keyword)) {
                return true;
            } else if (CommonUtils.containsText(visit.getCreatedAt(), keyword)) {
                return true;
            } else if (CommonUtils.containsText(DateUtils.formatDate(visit.getCreatedAt()), keyword)) {
                return true;
            }
            // if reached here then return false
            return false;
        }

        /**
         * Runs on the main thread and replaces only the displayed list. The search source is left
         * untouched. Results from a list that setVisitList has since replaced are dropped.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Object[] values = (Object[]) results.values;
            if (values[0] != filteredVisits) return;
            showVisits((List<VisitDTO>) values[1]);
        }
    }
}
