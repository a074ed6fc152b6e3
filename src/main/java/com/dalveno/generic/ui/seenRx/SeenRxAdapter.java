/*
 * Shows seen-Rx records in a RecyclerView through data binding and narrows them with a text
 * filter. setItems stores the full list in allItems and shows it all in items. The filter reads
 * allItems on the Filter's background thread and hands a matching subset back to items.
 * publishResults drops any result whose source list is no longer the current allItems. Tapping a
 * row navigates to the details destination and passes the record as a Serializable argument.
 */
package com.dalveno.generic.ui.seenRx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SeenRxItemBindingBase;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SeenRxAdapter
    extends RecyclerView.Adapter<SeenRxAdapter.
    SeenRxViewHolder>
        implements Filterable {

    private Context context;
    /**
     * Written by setItems on the calling thread and read by performFiltering on the Filter's
     * worker thread; volatile makes the new reference visible there.
     */
    private volatile List<SeenRxDTO> allItems;
    /**
     * The list that getItemCount and onBindViewHolder read: either allItems itself or a filtered
     * subset of it.
     */
    private List<SeenRxDTO> items;
    /**
     * Created lazily by getFilter and then reused, so every query runs through one Filter
     * instance.
     */
    private SeenRxFilter filter;

    public SeenRxAdapter(Context context) {
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.context = context;
    }

    /**
     * Only an Activity context can navigate; with any other context a tap does nothing. The
     * activity's layout must contain my_nav_host_fragment, or findNavController fails.
     */
    private void openDetails(SeenRxDTO seenRx, View itemView) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Bundle bundle = new Bundle();
            bundle.putSerializable("seen_rx", seenRx);
            View view = activity.findViewById(R.id.my_nav_host_fragment);
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.dest_seen_rx_details, bundle);
        }
    }

    private void setDisplayedItems(List<SeenRxDTO> items) {
        this.items = items;
        // A null list becomes an empty one, so getItemCount never calls size() on null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SeenRxViewHolder viewHolder, int position) {
        final SeenRxDTO seenRx = items.get(position);
        viewHolder.binding.setSeenRx(seenRx);
        viewHolder.binding.executePendingBindings();
        // Recycled holders are rebound to other records, so the listener is replaced on every bind
        // and captures the record now shown.
        viewHolder.itemView.setOnClickListener(
                itemView -> {
                    openDetails(seenRx, itemView);
                });
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SeenRxFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SeenRxViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        SeenRxItemBindingBase seenRxBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.seen_rx_list_item, viewGroup, false);
        return new SeenRxViewHolder(seenRxBinding);
    }

    public void setItems(List<SeenRxDTO> items) {
        this.allItems = items;
        // A null argument gives allItems and items separate empty lists. Any filter pass still
        // running on the old allItems is then discarded by publishResults, because the reference
        // changed.
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        // Shows the whole new list even if filter text was entered earlier; the query is not
        // applied again here.
        setDisplayedItems(items);
    }

    public static class SeenRxViewHolder extends RecyclerView.ViewHolder {
        SeenRxItemBindingBase binding;

        public SeenRxViewHolder(SeenRxItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class SeenRxFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Reads allItems once, so the loop and the stale check in publishResults both refer to
            // the same list.
            List<SeenRxDTO> source = allItems;
            List<SeenRxDTO> filteredList = null;

            // With no query every item is shown: for 5 items, values is [source, source] and count
            // is 5.
            if (charSequence == null || charSequence.length() == 0) {
                results.values = new Object[] {source, source};
                results.count = source.size();
            } else {
                filteredList = new ArrayList<>();
                String filterText = charSequence.toString();
                for (SeenRxDTO item : source) {
                    if (matchesFilter(item, filterText)) {
                        filteredList.add(item);
                    }
                }
                results.values = new Object[] {source, filteredList};
                results.count = filteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // performFiltering stores the list it read and the matches. Results from a list that
            // setItems has since replaced are dropped.
            Object[] values = (Object[]) filterResults.values;
            if (values[0] != allItems) return;
            setDisplayedItems((List<SeenRxDTO>) values[1]);
        }

        /**
         * Tests, in order, the creator name, the creator code, the formatted creation date and the
         * formatted Rx count, and returns on the first hit. An item without a creator can still
         * match on date or count. A null item never matches.
         */
        private boolean matchesFilter(SeenRxDTO seenRx, String filterText) {
            if (seenRx == null) {
                return false;
            }

            if (seenRx.getCreatedBy() != null) {
                if (CommonUtils.containsText(seenRx.getCreatedBy().getName(), filterText)) return true;
                if (CommonUtils.containsText(seenRx.getCreatedBy().getCode(), filterText)) return true;
            }

            // The stored date is parsed and then formatted again, so the query is compared with
            // DateUtils' display form, not the raw value.
            String strCreatedAt = DateUtils.formatDate(DateUtils.parseDate(seenRx.getCreatedAt()));
            if (CommonUtils.containsText(strCreatedAt, filterText)) return true;

            String strRxCount = CommonUtils.formatNumber(seenRx.getRxCount());
            if (CommonUtils.containsText(strRxCount, filterText)) return true;

            return false;
        }
    }
}
