/*
 * RecyclerView adapter that shows customers as sites and supports text search. setSites stores the
 * full list in allSites and shows it. The search filter scans allSites off the main thread, and
 * publishResults shows the matches only if allSites is still the list that was searched. Each row
 * binds its customer, loads a circular image from the customer's country or shows a default icon,
 * and opens site details when clicked.
 */
package com.dalveno.generic.ui.site;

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
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.ProductItemBindingBase;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder> implements Filterable {
    private Context context;
    private SiteSearchFilter siteFilter;

    private List<Customer> sites = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it on the filter's worker thread while setSites
     * writes it on the main thread.
     */
    private volatile List<Customer> allSites = new ArrayList<>();

    public SiteListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Finding the nav host needs an Activity context; with any other context the click does
     * nothing. A null site navigates without a site_id.
     */
    private void onSiteClick(Customer site, View view) {
        if (!(context instanceof Activity)) return;
        Bundle bundle = new Bundle();
        if (site != null) {
            bundle.putLong("site_id", site.getCustomerId());
        }
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_site_details, bundle);
    }

    /**
     * Changes only the visible list; allSites stays intact so a later search still covers every
     * site.
     */
    private void updateSites(List<Customer> sites){
        this.sites = sites;
        if (this.sites == null) this.sites = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SiteViewHolder holder, int position) {
        Customer customer = sites.get(position);
        holder.binding.setCustomer(customer);
        holder.binding.executePendingBindings();

        if (customer != null && CommonUtils.hasText(customer.getCountry())) {
            String imageUrl = CommonUtils.getImageUrl(customer.getCountry());
            Picasso.get().load(imageUrl)
                    .error(R.drawable.baseline_sync_problem_24)
                    .transform(new CircleTransform())
                    .into(holder.binding.siteImage);
        } else {
            // Cancels any earlier load still aimed at this recycled view, so it cannot overwrite
            // the default icon.
            Picasso.get().cancelRequest(holder.binding.siteImage);
            holder.binding.siteImage.setImageResource(R.drawable.ic_site);
        }

        // Set click listener
        holder.itemView.setOnClickListener(view -> onSiteClick(customer, view));
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (siteFilter == null) {
            siteFilter = new SiteSearchFilter();
        }
        return siteFilter;
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }

    @NonNull
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ProductItemBindingBase binding = (ProductItemBindingBase) DataBindingUtil.inflate(inflater, R.layout.site_list_item, parent, false);
        return new SiteViewHolder(binding);
    }

    /**
     * A null argument leaves both lists empty. Replacing allSites makes any search still running
     * on the old list be discarded.
     */
    public void setSites(List<Customer> sites) {
        this.allSites = sites;
        if (this.allSites == null) this.allSites = new ArrayList<>();
        updateSites(sites);
    }

    public class SiteSearchFilter extends Filter{
        /**
         * A null site never matches; otherwise the first of the six fields that contains the key
         * decides.
         */
        private boolean matchesSite(Customer site, String key) {
            if (site == null) return false;
            if (CommonUtils.containsText(site.getCustomerName(), key)) return true;
            if (CommonUtils.containsText(site.getAddress(), key)) return true;
            if (CommonUtils.containsText(site.getEmail(), key)) return true;
            if (CommonUtils.containsText(site.getCity(), key)) return true;
            if (CommonUtils.containsText(site.getDistrictName(), key)) return true;
            if (CommonUtils.containsText(site.getZoneName(), key)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            List<Customer> source = allSites;
            List<Customer> filteredList;
            if (charSequence == null || charSequence.length() == 0) {
                filteredList = source;
            } else {
                filteredList = new ArrayList<>();
                String key = charSequence.toString();

                for (Customer site : source) {
                    if (matchesSite(site, key)) {
                        filteredList.add(site);
                    }
                }
            }
            results.values = new Object[] {source, filteredList};
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Results from a list that setSites has since replaced are dropped.
            Object[] values = (Object[]) results.values;
            // The comparison is by reference. Example: a search starts on list L1, then
            // setSites(L2) runs; values[0] is L1, not L2, so nothing is shown.
            if (values[0] != allSites) return;
            updateSites((List<Customer>) values[1]);
        }
    }
    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        ProductItemBindingBase binding;

        public SiteViewHolder(@NonNull ProductItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
