/*
 * Lists the customers stored in the local database, narrows them as the user types in the search
 * box, and reacts to a tapped customer. When the SELECT_ONLY extra is true, the tapped customer is
 * returned to the caller as the activity result and the screen closes. Otherwise the customer is
 * opened in CustomerDetailsActivity. Users with the CREATE_CUSTOMER permission also get a menu
 * action that opens CustomerRequestActivity.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.dao2.CustomerDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Represents customer list activity
 */
public class CustomerListActivity extends NavigableActivity {

  /**
   * Filterable adapter over the customers loaded in bindViews; used by both the click handler and
   * the search box.
   */
  private CustomerAdapter adapter;

  /**
   * Picker mode flag; stays false unless the intent sets SELECT_ONLY.
   */
  private boolean selectOnly = false;

  // Views
  private ListView listView;
  private EditText etSearch;

  private void handleItemClick(int position) {
    // If the adapter was never created, the customer stays null and is still passed on as a null
    // extra.
    CustomerDTO customer = null;
    if (adapter != null) {
      customer = adapter.getItem(position);
    }
    // In picker mode the result is RESULT_OK with the customer under CUSTOMER_DETAILS_KEY, the
    // same key CustomerDetailsActivity reads.
    if (selectOnly) {
      Intent intent = new Intent();
      intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
      setResult(RESULT_OK, intent);
      this.finish();
    } else {
      // Open customer details
      Intent intent = new Intent(CustomerListActivity.this, CustomerDetailsActivity.class);
      intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
      startActivity(intent);
    }
  }

  private void openCustomerRequest() {
    Intent intent = new Intent(this, CustomerRequestActivity.class);
    startActivity(intent);
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // List item click
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleItemClick(position);
      }
    });
    // Search
    etSearch.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter != null) {
          // Re-filters on every keystroke with the whole current text.
          adapter.getFilter().filter(s.toString());
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {}
    });
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      selectOnly = extras.getBoolean("SELECT_ONLY", false);
    }
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    // Views
    listView = findViewById(R.id.list);
    etSearch = findViewById(R.id.et_search);
    // build customer list
    CustomerDao customerDao = new CustomerDao(this);
    // Customers are read from the database once here, so the list reflects the stored data at bind
    // time.
    adapter = new CustomerAdapter(this, customerDao.findAllCustomers());
    listView.setAdapter(adapter);
  }

  @Override
  protected void updateViews() {
    super.updateViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The add action exists only with CREATE_CUSTOMER; its id 0 matches case 0 below.
    final boolean canCreateCustomer = PermissionUtil.hasPermission(this, Permission.CREATE_CUSTOMER);
    if (canCreateCustomer) {
      menu.add(0, 0, 0, getResources().getString(R.string.customer_add_new))
          .setIcon(android.R.drawable.ic_menu_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 0:
        // Opens the new-customer request screen without waiting for a result.
        openCustomerRequest();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_customer_list);
  }

}
