/*
 * Shows one customer's details, lets the user re-download them from the server, and offers a grid
 * of follow-up actions that depend on the user's permissions. The customer arrives as a
 * serializable intent extra in readIntentExtras and is held in the customer field, which
 * updateViews renders into the bound views. The sync menu item calls fetchCustomerDetails, which
 * asks CustomerApi for the customer by id. A valid reply replaces the field, redraws the views and
 * saves the customer through CustomerDao. Each action intent carries the customer as it was when
 * the menu grid was last rebuilt.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.api.CustomerApi;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.database.dao2.CustomerDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.model.IntentTabInfo;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerDetailsResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.common.MenuAdapter;
import com.dalveno.generic.ui.order.OrderAddActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.productReturn.ReturnAddActivity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.RequestCreator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.squareup.picasso.Picasso;

/**
 * Represents customer details activity
 */
public class CustomerDetailsActivity extends NavigableActivity {

  /**
   * Customer shown on screen; set from the intent extra (never left null there), replaced by each
   * successful server load, and attached to every action intent.
   */
  private CustomerDTO customer;

  // Views
  private TextView tvCustomerName;
  private TextView tvAddress;
  private TextView tvCustomerCode;
  private ImageView ivCustomer;
  private TextView tvMarket;
  private TextView tvCustomerMobile;
  private TextView tvCreditLimit;
  private TextView tvBalance;
  private TextView tvDue;
  private TextView tvCurrentMonthInvoicedAmount;
  private TextView tvCurrentMonthPaymentAmount;
  private RecyclerView recyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Only delegates; the screen is set up through the overridden hooks below.
    super.onCreate(savedInstanceState);

  }

  /**
   * Builds one tile per permitted action, in the fixed order add order, order list, location,
   * return; a user with none of these permissions gets an empty grid. The location tile appears if
   * either EDIT_CUSTOMER or UPDATE_CUSTOMER_LOCATION is granted. Intents are built here, so they
   * snapshot the current customer reference.
   */
  private List<IntentTabInfo> buildMenuItems() {
    List<IntentTabInfo> menuItems = new ArrayList<>();
    if (PermissionUtil.hasPermission(this, Permission.CREATE_SECONDARY_ORDER)) {
      IntentTabInfo infoAddOrder =
          new IntentTabInfo(getResources().getString(R.string.customer_menu_add_order),
              R.drawable.ic_order_add, buildAddOrderIntent());
      menuItems.add(infoAddOrder);
    }
    if (PermissionUtil.hasPermission(this, Permission.VIEW_SECONDARY_ORDER)) {
      IntentTabInfo infoOrderList =
          new IntentTabInfo(getResources().getString(R.string.customer_menu_order_list),
              R.drawable.ic_order_list, buildOrderListIntent());
      menuItems.add(infoOrderList);
    }
    if (PermissionUtil.hasPermission(this, Permission.EDIT_CUSTOMER)
        || PermissionUtil.hasPermission(this, Permission.UPDATE_CUSTOMER_LOCATION)) {
      IntentTabInfo infoLocation =
          new IntentTabInfo(getResources().getString(R.string.customer_menu_update_location),
              R.drawable.ic_location, buildUpdateLocationIntent());
      menuItems.add(infoLocation);
    }
    if (PermissionUtil.hasPermission(this, Permission.CREATE_CUSTOMER_RETURN)) {
      IntentTabInfo infoReturn = new IntentTabInfo(getResources().getString(R.string.customer_menu_return),
          R.drawable.ic_return, buildReturnIntent());
      menuItems.add(infoReturn);
    }
    return menuItems;
  }

  /**
   * Opens order entry in secondary (non-primary) mode for this customer.
   */
  private Intent buildAddOrderIntent() {
    Intent intent = new Intent(this, OrderAddActivity.class);
    intent.putExtra("IS_PRIMARY_ORDER", false);
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    return intent;
  }

  /**
   * Opens the order list filtered to this customer's history, again in secondary mode.
   */
  private Intent buildOrderListIntent() {
    Intent intent = new Intent(this, OrderListActivity.class);
    intent.putExtra("IS_PRIMARY_ORDER", false);
    intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_CUSTOMER");
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    return intent;
  }
  
  /**
   * This intent uses the key IS_PRIMARY, not IS_PRIMARY_ORDER like the order intents, so its key
   * must match what ReturnAddActivity reads.
   */
  private Intent buildReturnIntent() {
    Intent intent = new Intent(this, ReturnAddActivity.class);
    intent.putExtra("IS_PRIMARY", false);
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    return intent;
  }

  /**
   * The COMMAND extra tells the target screen to update both location and image.
   */
  private Intent buildUpdateLocationIntent() {
    Intent intent = new Intent(this, UpdateLocationAndImageActivity.class);
    intent.putExtra("COMMAND", "UPDATE_CUSTOMER_LOCATION_AND_IMAGE");
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    return intent;
  }

  /**
   * Joins the markets as "level: name" pairs separated by ", ", skipping null entries and using
   * dummy_string when a market has no level. For example, levels Zone and Area with names North
   * and East give "Zone: North, Area: East". A list rejected by CommonUtils.isNotEmpty yields an
   * empty string.
   */
  private String buildMarketText(List<MarketDTO> marketList) {
    StringBuilder sb = new StringBuilder();
    if (CommonUtils.isNotEmpty(marketList)) {
      for (MarketDTO market : marketList) {
        if (market == null) {
          continue;
        }
        String text = String.format("%s: %s",
            market.getMarketLevel() != null
                ? DialogUtils.getDisplayText(this, market.getMarketLevel().getName())
                : getResources().getString(R.string.dummy_string),
            DialogUtils.getDisplayText(this, market.getName()));
        // Adds the separator only before the second and later entries, so there is no leading or
        // trailing comma.
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(text);
      }
    }
    return sb.toString();
  }

  /**
   * Validates the reply in layers (common fields, data, customer), and each missing layer throws a
   * ResponseException that ends in the error dialog below.
   */
  private void onCustomerDetailsLoaded(CustomerDetailsResponse result) {
    try {
      // find & ensure common response data
      checkResponse(result);

      // find & ensure data is present in result
      CustomerDetailsResponseData data = result.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      // find & ensure customer is present in result
      CustomerDTO customer = data.getCustomer();
      if (customer == null) {
        throw new ResponseException("Customer");
      }
      // Assigns the field before updateViews, which reads this.customer; the local variable
      // shadows it.
      this.customer = customer;
      updateViews();
      // save or update customer
      CustomerDao customerDao = new CustomerDao(this);
      // Saving happens after the views are redrawn, so a save failure still leaves the new data on
      // screen but shows an error.
      customerDao.updateCustomer(customer);
    } catch (Exception e) {
      // Any failure, including a ResponseException, surfaces as an error dialog built from the
      // exception message.
      showMessageDialog(R.string.dialog_title_error, e.getMessage());
    }
  }

  private void setupRecyclerView() {
    recyclerView.setHasFixedSize(true);
    // Lays the action tiles out three per row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    MenuAdapter menuAdapter = new MenuAdapter(this, buildMenuItems());
    recyclerView.setAdapter(menuAdapter);
  }

  private void fetchCustomerDetails() {
    // A customer built as an empty placeholder in readIntentExtras has no id, so syncing silently
    // does nothing.
    if (customer == null || customer.getId() == null) {
      return;
    }
    Call<CustomerDetailsResponse> call =
        ApiClient.createRetrofit(this).create(CustomerApi.class).getCustomer(customer.getId());
    // Progress is shown before enqueueing, and both onResponse and onFailure hide it.
    showProgress();
    call.enqueue(new Callback<CustomerDetailsResponse>() {

      @Override
      public void onResponse(Call<CustomerDetailsResponse> call,
          Response<CustomerDetailsResponse> response) {
        hideProgress();

        int statusCode = response.code();
        // On 401 the token is refreshed and the user is told; the body is not parsed, so the user
        // must sync again to get data.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
          try {
            TokenRefresher.refresh(context);
            showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
          return;
        }

        // The body is used whenever the call succeeded or a body is present; otherwise the error
        // body is tried.
        if (response.isSuccessful() || response.body() != null) {
          CustomerDetailsResponse res = response.body();
          onCustomerDetailsLoaded(res);
        } else {
          // parse the error body as a regular response
          try {
            // The error body is read as the same response type with Jackson, so server error
            // payloads still pass through checkResponse and report their message.
            String json = response.errorBody().string();
            ObjectMapper objectMapper = new ObjectMapper();
            CustomerDetailsResponse res =
                objectMapper.readValue(json, CustomerDetailsResponse.class);
            onCustomerDetailsLoaded(res);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
        }

      }

      @Override
      public void onFailure(Call<CustomerDetailsResponse> call, Throwable t) {
        hideProgress();
        showMessageDialog(R.string.dialog_title_error, t.getMessage());
      }
    });
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Expects a CustomerDTO under CUSTOMER_DETAILS_KEY; a value of another type would fail this
      // cast.
      customer = (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
    }
    // Guarantees a non-null customer so updateViews can call its getters without null checks.
    if (customer == null) {
      customer = new CustomerDTO();
    }
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    tvCustomerName = findViewById(R.id.tv_customer_name);
    tvAddress = findViewById(R.id.tv_address);
    tvCustomerCode = findViewById(R.id.tv_customer_code);
    ivCustomer = findViewById(R.id.iv_customer);
    tvMarket = findViewById(R.id.tv_market);
    tvCustomerMobile = findViewById(R.id.tv_customer_mobile);
    tvCreditLimit = findViewById(R.id.tv_credit_limit);
    tvBalance = findViewById(R.id.tv_balance);
    tvDue = findViewById(R.id.tv_due);
    tvCurrentMonthInvoicedAmount = findViewById(R.id.tv_current_month_invoiced_amount);
    tvCurrentMonthPaymentAmount = findViewById(R.id.tv_current_month_payment_amount);
    recyclerView = findViewById(R.id.recycler_view);
  }

  @Override
  protected void updateViews() {
    super.updateViews();
    // The name is set only when it has text; otherwise the view keeps its previous or layout text.
    if (CommonUtils.hasText(customer.getCustomerName())) {
      tvCustomerName.setText(String.format("%s", customer.getCustomerName()));
    }
    // Address and code are formatted through string resource templates; null values are not
    // replaced with dummy_string here.
    tvAddress
        .setText(String.format(getResources().getString(R.string.customer_address_tv), customer.getAddress()));
    tvCustomerCode.setText(
        String.format(getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
    // Loads the customer image as a circle, showing ic_customer both while loading and if loading
    // fails.
    RequestCreator rc =
        Picasso.get().load(CommonUtils.getImageUrl(customer.getImage()));
    rc.placeholder(getResources().getDrawable(R.drawable.ic_customer));
    rc.error(getResources().getDrawable(R.drawable.ic_customer));
    rc.transform(new CircleTransform());
    rc.into(ivCustomer);
    tvMarket.setText(buildMarketText(customer.getMarketList()));
    tvCustomerMobile
        .setText(String.format(getResources().getString(R.string.common_mobile_tv),
            customer.getMobile() == null ? getResources().getString(R.string.dummy_string) : customer.getMobile()));
    tvCreditLimit.setText(String.format(getResources().getString(R.string.credit_limit_tv),
        customer.getCreditLimit() == null ? getResources().getString(R.string.dummy_string) : customer.getCreditLimit()));
    tvBalance.setText(String.format(getResources().getString(R.string.balance_tv),
        customer.getBalance() == null ? getResources().getString(R.string.dummy_string) : customer.getBalance()));
    tvDue.setText(String.format(getResources().getString(R.string.due_tv),
        customer.getDue() == null ? getResources().getString(R.string.dummy_string) : customer.getDue()));
    tvCurrentMonthInvoicedAmount.setText(DialogUtils.getFormattedAmountText(this,
        R.string.customer_current_month_invoiced_amount_tv, customer.getCurrentMonthInvoicedAmount()));
    tvCurrentMonthPaymentAmount.setText(DialogUtils.getFormattedAmountText(this,
        R.string.customer_current_month_payment_amount_tv, customer.getCurrentMonthPaymentAmount()));
    // Rebuilds the action grid on every redraw, so the intents carry the customer just loaded
    // rather than the one passed in.
    setupRecyclerView();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is the sync action handled by case 0 in onOptionsItemSelected.
    menu.add(0, 0, 0, getResources().getString(R.string.common_sync))
        .setIcon(R.drawable.baseline_sync_white_36).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 0:
        fetchCustomerDetails();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void initContent() {
    // Supplies the layout whose ids bindViews looks up.
    setContentView(R.layout.activity_customer_details);
  }

}
