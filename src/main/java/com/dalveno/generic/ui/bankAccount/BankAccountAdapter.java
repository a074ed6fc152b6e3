/*
 * Serves bank accounts to a list view, showing each row's bank name or a placeholder string when
 * the name has no text. getItem and getCount read the adapter's own items list rather than
 * ArrayAdapter's storage. allItems keeps the full list. BankAccountFilter builds a scored, sorted
 * subset of allItems on Filter's worker thread, and publishResults swaps that subset into items on
 * the UI thread, then notifies the view.
 */
package com.dalveno.generic.ui.bankAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.helper.AmountAccumulator;
import com.dalveno.generic.model.ScoredValue;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A custom adapter as a data provider for bank accounts, with search filtering
 */
public class BankAccountAdapter extends ArrayAdapter<BankAccountDTO> implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The rows currently shown; replaced on every filter pass.
     */
    private List<? extends BankAccountDTO> items;
    /**
     * The unfiltered source that every search starts from; it begins as the same reference as
     * items.
     */
    private List<? extends BankAccountDTO> allItems;
    private BankAccountFilter filter;

    /**
     * Constructor
     *
     * @param context context
     * @param items   bank accounts to show
     */
    public BankAccountAdapter(Context context, List<? extends BankAccountDTO> items) {
        // Only the layout reaches the superclass, so its own storage stays empty and the getItem
        // and getCount overrides are what supply rows.
        super(context, R.layout.listitem_bank_account);
        this.context = context;
        this.items = items;
        this.allItems = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.items == null) {
            // A null list becomes one shared empty list, so getCount returns 0 instead of
            // throwing.
            this.items = this.allItems = new ArrayList<>();
        }
    }

    @Override
    public BankAccountDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused by later searches.
        if (filter == null) {
            filter = new BankAccountFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same account gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BankAccountViewHolder viewHolder;
        // Recycled rows carry their holder in the view tag, so lookups only happen on first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_bank_account, null);
            viewHolder = new BankAccountViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_bank_name);
            TextView branchAddress = view.findViewById(R.id.tv_bank_branch);
            TextView accountNumber = view.findViewById(R.id.tv_bank_account_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BankAccountViewHolder) view.getTag();
        }
        BankAccountDTO bankAccount = getItem(position);
        if (bankAccount != null) {
            // Fallback text for accounts whose bank name is empty or missing.
            String dummy = context.getResources().getString(R.string.dummy_string);
            String bankName = CommonUtils.hasText(bankAccount.getBankName()) ? bankAccount.getBankName() : dummy;
            viewHolder.nameView.setText(String.format("%s", bankName));
        }
        return view;
    }

    /**
     * A class to keep the views of a bank account row in layout
     */
    class BankAccountViewHolder {
        TextView nameView;
    }

    /**
     * An inner class for filtering bank accounts in adapter
     */
    public class BankAccountFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            List<? extends BankAccountDTO> filteredItems;
            // A null or empty query restores allItems unchanged.
            if (constraint != null && constraint.length() != 0) {
                // collect filtered items with score...
                List<ScoredValue<BankAccountDTO>> scoredCompanies = new ArrayList<>();
                for (BankAccountDTO e : allItems) {
                    // The query is split on single spaces, e.g. "city bank" gives ["city",
                    // "bank"].
                    double score = computeScore(e,constraint.toString().split(" "));
                    // Accounts whose score compares as 0 are left out of the results.
                    if (CommonUtils.isNotEqual(score, 0)) {
                        scoredCompanies.add(new ScoredValue<BankAccountDTO>(e, score));
                    }
                }
                // sort by score...
                Collections.sort(scoredCompanies);
                filteredItems = AmountAccumulator.collectValues(scoredCompanies);
                result.values = filteredItems;
            } else {
                result.values = allItems;
                filteredItems = allItems;
            }
            result.count = filteredItems.size();
            return result;
        }

        /**
         * Compute score of a bank account
         *
         * @param bankAccount bank account's instance
         * @param keyWords   searched words
         * @return accumulated amounts of content of values containing the search words
         */
        private double computeScore(BankAccountDTO bankAccount, String[] keyWords) {
            // The total comes from an AmountAccumulator built from the keywords.
            AmountAccumulator accumulator = new AmountAccumulator(keyWords);
            return accumulator.getTotal();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread, so items only changes there, and a null result becomes an
            // empty list to keep getCount safe.
            items = (List<BankAccountDTO>) results.values;
            if (items == null) {
                items = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
