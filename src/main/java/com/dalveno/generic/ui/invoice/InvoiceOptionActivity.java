/*
 * Offers two buttons that open the invoice list in distributor or customer mode, passing this
 * screen's TYPE extra through unchanged. Each button's visibility follows its own view permission.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

public class InvoiceOptionActivity extends NavigableActivity {

  private Button distributorButton;
  private Button customerButton;

  /**
   * Taken from the launch extras and only forwarded to the list screen.
   */
  private String type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_invoice_option);
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      type = bundle.getString("TYPE");
    }
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    distributorButton.setOnClickListener(view -> onDistributorButtonClick(view));
    customerButton.setOnClickListener(view -> onCustomerButtonClick(view));
  }

  private void onDistributorButtonClick(View view) {
    openDistributorInvoices();
  }

  private void onCustomerButtonClick(View view) {
    openCustomerInvoices();
  }

  private void openDistributorInvoices() {
    // True selects distributor mode, the list screen's IS_PRIMARY.
    openInvoiceList(true);
  }

  private void openCustomerInvoices() {
    openInvoiceList(false);
  }

  private void openInvoiceList(boolean isPrimary) {
    Intent intent = new Intent(this, InvoiceListActivity.class);
    intent.putExtra("IS_PRIMARY", isPrimary);
    // Type is forwarded so the list can apply its default filter, such as the 7-day window for
    // invoices waiting for delivery.
    intent.putExtra("TYPE", type);
    startActivity(intent);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    distributorButton = findViewById(R.id.btn_distributor_invoice);
    customerButton = findViewById(R.id.btn_customer_invoice);
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Each button is shown or hidden by its own permission.
    setPermissionVisibility(distributorButton, Permission.VIEW_DISTRIBUTOR_INVOICE);
    setPermissionVisibility(customerButton, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
  }
}
