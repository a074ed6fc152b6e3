/*
 * Lists returns in a ListView row layout and narrows them with a text search. The base
 * ArrayAdapter is given no objects, so getItem and getCount read the adapter's own list instead. A
 * filter run reads the full list and hands its matches to the main thread, which swaps the shown
 * list and refreshes the rows. getView hides the customer line for returns that have no customer.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of distributor or customer returns: customer, distributor, product, date, status and
 * quantity. allItems keeps the full list and items the rows shown; the search filter matches
 * customer, distributor, product or date.
 */
public class ReturnListAdapter extends ArrayAdapter<ReturnDTO> {

  /**
   * Starts as the same list as allItems and is replaced by each published filter result, so
   * positions passed to getItem refer to the filtered rows.
   */
  private List<? extends ReturnDTO> items;
  /**
   * Never reassigned, so every search starts again from the full set rather than narrowing the
   * previous result.
   */
  private final List<? extends ReturnDTO> allItems;
  private Filter filter;

  public ReturnListAdapter(Context context, List<? extends ReturnDTO> items) {
    // No objects go to the base class, which is why getItem and getCount below must be overridden
    // to read the adapter's own lists.
    super(context, R.layout.listitem_invoice);
    // A null list becomes an empty one, so getCount returns 0 and the filter loop has nothing to
    // match instead of throwing.
    this.allItems = items == null ? new ArrayList<>() : items;
    this.items = this.allItems;
  }

  @Override
  public ReturnDTO getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The id is the row's position in the current filtered list, so the same return gets a
    // different id after a search changes the rows.
    return position;
  }

  /**
   * Returns null both for a distributor return and for a customer return whose customer is unset;
   * getView uses that null to hide the customer line.
   */
  private static String customerName(ReturnDTO item) {
    if (item instanceof CustomerReturnDTO && ((CustomerReturnDTO) item).getCustomer() != null) {
      return ((CustomerReturnDTO) item).getCustomer().getCustomerName();
    }
    return null;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A recycled row is reused as is; every field below is set again so no text from a previous
      // item is left behind.
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_invoice, parent, false);
    }
    ReturnDTO item = getItem(position);
    Context context = getContext();
    String customer = customerName(item);
    TextView customerView = convertView.findViewById(R.id.tv_customer);
    customerView.setVisibility(customer == null ? View.GONE : View.VISIBLE);
    customerView.setText(DialogUtils.getDisplayText(context, customer));
    ((TextView) convertView.findViewById(R.id.tv_distributor)).setText(DialogUtils.getDisplayText(context,
        item.getDistributor() == null ? null : item.getDistributor().getName()));
    ((TextView) convertView.findViewById(R.id.tv_created_by)).setText(DialogUtils.getDisplayText(context,
        item.getProduct() == null ? null : item.getProduct().getName()));
    ((TextView) convertView.findViewById(R.id.tv_date)).setText(DialogUtils.getDisplayText(context, item.getCreatedAt()));
    ((TextView) convertView.findViewById(R.id.tv_status)).setText(
        DialogUtils.formatLabel(context, R.string.common_status_tv, item.getStatus()));
    ((TextView) convertView.findViewById(R.id.tv_total)).setText(AmountUtils.format(item.getQuantity()));
    return convertView;
  }

  @Override
  public Filter getFilter() {
    // Built on first use and then reused, so repeated searches share one Filter and its worker.
    if (filter == null) {
      filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
          List<ReturnDTO> matched = new ArrayList<>();
          for (ReturnDTO item : allItems) {
            // A null or empty query keeps every row, so clearing the search box restores the full
            // list.
            if (constraint == null || constraint.length() == 0 || matches(item, constraint.toString())) {
              matched.add(item);
            }
          }
          FilterResults results = new FilterResults();
          results.values = matched;
          results.count = matched.size();
          return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          // Filter calls this on the main thread, so replacing items and notifying here does not
          // race with getView reading the list.
          items = (List<ReturnDTO>) results.values;
          notifyDataSetChanged();
        }
      };
    }
    return filter;
  }

  private static boolean matches(ReturnDTO item, String keyword) {
    // A null entry matches no query and is left out of any non-empty search, though an empty query
    // still keeps it.
    if (item == null) return false;
    return CommonUtils.containsText(customerName(item), keyword)
        || (item.getDistributor() != null && CommonUtils.containsText(item.getDistributor().getName(), keyword))
        || (item.getProduct() != null && CommonUtils.containsText(item.getProduct().getName(), keyword))
        || CommonUtils.containsText(item.getCreatedAt(), keyword);
  }
}
