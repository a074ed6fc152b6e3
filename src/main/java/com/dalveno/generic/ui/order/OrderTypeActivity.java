/*
 * Shows a menu of five buttons that each open another order screen: the saved-order list, or the
 * order list in one of four history modes (all, pending, approved, rejected). The IS_PRIMARY_ORDER
 * value read in onPreSetup is forwarded unchanged with every intent, together with an ORDER_TYPE
 * string naming the mode. initBase asks the local OrderDao for saved orders of that kind, and
 * loadData shows or hides each button using the primary or secondary permission set. The buttons
 * are looked up in onInitUi, so setupListeners and loadData need it to have run first.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.dao2.OrderDao;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

@Deprecated
public class OrderTypeActivity extends NavigableActivity {
    private Button savedOrderButton;
    private Button orderHistoryButton;
    /**
     * Defaults to true when the launching intent has no extras. It picks the permission set used
     * in loadData and the saved orders counted in initBase.
     */
    private boolean isPrimaryOrder = true;
    /**
     * True only when OrderDao returned a non-empty list for the current isPrimaryOrder. It is
     * passed with the create permission for the saved-order button.
     */
    private boolean hasSavedOrders = false;
    private Button pendingOrderButton;
    private Button approvedOrderButton;
    private Button rejectedOrderButton;

    private void openOrderHistory() {
        openOrderList("ORDER_HISTORY");
    }

    private void openPendingOrderHistory() {
        openOrderList("PENDING_ORDER_HISTORY");
    }

    private void openRejectedOrderHistory() {
        openOrderList("REJECTED_ORDER_HISTORY");
    }

    /**
     * Saved orders go to SavedOrderListActivity rather than OrderListActivity. ORDER_TYPE is fixed
     * to SAVED_ORDER, which that screen checks before it loads any rows.
     */
    private void openSavedOrders() {
        Intent intent = new Intent(this, SavedOrderListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
        intent.putExtra("ORDER_TYPE", "SAVED_ORDER");
        startActivity(intent);
    }

    private void onSavedOrderClick(View v) {
        openSavedOrders();
    }

    private void onOrderHistoryClick(View v) {
        openOrderHistory();
    }

    private void onPendingOrderClick(View v) {
        openPendingOrderHistory();
    }

    private void onApprovedOrderClick(View v) {
        openApprovedOrders();
    }

    private void onRejectedOrderClick(View v) {
        openRejectedOrderHistory();
    }

    /**
     * Shared by the four history buttons, which differ only in the ORDER_TYPE string; for example,
     * the pending button sends PENDING_ORDER_HISTORY.
     */
    private void openOrderList(String orderType) {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
        intent.putExtra("ORDER_TYPE", orderType);
        startActivity(intent);
    }

    private void openApprovedOrders() {
        openOrderList("APPROVED_ORDER_HISTORY");
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // Getting value from intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle that lacks the key also falls back to true, so a missing extra means
            // primary orders.
            isPrimaryOrder = bundle.getBoolean("IS_PRIMARY_ORDER", true);
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_type);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Each button field stays null until onInitUi assigns it, so this must run after onInitUi
        // or the first setOnClickListener throws.
        savedOrderButton.setOnClickListener(this::onSavedOrderClick);
        orderHistoryButton.setOnClickListener(this::onOrderHistoryClick);
        pendingOrderButton.setOnClickListener(this::onPendingOrderClick);
        approvedOrderButton.setOnClickListener(this::onApprovedOrderClick);
        rejectedOrderButton.setOnClickListener(this::onRejectedOrderClick);
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Reads isPrimaryOrder, so it sees the intent's value only if onPreSetup has already run;
        // otherwise the default true decides which saved orders are counted.
        hasSavedOrders = CommonUtils.isNotEmpty(new OrderDao(this).listOrdersByPrimary(isPrimaryOrder));
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        savedOrderButton = findViewById(R.id.btn_saved_order);
        orderHistoryButton = findViewById(R.id.btn_order_history);
        pendingOrderButton = findViewById(R.id.btn_order_pending);
        approvedOrderButton = findViewById(R.id.btn_order_approved);
        rejectedOrderButton = findViewById(R.id.btn_order_rejected);
    }

    @Override
    protected void loadData() {
        // Every button uses the primary permission when isPrimaryOrder is true and the secondary
        // one otherwise. The saved-order button checks a create permission together with
        // hasSavedOrders, while the four list buttons check only the view permission, so on a
        // secondary screen VIEW_SECONDARY_ORDER alone decides all four.
        super.loadData();
        // saved orders
        setPermissionVisibilityAnd(savedOrderButton,
                isPrimaryOrder ? Permission.CREATE_PRIMARY_ORDER
                        : Permission.CREATE_SECONDARY_ORDER,
                hasSavedOrders);
        // pending
        setPermissionVisibility(pendingOrderButton,
                isPrimaryOrder ? Permission.VIEW_PRIMARY_ORDER
                        : Permission.VIEW_SECONDARY_ORDER);
        // approved
        setPermissionVisibility(approvedOrderButton,
                isPrimaryOrder ? Permission.VIEW_PRIMARY_ORDER
                        : Permission.VIEW_SECONDARY_ORDER);
        // rejected
        setPermissionVisibility(rejectedOrderButton,
                isPrimaryOrder ? Permission.VIEW_PRIMARY_ORDER
                        : Permission.VIEW_SECONDARY_ORDER);
        // order history
        setPermissionVisibility(orderHistoryButton,
                isPrimaryOrder ? Permission.VIEW_PRIMARY_ORDER : Permission.VIEW_SECONDARY_ORDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
