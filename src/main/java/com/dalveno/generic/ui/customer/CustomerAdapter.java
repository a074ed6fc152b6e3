/*
 * Shows customers in a list row by row and narrows them by a typed search. getView binds each row
 * through a recycled ViewHolder with the customer's name, code, market text and a circular image.
 * CustomerFilter scores every customer in allCustomers against the space-separated keywords, keeps
 * those scoring above zero in ranked order, and swaps that list into customers. getCount, getItem
 * and getView all read customers. allCustomers keeps the full list, so an empty query brings it
 * back.
 */
package com.dalveno.generic.ui.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.helper.AmountAccumulator;
import com.dalveno.generic.model.ScoredValue;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerAdapter extends ArrayAdapter<CustomerDTO> implements Filterable {

    private Context context;
    /**
     * The list currently displayed; it is replaced on every filter result, so getItem positions
     * refer to it and not to allCustomers.
     */
    private List<CustomerDTO> customers;
    /**
     * The full unfiltered source; it starts as the same list object as customers and is not
     * reassigned after the constructor, so each filter pass searches everything.
     */
    private List<CustomerDTO> allCustomers;

    private CustomerAdapter.CustomerFilter filter;
    private LayoutInflater inflater;

    public CustomerAdapter(Context context, List<CustomerDTO> customers) {
        super(context, R.layout.listitem_customer, customers);

        this.context = context;
        this.customers = customers;
        this.allCustomers = customers;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null input becomes one shared empty list for both fields, so getCount returns 0
        // instead of throwing.
        if (this.customers == null) {
            this.allCustomers = this.customers = new ArrayList<CustomerDTO>();
        }
    }

    @Override
    public CustomerDTO getItem(int position) {
        return customers.get(position);
    }

    @Override
    public int getCount() {
        return this.customers.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every query goes through the same CustomerFilter instance.
        if (filter == null) {
            filter = new CustomerAdapter.CustomerFilter();
        }

        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomerAdapter.ViewHolder holder = null;

        // A new row inflates the layout and caches its four child views in a ViewHolder stored as
        // the tag; a recycled row reads the holder back and skips the lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.listitem_customer, null);

            holder = new CustomerAdapter.ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_customer);
            holder.name = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.code = (TextView) convertView.findViewById(R.id.tv_customer_code);
            holder.market = (TextView) convertView.findViewById(R.id.tv_market);

            convertView.setTag(holder);

        } else {
            holder = (CustomerAdapter.ViewHolder) convertView.getTag();
        }

        CustomerDTO customer = getItem(position);
        // Rows are recycled, so every optional field is hidden and the icon reset before binding;
        // otherwise a customer without a code would still show the previous row's code.
        holder.name.setVisibility(View.GONE);
        holder.code.setVisibility(View.GONE);
        holder.market.setVisibility(View.GONE);
        holder.icon.setImageResource(R.drawable.ic_customer);
        if (customer != null) {
            // name
            if (CommonUtils.hasText(customer.getCustomerName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(String.format("%s", customer.getCustomerName()));
            }
            // code
            if (CommonUtils.hasText(customer.getCustomerCode())) {
                holder.code.setVisibility(View.VISIBLE);
                holder.code.setText(String.format(convertView.getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
            }
            // market
            String marketText = buildMarketText(context, customer.getMarketList());
            if (CommonUtils.hasText(marketText)) {
                holder.market.setVisibility(View.VISIBLE);
                holder.market.setText(marketText);
            }
            // image
            RequestCreator rq = Picasso.get().load(CommonUtils.getImageUrl(customer.getImage()));
            rq.placeholder(context.getResources().getDrawable(R.drawable.ic_customer));
            rq.error(context.getResources().getDrawable(R.drawable.ic_customer));
            rq.transform(new CircleTransform());
            rq.into(holder.icon);
        }

        return convertView;
    }

    /**
     * Builds a comma separated "level: market" text for the given markets.
     */
    private String buildMarketText(Context context, List<MarketDTO> markets) {
        // Builds one "level: name" pair per non-null market and joins the pairs with ", "; a
        // market without a level uses the dummy_string resource as its level. Markets displayed as
        // (Zone, North) and (Area, East) give "Zone: North, Area: East". A null or empty list
        // gives "", which getView treats as no text, so the market view stays hidden.
        StringBuilder text = new StringBuilder();

        if (CommonUtils.isNotEmpty(markets)) {
            for (MarketDTO market : markets) {
                if (market != null) {

                    String marketLevel = market.getMarketLevel() != null
                            ? DialogUtils.getDisplayText(context, market.getMarketLevel().getName())
                            : context.getResources().getString(R.string.dummy_string);

                    String value = String.format("%s: %s", marketLevel,
                            DialogUtils.getDisplayText(context, market.getName()));
                    // The separator goes before every pair except the first, so the text never
                    // ends with a comma.
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(value);
                }
            }
        }

        return text.toString();
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView code;
        TextView market;
    }

    public class CustomerFilter extends Filter {

        /**
         * Scores one customer by feeding its name and code to an AmountAccumulator built from the
         * keywords; a null customer gets the total of an accumulator that was given nothing.
         */
        private double scoreCustomer(CustomerDTO customer, String[] keywords) {
            AmountAccumulator acc = new AmountAccumulator(keywords);
            if (customer != null) {
                acc.accumulate(customer.getCustomerName(), customer.getCustomerCode());
            }
            return acc.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // Any query that is neither null nor empty is ranked; the empty case goes to the else
            // branch and returns the full list.
            if (!(constraint == null || constraint.length() == 0)) {

                // Splitting on a single space turns "ab 12" into ["ab", "12"], while a double
                // space also yields an empty keyword.
                String[] keyWords = constraint.toString().split(" ");
                List<ScoredValue<CustomerDTO>> scoreBooks = new ArrayList<>();

                for (CustomerDTO customer : allCustomers) {
                    double points = scoreCustomer(customer, keyWords);
                    // Only customers scoring above zero are kept; they are ordered by
                    // ScoredValue's own comparison and then unwrapped back into plain customers.
                    if (CommonUtils.isGreater(points, 0.0)) {
                        scoreBooks.add(new ScoredValue<>(customer, points));
                    }
                }

                Collections.sort(scoreBooks);
                filterResults.values = AmountAccumulator.collectValues(scoreBooks);

            } else {
                filterResults.values = allCustomers;
            }
            // The count is taken from whichever list was chosen, so it always matches the
            // published values.
            filterResults.count = ((List<CustomerDTO>) filterResults.values).size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the UI thread, so swapping customers and notifying
            // here keeps the list view and the adapter in step; a null result becomes an empty
            // list.
            customers = (List<CustomerDTO>) results.values;
            if (customers == null) {
                customers = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
