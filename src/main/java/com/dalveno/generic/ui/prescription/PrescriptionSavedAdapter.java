/*
 * Shows saved prescriptions in a RecyclerView and supports keyword search through Filterable. The
 * full list lives in allItems and the visible list in items. updateAllItems replaces both and
 * shows everything again, which drops any active search result. The single PrescriptionFilter
 * reads allItems on Filter's worker thread and tags each result with the list it filtered, so
 * publishResults can ignore results computed from an outdated list. Tapping a row navigates to the
 * prescription management destination with the prescription as an argument.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.StockCategoryBinding;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionSavedAdapter extends RecyclerView.Adapter<PrescriptionSavedAdapter.ViewHolder> implements Filterable {
    private Context context;
    private List<Prescription> items = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it off the main thread while updateAllItems writes
     * it on the main thread.
     */
    private volatile List<Prescription> allItems = new ArrayList<>();
    private PrescriptionFilter filter;

    PrescriptionSavedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Navigation needs an Activity context to find the nav host, so any other context makes a tap
     * do nothing. The arguments carry "TYPE" set to 3 and the prescription as a Serializable.
     */
    private void openPrescription(Prescription Prescription, View view) {
        if (context instanceof Activity) {
            Bundle args = new Bundle();
            args.putInt("TYPE", 3);
            args.putSerializable("PRESCRIPTION_KEY", Prescription);
            NavController controller = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            controller.navigate(R.id.dest_prescription_manage, args);
        }
    }

    /**
     * Null becomes an empty list, so getItemCount never sees null. Every change triggers a full
     * rebind.
     */
    private void setItems(List<Prescription> items) {
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Prescription item = items.get(position);
        holder.binding.setCategory(item);
        holder.binding.executePendingBindings();
        // The listener is set on every bind, so a recycled row opens the item it currently shows.
        holder.itemView.setOnClickListener(view -> openPrescription(item, view));
    }

    /**
     * Created lazily and then reused for every query.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PrescriptionFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StockCategoryBinding categoryBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.prescription_saved_list_item, parent, false
        );
        return new ViewHolder(categoryBinding);
    }

    /**
     * allItems is replaced before the new list is shown. Filtering still in flight from the old
     * list then carries a stale source and is ignored when published.
     */
    public void updateAllItems(List<Prescription> items) {
        allItems = items;
        if (allItems == null) allItems = new ArrayList<>();
        setItems(items);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        StockCategoryBinding binding;

        public ViewHolder(@NonNull StockCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class PrescriptionFilter extends Filter {
        /**
         * Null entries never match. A prescription matches if containsText is true for its
         * formatted date, doctor name or patient name, checked in that order.
         */
        private boolean matches(Prescription prescription, String keyword) {
            if (prescription == null) return false;
            if (CommonUtils.containsText(DateUtils.formatDate(prescription.getCalendar()), keyword))
                return true;
            if (CommonUtils.containsText(prescription.getDoctorName(), keyword)) return true;
            if (CommonUtils.containsText(prescription.getPatientName(), keyword)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Read once, so one pass filters a single list even if updateAllItems swaps allItems
            // meanwhile.
            List<Prescription> source = allItems;
            List<Prescription> filteredItems;
            int count = 0;
            // An empty or null query returns the source itself as the result, which restores the
            // full list.
            if (charSequence == null || charSequence.length() == 0) {
                filterResults.values = new Object[] {source, source};
                count = source.size();
                filterResults.count = count;
            } else {
                filteredItems = new ArrayList<>();
                String keyword = charSequence.toString();
                for (Prescription Prescription : source) {
                    if (matches(Prescription, keyword)) {
                        filteredItems.add(Prescription);
                    }
                }
                filterResults.values = new Object[] {source, filteredItems};
                count = filteredItems.size();
                filterResults.count = count;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Results from a source that updateAllItems has since replaced are dropped. This goes
            // through setItems, so null values fall back to an empty list.
            Object[] values = (Object[]) filterResults.values;
            if (values[0] != allItems) return;
            setItems((List<Prescription>) values[1]);
        }
    }
}
