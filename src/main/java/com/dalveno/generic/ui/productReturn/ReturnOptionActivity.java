/*
 * Menu screen with two buttons that open ReturnListActivity, for distributor returns (IS_PRIMARY
 * true) or for customer returns (false). The TYPE extra this screen was started with is forwarded
 * unchanged, so a pending-list entry point carries through to the list's default filter. loadData
 * shows or hides each button according to its view permission.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

public class ReturnOptionActivity extends NavigableActivity {

  private Button distributorReturnButton;
  private Button customerReturnButton;

  /**
   * TYPE from the launching intent; when it is absent it is null and is forwarded as null.
   */
  private String type;

  /**
   * View distributor returns
   * @param view view
   */
  private void onDistributorReturnClick(View view) {
    openDistributorReturns();
  }

  private void openDistributorReturns() {
    openReturnList(true);
  }

  /**
   * View customer returns
   * @param view view
   */
  private void onCustomerReturnClick(View view) {
    openCustomerReturns();
  }

  private void openCustomerReturns() {
    openReturnList(false);
  }

  /**
   * Started without a request code, so this screen gets no result back.
   */
  private void openReturnList(boolean isPrimary) {
    Intent intent = new Intent(this, ReturnListActivity.class);
    intent.putExtra("IS_PRIMARY", isPrimary);
    intent.putExtra("TYPE", type);
    startActivity(intent);
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      type = extras.getString("TYPE");
    }
  }

  @Override
  protected void onSetListeners() {
    super.onSetListeners();
    this.distributorReturnButton.setOnClickListener(v -> onDistributorReturnClick(v));
    this.customerReturnButton.setOnClickListener(v -> onCustomerReturnClick(v));
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    this.distributorReturnButton = (Button) findViewById(R.id.btn_distributor_return);
    this.customerReturnButton = (Button) findViewById(R.id.btn_customer_return);
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Each button is checked against its own permission.
    setPermissionVisibility(this.distributorReturnButton, Permission.VIEW_DISTRIBUTOR_RETURN);
    setPermissionVisibility(this.customerReturnButton, Permission.VIEW_CUSTOMER_RETURN);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_return_option);
  }
}
