/*
 * Shows prescriptions in a RecyclerView and filters them by text. setItems stores the full list in
 * allItems and shows it. The Filter scans a snapshot of allItems on a worker thread and publishes
 * a matching sublist to items, which backs binding and getItemCount. Tapping a row navigates to
 * the details destination with the row position and prescription in a Bundle, which needs the
 * adapter's context to be an Activity hosting the nav host fragment.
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

import com.dalveno.generic.binding.PrescriptionBindingBase;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter
        extends RecyclerView.Adapter<PrescriptionAdapter.PrescriptionViewHolder>
        implements Filterable {

    private List<PrescriptionDTO> items;
    /**
     * Written by setItems on the main thread and read by performFiltering on the filter's worker
     * thread; the publish step compares against it to drop results built from an older list.
     */
    private volatile List<PrescriptionDTO> allItems;
    private PrescriptionListFilter filter;
    private Context context;

    public static class PrescriptionViewHolder extends RecyclerView.ViewHolder {

        PrescriptionBindingBase binding;

        public PrescriptionViewHolder(@NonNull PrescriptionBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    PrescriptionAdapter(Context context) {
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public PrescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        PrescriptionBindingBase binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.prescription_list_item, parent, false);
        return new PrescriptionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PrescriptionViewHolder holder, int position) {
        final PrescriptionDTO prescription = items.get(position);
        final int index = position;
        holder.binding.setPrescription(prescription);
        holder.binding.executePendingBindings();
        // The listener captures the position from this bind, so the details screen receives the
        // position within the list shown now, which may be filtered, not within allItems.
        holder.itemView.setOnClickListener(v -> openDetails(index, prescription, v));
    }

    private void openDetails(int position, PrescriptionDTO rxn, View view) {
        // With any non-Activity context the tap does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION_KEY", position);
            bundle.putSerializable("PRESCRIPTION_KEY", rxn);
            NavController navController =
                    Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_prescription_details, bundle);
        }
    }

    /**
     * The same list instance becomes both allItems and items, so a filter already typed is not
     * reapplied and every item shows until the filter runs again; null becomes empty lists.
     */
    public void setItems(List<PrescriptionDTO> items) {
        this.allItems = items;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        updateItems(items);
    }

    private void updateItems(List<PrescriptionDTO> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PrescriptionListFilter();
        }
        return filter;
    }

    public class PrescriptionListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<PrescriptionDTO> source = allItems;
            List<PrescriptionDTO> list = null;
            int size;
            // An empty constraint returns the source list itself, not a copy, so items and
            // allItems then share one instance.
            if (constraint == null || constraint.length() == 0) {
                list = source;
                size = source.size();
            } else {
                list = new ArrayList<>();
                String keyword = constraint.toString();
                for (PrescriptionDTO item : source) {
                    if (matches(item, keyword)) {
                        list.add(item);
                    }
                }
                size = list.size();
            }
            // The source snapshot travels with the result so publishResults can tell whether
            // setItems replaced allItems meanwhile.
            results.values = new Object[] {source, list};
            results.count = size;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Object[] values = (Object[]) results.values;
            // Example: filtering starts on list A, setItems installs list B, then A's results
            // arrive; values[0] is A, not B, so they are dropped and B stays shown.
            if (values != null && values[0] != allItems) {
                return;
            }
            updateItems(values == null ? null : (List<PrescriptionDTO>) values[1]);
        }

        /**
         * A match in any of capturedAt, user name, user code, doctor name or institute name is
         * enough; a missing user, doctor or institute object is skipped rather than failing.
         */
        private boolean matches(PrescriptionDTO item, String keyword) {
            if (item == null) return false;
            if (CommonUtils.containsText(item.getCapturedAt(), keyword)) return true;
            if (item.getUser() != null) {
                if (CommonUtils.containsText(item.getUser().getName(), keyword)) return true;
                if (CommonUtils.containsText(item.getUser().getCode(), keyword)) return true;
            }
            if (item.getDoctor() != null && CommonUtils.containsText(item.getDoctor().getName(), keyword))
                return true;
            if (item.getInstitute() != null
                    && CommonUtils.containsText(item.getInstitute().getName(), keyword)) return true;
            return false;
        }
    }
}
