package com.dalveno.generic.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.ui.invoice.InvoiceListAdapter;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Rows of primary or secondary orders, shown and searched like invoice rows. An order saved on the
 * device has no approval status yet, so its status line is hidden.
 */
public class OrderAdapter extends InvoiceListAdapter {

  private boolean savedOrder;

  public OrderAdapter(Context context, List<? extends OrderBaseDTO> items) {
    super(context, items);
  }

  public void setSavedOrder(boolean savedOrder) {
    this.savedOrder = savedOrder;
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    if (savedOrder) {
      view.findViewById(R.id.tv_status).setVisibility(View.GONE);
    }
    return view;
  }
}
