/*
 * Adapts a list of campaigns to rows showing name and start and end dates, and filters them by a
 * search string. Two list references are held: originalItems is the full list given at
 * construction and is never replaced, while items is what getCount, getItem and getView read. The
 * filter computes a matching sublist from originalItems, and publishResults swaps it into items,
 * so each search starts from the full list rather than narrowing the last result.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CampaignListAdapter extends ArrayAdapter<ProductCampaignDTO> implements Filterable {
    private List<ProductCampaignDTO> items;
    private Context context;
    private LayoutInflater inflater;
    private List<ProductCampaignDTO> originalItems;
    private CampaignListFilter filter;

    public CampaignListAdapter(Context context, List<ProductCampaignDTO> data) {
        // The parent class gets no data; counting and item lookup are overridden to use items
        // instead.
        super(context, R.layout.listitem_campaign);
        this.context = context;
        this.items = data;
        // Both fields start as the same list object, so with no filter applied the adapter shows
        // exactly the caller's list.
        this.originalItems = this.items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so size checks and iteration below never meet null.
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.originalItems = this.items;
        }
    }

    @Override
    public ProductCampaignDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CampaignListFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current, possibly filtered list, so they change when filtering
        // drops rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CampaignItemViewHolder holder = null;
        // Recycled rows reuse the holder stored in their tag, avoiding repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_campaign, null);
            holder = new CampaignItemViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.fromView = convertView.findViewById(R.id.tv_from);
            holder.toView = convertView.findViewById(R.id.tv_to);
            convertView.setTag(holder);
        } else {
            holder = (CampaignItemViewHolder) convertView.getTag();
        }
        // Get campaign item
        ProductCampaignDTO item = getItem(position);
        if (item != null) {
            holder.nameView.setText(DialogUtils.getDisplayText(context, item.getName()));
            holder.fromView.setText(DialogUtils.formatLabel(context, R.string.common_from_tv, item.getStartDate()));
            holder.toView.setText(DialogUtils.formatLabel(context, R.string.common_to_tv, item.getEndDate()));
        }
        return convertView;
    }

    public class CampaignListFilter extends Filter {

        /**
         * A campaign matches when its name, start date or end date contains the query according to
         * CommonUtils.containsText; null campaigns never match.
         */
        private boolean matchesQuery(ProductCampaignDTO dto, String query) {
            if (dto == null) return false;
            if (CommonUtils.containsText(dto.getName(), query)) return true;
            if (CommonUtils.containsText(dto.getStartDate(), query)) return true;
            if (CommonUtils.containsText(dto.getEndDate(), query)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query restores the full list instead of matching every row against
            // empty text.
            if (constraint == null || constraint.length() == 0) {
                results.values = originalItems;
                results.count = originalItems.size();
            } else {
                List<ProductCampaignDTO> filteredList = new ArrayList<ProductCampaignDTO>();
                // For a query "Win", a campaign named "Winter Deal" is kept, and one whose name
                // and dates lack that text is dropped.
                for (ProductCampaignDTO dto : originalItems) {
                    if (matchesQuery(dto, String.valueOf(constraint))) {
                        filteredList.add(dto);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<ProductCampaignDTO>) results.values;
            if (items == null) {
                items = new ArrayList<ProductCampaignDTO>();
            }
            notifyDataSetChanged();
        }

    }

    class CampaignItemViewHolder {
        TextView nameView;
        TextView fromView;
        TextView toView;
    }
}
