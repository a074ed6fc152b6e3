/*
 * Builds the invoice details screen by hand into one LinearLayout: a header row produced by the
 * invoice list adapter, then one TextView per detail line. The line list is taken from whichever
 * of the two invoice subtypes was passed.
 */
package com.dalveno.generic.ui.invoice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows one distributor or customer invoice, passed under INVOICE_DETAILS_KEY: the same summary as
 * its row in the invoice list, then one line per product with quantity and total.
 */
public class InvoiceDetailsActivity extends NavigableActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no extra, the method returns before any header or line view is added.
    OrderBaseDTO invoice = (OrderBaseDTO) getIntent().getSerializableExtra("INVOICE_DETAILS_KEY");
    if (invoice == null) {
      return;
    }
    LinearLayout container = findViewById(R.id.ll_invoice_lines);
    // The list adapter is wrapped around a one-item list so the header uses the same row view as
    // the invoice list. A null convertView makes getView build a new row.
    InvoiceListAdapter header = new InvoiceListAdapter(this, Collections.singletonList(invoice));
    container.addView(header.getView(0, null, container));
    // Only DistributorInvoiceDTO and CustomerInvoiceDTO carry detail lines. Any other OrderBaseDTO
    // leaves lines null, so only the header shows.
    List<? extends OrderDetailsBaseDTO> lines = null;
    if (invoice instanceof DistributorInvoiceDTO) {
      lines = ((DistributorInvoiceDTO) invoice).getInvoiceDetailList();
    } else if (invoice instanceof CustomerInvoiceDTO) {
      lines = ((CustomerInvoiceDTO) invoice).getCustomerInvoiceDetailList();
    }
    if (lines == null) {
      return;
    }
    // Null lines are skipped. A line without a product passes a null name to getDisplayText.
    for (OrderDetailsBaseDTO line : lines) {
      if (line == null) {
        continue;
      }
      TextView lineView = new TextView(this);
      // The product name, quantity and total fill the invoice_line_tv placeholders in that order.
      lineView.setText(getString(R.string.invoice_line_tv,
          DialogUtils.getDisplayText(this, line.getProduct() == null ? null : line.getProduct().getName()),
          AmountUtils.format(line.getQuantity()),
          AmountUtils.format(line.getTotalAmount())));
      container.addView(lineView);
    }
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_invoice_details);
  }
}
