/*
 * Lets the user review the products of an order against a distributor's current stock, edit
 * quantities and delete lines, then returns the edited OrderSummary to the caller. The summary
 * arrives and leaves through the "ORDER_DETAILS" extra. Each line is drawn as an inflated row in a
 * LinearLayout, and quantity edits are written straight into that line's DTO. A refresh asks
 * CurrentStockPresenter for the stock of the listed products at the order's distributor. The
 * result rebuilds a product-id-to-stock map and redraws every row. A long press deletes a line
 * after a confirmation dialog.
 */
package com.dalveno.generic.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.model.OrderSummary;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.presenter.stock.CurrentStockPresenter;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStockListActivity extends NavigableActivity implements ResultListener {
    private LinearLayout itemsContainer;
    private LinearLayout emptyLayout;
    private Button doneButton;
    private List<ProductStockDTO> productStocks;
    /**
     * Product id to stock quantity. A row whose product has no entry shows 0.
     */
    private Map<Long, Double> stockByProduct;
    private OrderSummary orderDetails;

    /**
     * Null or blank text gives 1, not 0. Text that fails to parse is logged and also gives 1. For
     * example "3" gives 3, while "abc", "2.5" and " 3" (the untrimmed space makes parseInt fail)
     * all give 1.
     */
    private int parseQuantity(String text) {
        int value = 1;
        if (!(text == null || text.trim().length() == 0)) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Sends back the summary with all quantity edits and deletions as RESULT_OK and closes the
     * screen. Only the done button reaches this.
     */
    private void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ORDER_DETAILS", orderDetails);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @SuppressLint("UseSparseArrays")
    private void buildStockMap() {
        stockByProduct = new HashMap<>();
        if (!CommonUtils.isEmpty(productStocks)) {
            for (ProductStockDTO ps : productStocks) {
                if (ps == null) continue;
                if (ps.getProduct().getId() == null) continue;
                if (ps.getQuantity() == null) ps.setQuantity(0.0);
                stockByProduct.put(ps.getProduct().getId(), ps.getQuantity());
            }
        }
    }

    //region - events
    private void onDoneClick(View view) {
        returnResult();
    }

    /**
     * Returns true so the long press is consumed.
     */
    private boolean onItemLongClick(int pos, View view) {
        confirmDelete(pos);
        return true;
    }

    private void onDeleteConfirmed(int pos, DialogInterface dialog, int which) {
        // Removes by the position captured when the row was built. refreshItems then rebuilds
        // every row, so the captured positions match the shortened list again.
        orderDetails.getOrderDetails().remove(pos);
        refreshItems();
    }
    //endregion

    private void refreshItems() {
        if (CommonUtils.isEmpty(orderDetails.getOrderDetails())) {
            emptyLayout.setVisibility(View.VISIBLE);
            itemsContainer.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            itemsContainer.setVisibility(View.VISIBLE);
            // Old rows are removed first so rebuilt rows are not appended after them.
            itemsContainer.removeAllViews();
            for (int idx = 0; idx < orderDetails.getOrderDetails().size(); idx++) {
                View itemView = createItemView(orderDetails.getOrderDetails().get(idx), idx);
                // A null entry gets no row, but the index still counts it, so each row's position
                // stays equal to its index in the list.
                if (itemView != null) {
                    itemsContainer.addView(itemView);
                }
            }
        }
    }

    private View createItemView(OrderDetailsBaseDTO orderDetails, int pos) {
        if (orderDetails == null) return null;
        View itemView = LayoutInflater.from(this).inflate(R.layout.listitem_order_stock, null);
        TextView productTextView = itemView.findViewById(R.id.tv_product);
        EditText quantityEditText = itemView.findViewById(R.id.et_quantity);
        TextView stockTextView = itemView.findViewById(R.id.tv_stock);

        // A null quantity becomes 0.0 on the DTO so there is always a number to format. Stock
        // falls back to 0 when the product is null or missing from the map.
        if (orderDetails.getQuantity() == null) orderDetails.setQuantity(0.0);
        Double stock = orderDetails.getProduct() == null
                ? null : stockByProduct.get(orderDetails.getProduct().getId());
        if (stock == null) stock = 0.0;

        if (orderDetails.getProduct() != null)
            productTextView.setText(
                    DialogUtils.getDisplayText(this, orderDetails.getProduct().getName())
            );

        quantityEditText.setText(
                DialogUtils.formatNumber(
                        this, R.string.common_double_to_int_tv, orderDetails.getQuantity()
                )
        );
        stockTextView.setText(
                DialogUtils.formatNumber(
                        this, R.string.common_double_to_int_tv, stock
                )
        );
        // The initial text is set before this listener is added, so it does not fire for it. After
        // that, every keystroke writes the parsed value into the DTO. Clearing the field stores 1,
        // as parseQuantity defines.
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int quantity = parseQuantity(s.toString());
                orderDetails.setQuantity((double) quantity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // pos is fixed at build time, which is why deletions redraw every row.
        itemView.setOnLongClickListener(view -> onItemLongClick(pos, view));
        return itemView;
    }

    private void confirmDelete(int pos) {
        // The warning names the product of the line at pos. Only the yes action has a handler, so
        // answering no leaves the list unchanged.
        String message = String.format(
                getResources().getString(R.string.order_add_product_delete_message),
                orderDetails.getOrderDetails().get(pos).getProduct().getName()
        );
        showYesNoMessageDialog(R.string.dialog_title_warning,
                message, (dialog, which) -> onDeleteConfirmed(pos, dialog, which), null
        );
    }


    /**
     * Request distributor stock
     */
    private void requestStock() {
        // A stock request needs a distributor with an id and at least one order line. Otherwise a
        // toast explains the problem and nothing is sent.
        if (orderDetails.getDistributor() == null || orderDetails.getDistributor().getId() == null) {
            showToast(R.string.order_add_validation_distributor);
            return;
        }
        if (CommonUtils.isEmpty(orderDetails.getOrderDetails())) {
            showToast(R.string.order_add_validation_product);
            return;
        }

        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setDistributorId(orderDetails.getDistributor().getId());
        // Only non-null product ids are sent, so lines with no product or no id are left out of
        // the stock query.
        List<Long> productIdList = new ArrayList<>();
        for (OrderDetailsBaseDTO details : orderDetails.getOrderDetails()) {
            if (details == null) continue;
            if (details.getProduct() == null) continue;
            if (details.getProduct().getId() == null) continue;
            productIdList.add(details.getProduct().getId());
        }
        searchCriteria.setProductIdList(productIdList);
        // This activity is the listener, so the stock list comes back through onResult.
        new CurrentStockPresenter(this, this).fetchCurrentStock(searchCriteria);
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderDetails = (OrderSummary) bundle.getSerializable("ORDER_DETAILS");
        }
        // With no extra, an empty summary is used, so later code never sees a null orderDetails.
        if (orderDetails == null) {
            orderDetails = new OrderSummary();
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        doneButton.setOnClickListener(this::onDoneClick);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Each refresh requests fresh stock. Its result redraws the rows.
        requestStock();
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Until a stock result arrives, productStocks is null. The map therefore starts empty and
        // every row shows 0 stock.
        buildStockMap();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        itemsContainer = findViewById(R.id.ll_data);
        emptyLayout = findViewById(R.id.ll_no_data);
        doneButton = findViewById(R.id.btn_done);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        refreshItems();
    }

    /**
     * Handles a result delivered by a presenter
     *
     * @param result result from the presenter
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // The stock list is cast without element checks, the map is rebuilt, and onDataLoad
        // redraws the rows with the new stock. Exceptions are printed and otherwise ignored.
        if (CommonUtils.isEqual(CurrentStockPresenter.requestId, result.getCode())) {
            try {
                productStocks = (List<ProductStockDTO>) result.getValue();
                buildStockMap();
                onDataLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_stock_list);
    }
}
