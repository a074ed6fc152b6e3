/*
 * Offers two buttons that open an order list for distributor (primary) or customer (secondary)
 * orders. It forwards the ORDER_TYPE it received together with an IS_PRIMARY_ORDER flag. Hooks
 * from NavigableActivity read ORDER_TYPE, decide whether the saved-order list is the target, find
 * the buttons, relabel them for approval or invoice modes, and set their visibility from
 * permissions.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import androidx.appcompat.app.ActionBar;

public class OrderOptionActivity extends NavigableActivity {
    private Button distributorButton;
    private Button customerButton;
    private boolean savedOrder;
    /**
     * From the intent. "SAVED_ORDER" switches the target activity and the required permissions.
     * "PENDING_ORDER_HISTORY" and "ORDER_WAITING_FOR_INVOICE" change the labels. Any other value
     * keeps the layout's text.
     */
    private String orderType;

    private void openPrimaryOrder() {
        openOrderList(true);
    }

    /**
     * The target is SavedOrderListActivity when savedOrder is true, and OrderListActivity
     * otherwise. orderType is forwarded unchanged, even if it is null.
     */
    private void openOrderList(boolean primaryOrder) {
        Intent targetIntent = new Intent();
        targetIntent.setClass(
                this, savedOrder ? SavedOrderListActivity.class : OrderListActivity.class
        );
        targetIntent.putExtra("IS_PRIMARY_ORDER", primaryOrder);
        targetIntent.putExtra("ORDER_TYPE", orderType);
        startActivity(targetIntent);
    }

    //region - events
    private void onDistributorClick(View view) {
        openPrimaryOrder();
    }

    private void onCustomerClick(View view) {
        openSecondaryOrder();
    }

    private void openSecondaryOrder() {
        openOrderList(false);
    }
    //endregion

    //region - base
    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getString("ORDER_TYPE");
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        distributorButton.setOnClickListener(this::onDistributorClick);
        customerButton.setOnClickListener(this::onCustomerClick);
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Derived from orderType, so onPreSetup must already have read the extras.
        savedOrder = CommonUtils.isEqual(orderType, "SAVED_ORDER");
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        distributorButton = findViewById(R.id.btn_distributor_order);
        customerButton = findViewById(R.id.btn_customer_order);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Approval mode only changes the button texts. Invoice mode also retitles the action bar
        // when one exists.
        if(CommonUtils.isEqual(orderType, "PENDING_ORDER_HISTORY")) {
            distributorButton.setText(R.string.order_option_distributor_order_approve);
            customerButton.setText(R.string.order_option_customer_order_approve);
        } else if(CommonUtils.isEqual(orderType, "ORDER_WAITING_FOR_INVOICE")) {
            //show the invoice option title
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(R.string.title_activity_invoice_option);

            distributorButton.setText(R.string.order_option_distributor_invoice_create);
            customerButton.setText(R.string.order_option_customer_invoice_create);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // In saved-order mode the buttons depend on create permissions. In every other mode they
        // depend on view permissions.
        setPermissionVisibility(distributorButton, savedOrder ?
                Permission.CREATE_PRIMARY_ORDER : Permission.VIEW_PRIMARY_ORDER);
        setPermissionVisibility(customerButton, savedOrder ?
                Permission.CREATE_SECONDARY_ORDER : Permission.VIEW_SECONDARY_ORDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_option);
    }
    //endregion
}
