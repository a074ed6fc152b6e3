/*
 * Renders invoice rows and filters them in memory by search text. The constructor stores the list
 * as both items (shown) and allItems (full); getItem and getCount read items. SearchFilter scans
 * allItems for the keyword and publishes its result back into items. getView fills a cached
 * ViewHolder, adding a customer line and distributor wording for customer invoices and taking
 * status from whichever invoice subtype the row is.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter extends ArrayAdapter<OrderBaseDTO> implements Filterable {

  private Context context;
  /**
   * Rows currently shown; starts as the same reference as allItems and is replaced by each filter
   * result.
   */
  private List<? extends OrderBaseDTO> items;
  /**
   * Full unfiltered list; every search starts from it.
   */
  private List<? extends OrderBaseDTO> allItems;
  private SearchFilter filter;
  private LayoutInflater inflater;

  public InvoiceListAdapter(Context context, List<? extends OrderBaseDTO> items) {
    // No data is handed to ArrayAdapter; the overridden getItem and getCount serve rows from items
    // instead.
    super(context, R.layout.listitem_invoice);
    this.context = context;
    this.items = items;
    this.allItems = items;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one shared empty list, so counting and filtering never hit null.
    if (this.items == null) {
      this.items = this.allItems = new ArrayList<>();
    }
  }

  @Override
  public OrderBaseDTO getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SearchFilter();
    }
    return filter;
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids shift whenever the filter changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Views are inflated and looked up once per recycled row, then reused through the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_invoice, null);
      holder = new ViewHolder();
      holder.customerView = convertView.findViewById(R.id.tv_customer);
      holder.distributorView = convertView.findViewById(R.id.tv_distributor);
      holder.createdByView = convertView.findViewById(R.id.tv_created_by);
      holder.dateView = convertView.findViewById(R.id.tv_date);
      holder.statusView = convertView.findViewById(R.id.tv_status);
      holder.totalView = convertView.findViewById(R.id.tv_total);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    OrderBaseDTO item = getItem(position);

    if (item != null) {
      // Placeholder text is used when the distributor or its name is missing.
      String distributorName = this.context.getResources().getString(R.string.dummy_string);
      if (item.getDistributor() != null && item.getDistributor().getName() != null) {
        distributorName = item.getDistributor().getName();
      }
      // setting customer name for Customer Invoices
      boolean isCustomerInvoice = (item instanceof CustomerInvoiceDTO);
      // Only customer invoices make the customer line visible and fill it with the customer name
      // or the placeholder.
      if (isCustomerInvoice) {
        CustomerInvoiceDTO customerInvoiceDTO = (CustomerInvoiceDTO) item;
        holder.customerView.setVisibility(View.VISIBLE);
        holder.customerView.setText(
            String.format(
                "%s",
                customerInvoiceDTO.getCustomer() != null
                    ? customerInvoiceDTO.getCustomer().getCustomerName()
                    : this.context.getResources().getString(R.string.dummy_string)));
        // For customer invoices the distributor name is wrapped in the order_distributor_name
        // format string; distributor invoices show the bare name.
        distributorName =
            String.format(
                context.getResources().getString(R.string.order_distributor_name), distributorName);
      }
      holder.distributorView.setText(String.format("%s", distributorName));

      if (item.getCreatedBy() != null && item.getCreatedBy().getName() != null) {
        holder.createdByView.setText(
            String.format(
                context.getResources().getString(R.string.order_created_by),
                item.getCreatedBy().getName()));
      } else {
        holder.createdByView.setText("");
      }
      if (item.getCreatedAt() != null) {
        holder.dateView.setText(
            String.format(
                this.context.getResources().getString(R.string.order_created_at),
                item.getCreatedAt()));
      } else {
        holder.dateView.setText("");
      }
      // Setting status
      String status = this.context.getResources().getString(R.string.dummy_string);
      if (item instanceof DistributorInvoiceDTO) {
        DistributorInvoiceDTO distributorInvoiceDTO = (DistributorInvoiceDTO) item;
        status = distributorInvoiceDTO.getStatus();
      } else if (isCustomerInvoice) {
        CustomerInvoiceDTO customerInvoiceDTO = (CustomerInvoiceDTO) item;
        status = customerInvoiceDTO.getStatus();
      }
      holder.statusView.setVisibility(View.VISIBLE);
      holder.statusView.setText(
          DialogUtils.formatLabel(context, R.string.common_status_tv, status));

      if (item.getTotalAmount() != null) {
        // The total is formatted with AmountUtils; a missing amount clears the field.
        holder.totalView.setText(String.format("%s", AmountUtils.format(item.getTotalAmount())));
      } else {
        holder.totalView.setText("");
      }
    }
    return convertView;
  }

  class ViewHolder {
    TextView customerView;
    TextView distributorView;
    TextView createdByView;
    TextView dateView;
    TextView statusView;
    TextView totalView;
  }

  public class SearchFilter extends Filter {

    /**
     * Tries distributor name, then customer name for customer invoices, then the formatted total,
     * then the creation date, returning true on the first hit. The total is formatted the same way
     * getView shows it, so the search matches the displayed text.
     */
    private boolean matches(OrderBaseDTO item, String keyword) {
      if (item == null) {
        return false;
      }
      if (item.getDistributor() != null
          && CommonUtils.containsText(item.getDistributor().getName(), keyword)) {
        return true;
      }
      // check matching for CustomerInvoiceDTO fields
      if (item instanceof CustomerInvoiceDTO) {
        CustomerInvoiceDTO customerInvoice = (CustomerInvoiceDTO) item;
        if (customerInvoice.getCustomer() != null
            && CommonUtils.containsText(customerInvoice.getCustomer().getCustomerName(), keyword)) {
          return true;
        }
      }
      if (CommonUtils.containsText(AmountUtils.format(item.getTotalAmount()), keyword)) {
        return true;
      }
      if (CommonUtils.containsText(item.getCreatedAt(), keyword)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults result = new FilterResults();
      int resultSize = 0;
      // An empty or null query restores allItems itself rather than a copy.
      if (constraint == null || constraint.length() == 0) {
        result.values = allItems;
        resultSize = allItems.size();
      } else {
        // Matching always runs over allItems, so shortening a query widens the results again
        // instead of narrowing the previous ones.
        List<OrderBaseDTO> filteredList = new ArrayList<>();
        for (OrderBaseDTO item : allItems) {
          if (matches(item, constraint.toString())) {
            filteredList.add(item);
          }
        }
        result.values = filteredList;
        resultSize = filteredList.size();
      }
      result.count = resultSize;
      return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Null results become an empty list so getCount stays safe; notifyDataSetChanged then
      // redraws the rows.
      items = (List<OrderBaseDTO>) results.values;
      if (items == null) {
        items = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }
}
