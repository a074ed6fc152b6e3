/*
 * Keeps the chemist list shown in a RecyclerView and narrows it with a text query. setChemists
 * stores the full list in allChemists and shows all of it. ChemistFilter scans that full list on
 * the Filter's worker thread and hands the matching list back to publishResults. Each row shows a
 * chemist through data binding and a Picasso image, and a tap navigates to the chemist details
 * destination with the chemist's id.
 */
package com.dalveno.generic.ui.customer;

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

import com.dalveno.generic.binding.ProductItemBinding;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ChemistListAdapter extends RecyclerView.Adapter<ChemistListAdapter.ChemistViewHolder>
        implements Filterable {

    private Context context;
    /**
     * Rows currently on screen: either the list passed to setChemists or a list built by the
     * filter, and never null, because getItemCount calls size() on it directly.
     */
    private List<ChemistEntity> displayedChemists = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it on the Filter's worker thread while setChemists
     * writes it on the main thread.
     */
    private volatile List<ChemistEntity> allChemists = new ArrayList<>();
    private ChemistFilter filter;

    public ChemistListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Works only when the adapter was built with an Activity context, since the nav host view is
     * looked up in that Activity; with any other context the tap does nothing.
     */
    private void openChemistDetails(ChemistEntity chemist, View view) {
        if (!(context instanceof Activity)) return;
        Bundle data = new Bundle();
        data.putLong("CHEMIST_ID", chemist.getId());
        Navigation.findNavController(((Activity) context)
                .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_chemist_details, data);
    }

    /**
     * Replace displayed chemists
     *
     * @param newList new list
     */
    private void updateDisplayedChemists(List<ChemistEntity> newList) {
        // May be the very list object held in allChemists, so nothing here may mutate it in place.
        displayedChemists = newList;
        if (displayedChemists == null) displayedChemists = new ArrayList<>();
        // The whole dataset is replaced at once, so every row is rebound rather than notifying
        // single changes.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChemistViewHolder holder, int position) {
        // The binding gets the entity even when it is null, so a null entry renders as an empty
        // row before the early return below.
        ChemistEntity chemist = displayedChemists.get(position);
        holder.binding.setProduct(chemist);
        // Applies the binding now instead of on the next frame, so a recycled row never shows the
        // previous chemist's values.
        holder.binding.executePendingBindings();
        if (chemist == null) return;
        // The built-in customer icon shows while the image loads and again if loading fails, and
        // CircleTransform is applied before the bitmap goes into the row's image view.
        RequestCreator picaso = Picasso.get().load(CommonUtils.getImageUrl(chemist.getImage()));
        picaso.placeholder(R.drawable.ic_customer);
        picaso.error(R.drawable.ic_customer);
        picaso.transform(new CircleTransform());
        picaso.into(holder.binding.image);
        // The lambda captures this row's chemist, so rebinding a recycled holder replaces the
        // listener with one for the new chemist.
        holder.itemView.setOnClickListener(view -> openChemistDetails(chemist, view));
    }

    @Override
    public Filter getFilter() {
        // Built lazily and reused, so every caller of getFilter shares one ChemistFilter.
        if (filter == null) filter = new ChemistFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return displayedChemists.size();
    }

    @Override
    public ChemistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so the layout params are resolved.
        ProductItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.chemist_list_item, parent, false);
        return new ChemistViewHolder(binding);
    }

    /**
     * Also resets the display to the full list, so a previously applied query is dropped until
     * filter() is called again.
     */
    public void setChemists(List<ChemistEntity> newChemists) {
        allChemists = newChemists;
        if (allChemists == null) allChemists = new ArrayList<>();
        // newChemists rather than allChemists is passed on; a null argument still ends up as an
        // empty list inside updateDisplayedChemists.
        this.updateDisplayedChemists(newChemists);
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can set the chemist and reach the image view
     * without findViewById.
     */
    public static class ChemistViewHolder extends RecyclerView.ViewHolder {

        ProductItemBinding binding;

        public ChemistViewHolder(ProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ChemistFilter extends Filter {

        /**
         * A chemist matches when CommonUtils.containsText finds the query in its name, code,
         * territory name or market name, checked in that order; null entries never match.
         */
        private boolean matchesQuery(ChemistEntity chemist, String query) {
            if (chemist == null) return false;
            if (CommonUtils.containsText(chemist.getName(), query)) return true;
            if (CommonUtils.containsText(chemist.getCode(), query)) return true;
            if (CommonUtils.containsText(chemist.getTerritoryName(), query)) return true;
            return CommonUtils.containsText(chemist.getMarketName(), query);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // The field is read once so the scan and the tag stored in the results refer to the
            // same list even if setChemists runs meanwhile.
            List<ChemistEntity> source = allChemists;
            if (charSequence == null || charSequence.length() == 0) {
                // Each result is a two-element array: the source list it was computed from, then
                // the list to show; an empty query shows the source unchanged.
                results.values = new Object[] {source, source};
                results.count = source.size();
            } else {
                List<ChemistEntity> filteredList = new ArrayList<>();
                String filteredString = charSequence.toString();
                for (ChemistEntity item : source) {
                    if (matchesQuery(item, filteredString)) filteredList.add(item);
                }
                results.values = new Object[] {source, filteredList};
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The filter's list becomes the displayed list; null falls back to empty. Results from a
            // list that setChemists has since replaced are dropped.
            Object[] values = (Object[]) filterResults.values;
            // This is a reference comparison: if filtering started on list A and setChemists then
            // installed list B, values[0] is A and differs from B, so the result is discarded.
            if (values[0] != allChemists) return;
            // values[1] is always a list produced by performFiltering, either the source itself or
            // the filtered copy.
            updateDisplayedChemists((List<ChemistEntity>) values[1]);
        }
    }
}
