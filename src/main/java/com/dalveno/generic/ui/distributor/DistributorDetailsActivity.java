/*
 * Shows one distributor's contact details and account figures, plus a grid of permission-gated
 * shortcuts to order, return, location and stock screens. The distributor arrives as a serialized
 * DistributorDTO under the DISTRIBUTOR_DETAILS_KEY extra. initBase reads it and onInitUi binds the
 * views. onDataLoad, which needs both steps done, writes every field and rebuilds the shortcut
 * grid. The sync action calls fetchDetails, and its response goes through onDetailsLoaded, which
 * replaces the distributor, runs onDataLoad again and stores the record through DistributorDao.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.api.DistributorApi;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.database.dao2.DistributorDao;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.model.IntentTabInfo;
import com.dalveno.generic.response.DistributorDetailsResponse;
import com.dalveno.generic.response.DistributorDetailsResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.common.MenuAdapter;
import com.dalveno.generic.ui.customer.UpdateLocationAndImageActivity;
import com.dalveno.generic.ui.order.OrderAddActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.productReturn.ReturnAddActivity;
import com.dalveno.generic.ui.stock.StockListActivity;
import com.dalveno.generic.ui.stock.StockSetActivity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorDetailsActivity extends NavigableActivity {

    private TextView nameView;
    private TextView addressView;
    private TextView codeView;
    private ImageView imageView;
    private TextView mobileView;
    private TextView creditLimitView;
    private TextView balanceView;
    private TextView dueView;
    private TextView availableCreditLimitView;
    private TextView currentMonthInvoicedView;
    private TextView currentMonthPaymentView;
    private TextView previousMonthInvoicedView;
    private TextView previousMonthPaymentView;

    /**
     * Exactly one of these two icons is visible at a time, as set by setDetailsVisible.
     */
    private ImageView expandIcon;
    private ImageView collapseIcon;
    private RecyclerView recyclerView;

    /**
     * The distributor on screen is never null after initBase and is replaced whole when a refresh
     * succeeds. Every shortcut intent holds the value this field had when the grid was last built.
     */
    private DistributorDTO distributor;

    /**
     * Each shortcut is added only when the user holds its permission, and this order is the grid
     * order; the location shortcut needs either of two permissions. For example, a user with only
     * VIEW_PRIMARY_ORDER and VIEW_DISTRIBUTOR_STOCK gets two tiles in the first row of three:
     * order list, then stock list.
     */
    private List<IntentTabInfo> buildMenuItems() {
        List<IntentTabInfo> menuItems = new ArrayList<>();
        if (PermissionUtil.hasPermission(this, Permission.CREATE_PRIMARY_ORDER)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.distributor_menu_add_order),
                    R.drawable.ic_order_add,
                    createAddOrderIntent()));
        }
        if (PermissionUtil.hasPermission(this, Permission.VIEW_PRIMARY_ORDER)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.distributor_menu_order_list),
                    R.drawable.ic_order_list,
                    createOrderListIntent()));
        }
        if (PermissionUtil.hasPermission(this, Permission.EDIT_DISTRIBUTOR) || PermissionUtil.hasPermission(this, Permission.UPDATE_DISTRIBUTOR_LOCATION)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.distributor_menu_update_location),
                    R.drawable.ic_location,
                    createUpdateLocationIntent()));
        }
        if (PermissionUtil.hasPermission(this, Permission.CREATE_DISTRIBUTOR_RETURN)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.common_menu_return),
                    R.drawable.ic_return,
                    createReturnIntent()));
        }
        if (PermissionUtil.hasPermission(this, Permission.SET_DISTRIBUTOR_STOCK)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.distributor_menu_stock_set),
                    R.drawable.ic_stock_add,
                    createStockSetIntent()));
        }
        if (PermissionUtil.hasPermission(this, Permission.VIEW_DISTRIBUTOR_STOCK)) {
            menuItems.add(new IntentTabInfo(getResources().getString(R.string.distributor_menu_stock_list),
                    R.drawable.ic_stock_list,
                    createStockListIntent()));
        }
        return menuItems;
    }

    /**
     * Intents are built when the grid is built, not when a tile is tapped. Each one puts the
     * current distributor under the same key this screen reads it from, plus a flag or type string
     * for the target screen.
     */
    private Intent createAddOrderIntent() {
        Intent intent = new Intent(this, OrderAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", true);
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private Intent createOrderListIntent() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", true);
        intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_DISTRIBUTOR");
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private Intent createReturnIntent() {
        Intent intent = new Intent(this, ReturnAddActivity.class);
        intent.putExtra("IS_PRIMARY", true);
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private Intent createStockListIntent() {
        Intent intent = new Intent(this, StockListActivity.class);
        intent.putExtra("TYPE", "DISTRIBUTOR_STOCK_LIST");
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private Intent createStockSetIntent() {
        Intent intent = new Intent(this, StockSetActivity.class);
        intent.putExtra("TYPE", "STOCK_SET");
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private Intent createUpdateLocationIntent() {
        Intent intent = new Intent(this, UpdateLocationAndImageActivity.class);
        intent.putExtra("COMMAND", "UPDATE_DISTRIBUTOR_LOCATION_AND_IMAGE");
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return intent;
    }

    private void collapseDetails() {
        setDetailsVisible(false);
    }

    private void onDetailsLoaded(DistributorDetailsResponse response) {
        try {
            // A missing data block or distributor throws a ResponseException named after the
            // missing part. Any failure before the assignment below leaves the current distributor
            // and the screen unchanged and shows its message in an error dialog.
            checkResponse(response);
            DistributorDetailsResponseData data = response.getData();
            if (data == null) throw new ResponseException("Data");
            DistributorDTO distributor = data.getDistributor();
            if (distributor == null) throw new ResponseException("Distributor");
            // The screen is redrawn before the local save, so if saving throws, the new values are
            // already visible and the error dialog still appears.
            this.distributor = distributor;
            onDataLoad();

            // save distributor to local database
            DistributorDao distributorDao = new DistributorDao(this);
            distributorDao.updateDistributor(distributor);

        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void expandDetails() {
        setDetailsVisible(true);
    }

    /**
     * The expand icon is visible exactly when the details are hidden, and the collapse icon when
     * they are shown. Only address, mobile and the four monthly figures are toggled; name, code,
     * image, credit limit, balance, due and available credit are left as they are.
     */
    private void setDetailsVisible(boolean visible) {
        setViewVisible(expandIcon, !visible);
        setViewVisible(collapseIcon, visible);

        setViewVisible(addressView, visible);
        setViewVisible(mobileView, visible);
        setViewVisible(currentMonthInvoicedView, visible);
        setViewVisible(currentMonthPaymentView, visible);
        setViewVisible(previousMonthInvoicedView, visible);
        setViewVisible(previousMonthPaymentView, visible);
    }

    private void dialMobile() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Nothing happens when no mobile number is known, and the distributor itself is never null
        // here because initBase always sets one.
        if (this.distributor.getMobile() != null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + this.distributor.getMobile()));
            startActivity(callIntent);
        }
    }

    private void onMobileClicked(View view) {
        dialMobile();
    }

    private void onExpandClicked(View view) {
        expandDetails();
    }

    private void onCollapseClicked(View view) {
        collapseDetails();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Shortcuts are laid out three per row. A new MenuAdapter is built on every data load, so
        // the tiles and their intents follow the latest distributor and permissions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(this, buildMenuItems());
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * fetches distributor details
     */
    private void fetchDetails() {
        // Without a distributor id there is nothing to ask for, so no call is made. Because
        // showProgress comes after this check, no progress indicator is left open.
        if (distributor == null || distributor.getId() == null) return;
        Retrofit retrofit = ApiClient.createRetrofit(this);
        Call<DistributorDetailsResponse> call = retrofit.create(DistributorApi.class).getDistributor(distributor.getId());
        showProgress();
        call.enqueue(new Callback<DistributorDetailsResponse>() {
            @Override
            public void onResponse(Call<DistributorDetailsResponse> call, Response<DistributorDetailsResponse> response) {
                // Progress is hidden first, so every outcome below, including the error paths,
                // closes it.
                hideProgress();
                try {
                    // On 401 the token is refreshed and the user is told, but the request is not
                    // retried; the user has to sync again.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        DistributorDetailsResponse distributorDetailsResponse = response.body();
                        onDetailsLoaded(distributorDetailsResponse);
                    } else {
                        // A non-success response without a body is parsed from the error body as
                        // the same response type, so the server's message can reach the error
                        // dialog in onDetailsLoaded. If the error body is missing or cannot be
                        // parsed, the exception is printed and its message is shown in an error dialog.
                        String failedResponseStr = response.errorBody().string();
                        ObjectMapper om = new ObjectMapper();
                        DistributorDetailsResponse distributorDetailsResponse = om.readValue(failedResponseStr, DistributorDetailsResponse.class);
                        onDetailsLoaded(distributorDetailsResponse);
                    }
                } catch (Exception ex) {
                    // Failures while reading or parsing the error body, as well as anything thrown
                    // here, end in an error dialog.
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DistributorDetailsResponse> call, Throwable t) {
                hideProgress();
                // Transport failures, such as no connection, arrive here with Retrofit's throwable
                // instead of a response.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the mobile text opens the dialer, and the two icons switch the secondary fields
        // on and off.
        mobileView.setOnClickListener(v -> onMobileClicked(v));
        expandIcon.setOnClickListener(v -> onExpandClicked(v));
        collapseIcon.setOnClickListener(v -> onCollapseClicked(v));
    }

    @Override
    protected void initBase() {
        super.initBase();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra must hold a DistributorDTO; any other serializable under this key fails
            // the cast.
            distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        }
        // Missing extras or a missing key still leave an empty DistributorDTO, so onDataLoad and
        // the click handlers never read fields from a null distributor.
        if (this.distributor == null) {
            this.distributor = new DistributorDTO();
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_distributor_details);
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        nameView = findViewById(R.id.tv_distributor_name);
        addressView = findViewById(R.id.tv_address);
        codeView = findViewById(R.id.tv_distributor_code);
        imageView = findViewById(R.id.iv_distributor);
        mobileView = findViewById(R.id.tv_mobile);
        creditLimitView = findViewById(R.id.tv_credit_limit);
        balanceView = findViewById(R.id.tv_balance);
        dueView = findViewById(R.id.tv_due);
        availableCreditLimitView = findViewById(R.id.tv_available_credit_limit);
        currentMonthInvoicedView = findViewById(R.id.tv_current_month_invoiced_amount);
        currentMonthPaymentView = findViewById(R.id.tv_current_month_payment_amount);
        previousMonthInvoicedView = findViewById(R.id.tv_previous_month_invoiced_amount);
        previousMonthPaymentView = findViewById(R.id.tv_previous_month_payment_amount);
        expandIcon = findViewById(R.id.iv_expand);
        collapseIcon = findViewById(R.id.iv_collapse);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // The name is written only when it is non-empty, so otherwise the layout's own text stays.
        // Address and code are always formatted, even when their values are null.
        if (CommonUtils.isNotEmpty(distributor.getName()))
            nameView.setText(String.format("%s", distributor.getName()));
        addressView.setText(String.format(getResources().getString(R.string.distributor_address_tv),
                distributor.getAddress()));
        codeView.setText(String.format(getResources().getString(R.string.distributor_code_tv), distributor.getCode()));
        RequestCreator uploader = Picasso.get().load(CommonUtils.getImageUrl(distributor.getImage()));
        uploader.placeholder(getResources().getDrawable(R.drawable.ic_distributor));
        uploader.error(getResources().getDrawable(R.drawable.ic_distributor));
        uploader.transform(new CircleTransform());
        uploader.into(imageView);
        // A null mobile shows the dummy string resource inside the mobile label.
        mobileView.setText(String.format(getResources().getString(R.string.common_mobile_tv),
                distributor.getMobile() == null ? getResources().getString(R.string.dummy_string) : distributor.getMobile()));
        creditLimitView.setText(DialogUtils.formatLabel(this, R.string.distributor_credit_limit_tv,
                DialogUtils.formatAmount(this, distributor.getCreditLimit())));
        balanceView.setText(DialogUtils.formatLabel(this, R.string.distributor_balance_tv, DialogUtils.formatAmount(this, distributor.getBalance())));
        dueView.setText(DialogUtils.formatLabel(this, R.string.distributor_due_tv, DialogUtils.formatAmount(this, distributor.getDue())));
        // calculate available credit limit
        double creditLimit = 0;
        // Available credit is credit limit plus balance, each counted as 0 when null. A limit of
        // 50000 and a balance of -12000 give 38000, and a null limit with a balance of 500 gives
        // 500.
        if (distributor.getCreditLimit() != null) creditLimit = distributor.getCreditLimit();
        if (distributor.getBalance() != null) creditLimit += distributor.getBalance();
        availableCreditLimitView.setText(DialogUtils.formatLabel(this,
                R.string.distributor_available_credit_limit_tv, DialogUtils.formatAmount(this, creditLimit)));
        // this month's invoiced amount
        currentMonthInvoicedView.setText(DialogUtils.getFormattedAmountText(this,
                R.string.distributor_current_month_invoiced_amount_tv,
                distributor.getCurrentMonthInvoicedAmount()));
        // this month's payment
        currentMonthPaymentView.setText(DialogUtils.getFormattedAmountText(this,
                R.string.distributor_current_month_payment_amount_tv,
                distributor.getCurrentMonthPaymentAmount()));
        // last month's invoiced amount
        previousMonthInvoicedView.setText(DialogUtils.getFormattedAmountText(this,
                R.string.distributor_previous_month_invoiced_amount_tv,
                distributor.getPreviousMonthInvoicedAmount()));
        // last month's payment
        previousMonthPaymentView.setText(DialogUtils.getFormattedAmountText(this,
                R.string.distributor_previous_month_payment_amount_tv,
                distributor.getPreviousMonthPaymentAmount()));
        // setup recyclerView
        setupRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sync action uses item id 0, which onOptionsItemSelected matches to start
        // fetchDetails, and it is always shown in the app bar.
        menu.add(0, 0, 0, getResources().getString(R.string.common_sync)).setIcon(R.drawable.baseline_sync_white_36).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only id 0 is handled here; every other item goes to the base class.
        switch (item.getItemId()) {
            case 0:
                fetchDetails();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
