/*
 * Binds distributor records to list rows and narrows the rows by free-text search. Each row shows
 * an optional name, an optional code label and a circular image. The full list stays in
 * originalItems and the shown list in items, and getCount, getItem and getView read only items.
 * DistributorFilter scores each original distributor against the space-split query through
 * AmountAccumulator and keeps the ones that pass in sorted order. publishResults then swaps that
 * list into items and refreshes the view.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.helper.AmountAccumulator;
import com.dalveno.generic.model.ScoredValue;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * getItem and getCount are overridden to read items, so the list given to super stops being what
 * the rows show once a filter has run.
 */
public class DistributorAdapter extends ArrayAdapter<DistributorDTO> implements
        Filterable {

    private Context context;
    private LayoutInflater inflater;
    private DistributorFilter filter;
    /**
     * originalItems is the source every search runs against, and items is what is shown; both
     * start as the same list object.
     */
    private List<DistributorDTO> items;
    private List<DistributorDTO> originalItems;

    public DistributorAdapter(Context context, List<DistributorDTO> items) {
        super(context, R.layout.listitem_distributor, items);
        this.context = context;
        this.items = items;
        this.originalItems = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes one shared empty list, so getCount returns 0 and a search iterates
        // nothing.
        if (this.items == null) {
            this.items = new ArrayList<DistributorDTO>();
            this.originalItems = this.items;
        }
    }

    @Override
    public DistributorDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DistributorFilter();
        }
        return filter;
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so one distributor can have different ids before
        // and after a search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are inflated once, and their three views are cached in a ViewHolder tag that
        // recycled rows reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_distributor,
                    null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_distributor);
            holder.nameView = convertView.findViewById(R.id.tv_distributor_name);
            holder.codeView = convertView.findViewById(R.id.tv_distributor_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DistributorDTO distributor = getItem(position);
        // A recycled row still holds the previous distributor, so both texts are hidden and the
        // default image is set first, and each field is shown again only if this distributor has a
        // value. A null distributor therefore leaves a blank row with the default image.
        holder.nameView.setVisibility(View.GONE);
        holder.codeView.setVisibility(View.GONE);
        holder.imageView.setImageResource(R.drawable.ic_distributor);
        if (distributor != null) {
            // setting name
            if (CommonUtils.isNotEmpty(distributor.getName())) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(String.format("%s", distributor.getName()));
            }
            // setting code
            if (CommonUtils.isNotEmpty(distributor.getCode())) {
                holder.codeView.setVisibility(View.VISIBLE);
                holder.codeView.setText(String.format(convertView.getResources().getString(R.string.distributor_code_tv),
                        distributor.getCode()));
            }
            // setting image
            RequestCreator uploader = Picasso.get().load(CommonUtils.getImageUrl(distributor.getImage()));
            // The same default drawable shows while Picasso loads and when the load fails, and the
            // loaded image is cropped by CircleTransform.
            uploader.placeholder(context.getResources().getDrawable(R.drawable.ic_distributor));
            uploader.error(context.getResources().getDrawable(R.drawable.ic_distributor));
            uploader.transform(new CircleTransform());
            uploader.into(holder.imageView);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView codeView;
    }

    /**
     * Custom filter for Distributor list
     * Filter content in distributor list
     */
    public class DistributorFilter extends Filter {

        /**
         * Returns the score of the {@code keywords} in {@code DistributorDTO}
         */
        private double calculateScore(DistributorDTO distributor, String[] keywords) {
            // Name and code go into one accumulator built from the query words; a null distributor
            // adds nothing and gets the untouched accumulator's total.
            AmountAccumulator accumulator = new AmountAccumulator(keywords);
            if (distributor != null) {
                accumulator.accumulate(distributor.getName(), distributor.getCode());
            }
            return accumulator.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // if constraint is empty, return the original items
            List<DistributorDTO> filteredList;
            // An empty or null query restores the unfiltered list object itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = originalItems;
                filteredList = originalItems;
            } else {
                List<ScoredValue<DistributorDTO>> scoredValues = new ArrayList<>();
                String keywordsStr = constraint.toString();
                // Words are split on single spaces: "ab cd" gives ["ab", "cd"], while "ab  cd"
                // gives ["ab", "", "cd"].
                String[] keywords = keywordsStr.split(" ");
                for (DistributorDTO distributor : originalItems) {
                    double score = calculateScore(distributor, keywords);
                    if (CommonUtils.isGreater(score, 0)) {
                        scoredValues.add(new ScoredValue(distributor, score));
                    }
                }
                // Order comes from ScoredValue's own comparison, and collectValues turns the
                // sorted entries back into plain distributors.
                Collections.sort(scoredValues);
                filteredList = AmountAccumulator.collectValues(scoredValues);
                results.values = filteredList;
            }

            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread after performFiltering has run on a worker
            // thread, so items changes only here. A null result becomes an empty list.
            items = (List<DistributorDTO>) results.values;
            if (items == null) items = new ArrayList<>();
            notifyDataSetChanged();
        }

    }
}
