/*
 * Lets the user edit an existing primary or secondary order received as an intent extra, then send
 * the edited order back to the server. The order's lines are copied into one working list that
 * every part of the screen reads and writes: product rows, editable quantity and discount cells,
 * the totals, the stock check screen and the submit payloads. Campaign offers are loaded by
 * sending a draft order through a presenter or loader, whose answer arrives in onResult and opens
 * a dialog where one campaign is picked per group. Changing the lines clears the campaign state,
 * so offers must be previewed again. Submitting uses Retrofit; a valid response shows a success
 * dialog that closes the screen with RESULT_OK.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.presenter.order.PrimaryOrderDetailsPresenter;
import com.dalveno.generic.j.secondaryorder.SecondaryOrderDetailsLoader;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OfferProductDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.PrimaryOrderDetailDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.SecondaryOrderDetailDTO;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.OrderType;
import com.dalveno.generic.enums.UserRole;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.PermissionHelper2;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.model.OrderSummary;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.campaign.CampaignListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements ResultListener so that PrimaryOrderDetailsPresenter and SecondaryOrderDetailsLoader
 * can hand back the campaign preview through onResult.
 */
public class OrderEditActivity extends NavigableActivity implements ResultListener {

    /**
     * Used only to tag the debug log of clicked campaign radio button ids.
     */
    private static String TAG = OrderEditActivity.class.getName();

    /**
     * Both request codes are matched in onActivityResult to tell a product selection result from a
     * stock check result.
     */
    private static final int REQUEST_CODE_OPEN_PRODUCT_SELECTION = 101;
    private static final int REQUEST_CODE_OPEN_STOCK_CHECK = 1010;

    // cell types of the editable product line cells
    private static final int QUANTITY_CELL_TAG = 701;
    /**
     * These tags are passed as the inputType argument of createEditableCell; they are not Android
     * input types but choose both the keyboard type and which line field the cell's watcher
     * writes.
     */
    private static final int DISCOUNT_CELL_TAG = 702;

    // data section

    // preference
    private boolean calculateVatOnDeclared;
    /**
     * Only consulted when calculateVatOnDeclared is false, so if both settings are on, VAT is
     * taken on the undiscounted subtotal.
     */
    private boolean calculateVatOnDiscounted;
    /**
     * Chooses the base for the additional discount percentage: true uses the sum of line totals
     * (after line discount and VAT), false uses the sum of line subtotals (price times quantity).
     */
    private boolean additionalDiscountOnTotal;
    /**
     * When false, the additional discount section is hidden and updateTotals counts the discount
     * as zero whatever the input holds.
     */
    private boolean applyAdditionalDiscount;
    /**
     * When false, the adjustment section is hidden and updateTotals counts the adjustment as zero.
     */
    private boolean applyAdjustment;
    /**
     * Only controls whether the stock check button is shown.
     */
    private boolean checkStock;

    /**
     * Chooses the detail DTO subclass for new lines, the config key of each setting, the API used
     * on submit, and whether the customer views are shown.
     */
    private boolean isPrimary;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    /**
     * The order as received; its lines are copied into orderDetails, its header fields fill the
     * top section, and its id and order type are reused in every request.
     */
    private OrderBaseDTO order;

    /**
     * Working line list. A line's position here is its identity for the row listeners, so deletion
     * only flags a line and never removes it, which keeps every captured index valid.
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    /**
     * Free-product lines shown in the campaign section: filled from lines already carrying a
     * campaign in renderProductList, or built from the chosen campaigns in
     * collectSelectedCampaigns.
     */
    private List<OrderDetailsBaseDTO> campaignDetails;

    /**
     * Nothing in this class assigns other values, so the preview requests carry 0 for both
     * coordinates.
     */
    private Double latitude = 0d;
    private Double longitude = 0d;

    /**
     * One entry per campaign group in dialog order, null where no option was checked; sent with
     * the submitted order.
     */
    private List<ProductCampaignDTO> selectedCampaigns;
    /**
     * Campaigns whose ids are pre-checked when the dialog opens: seeded from lines that already
     * carry a campaign, then replaced by the user's latest choice.
     */
    private List<ProductCampaignDTO> campaignSelections;

    // campaign selection
    private List<List<ProductCampaignDTO>> campaignPreviewList;
    /**
     * Parallel to campaignPreviewList: the list at index i holds the radio buttons of group i,
     * used to keep one choice per group and to read the choices back.
     */
    private List<List<RadioButton>> campaignRadioButtons;

    // View Section

    // top section
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView createdByView;
    private TextView createdAtView;
    private TextView approvedByView;
    private TextView approvedAtView;

    // product section
    private ImageView addItemButton;
    private LinearLayout productListLayout;
    private TextView totalPriceView;

    // additional discount
    private LinearLayout additionalDiscountLayout;
    private EditText additionalDiscountInput;
    private TextView additionalDiscountView;

    // adjustment
    private LinearLayout adjustmentLayout;
    private EditText adjustmentInput;
    /**
     * Makes the discount and adjustment inputs take the order's saved values only on the first
     * render; later renders would otherwise overwrite what the user typed.
     */
    private boolean amountInputsFilled;
    private TextView netPayableView;

    private Button checkStockButton;

    // campaign
    private LinearLayout campaignLayout;
    private LinearLayout campaignProductListLayout;
    private Button campaignPreviewButton;

    // comment/remarks

    private TextView commentView;

    // submit section
    private Button submitButton;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_edit);
    }

    @Override
    protected void initBundle() {
        super.initBundle();

        // With no extras, isPrimary stays false and order stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPrimary = bundle.getBoolean("IS_PRIMARY_ORDER", false);
            order = (OrderBaseDTO) bundle.getSerializable("ORDER");
        }

        // The line list is rebuilt from the order, so it holds the same line objects the order
        // holds and edits to them change those objects.
        orderDetails = new ArrayList<>();
        if (order != null) {
            // The distributor is kept for both kinds of order; a customer exists only on a
            // secondary order.
            distributor = order.getDistributor();
            if (isPrimary) {
                // A primary flag with an order of another type leaves the line list empty instead
                // of failing on the cast.
                if (order instanceof PrimaryOrderDTO) {
                    orderDetails.addAll(((PrimaryOrderDTO) order).getPrimaryOrderDetailList());
                }
            } else if (order instanceof SecondaryOrderDTO) {
                customer = ((SecondaryOrderDTO) order).getCustomer();
                orderDetails.addAll(((SecondaryOrderDTO) order).getSecondaryOrderDetailList());
            }
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        addItemButton.setOnClickListener(this::onAddItemClicked);
        checkStockButton.setOnClickListener(this::onCheckStockClicked);
        campaignPreviewButton.setOnClickListener(this::onCampaignPreviewClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);

        // Each keystroke recomputes the totals, since the additional discount percentage feeds the
        // net payable directly.
        additionalDiscountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same live recomputation for the adjustment amount, which is subtracted from the net
        // payable.
        adjustmentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initSettings() {
        super.initSettings();

        SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER
                        : ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER));
        // Each setting is read from a primary or a secondary key depending on isPrimary, so it
        // relies on initBundle having set that flag first.
        calculateVatOnDeclared = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                        : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE));
        calculateVatOnDiscounted = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                        : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE));
        additionalDiscountOnTotal = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                        : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL));
        applyAdditionalDiscount = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                        : ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));
        applyAdjustment = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
                        : ConfigKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));
        checkStock = SettingsHelper.getBooleanSetting(this,
                (isPrimary ? ConfigKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER
                        : ConfigKey.CHECK_STOCK_DURING_SECONDARY_ORDER));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
    }

    @Override
    protected void initView() {
        super.initView();

        // The top section views are filled by bindOrderInfo; the customer ones are hidden for a
        // primary order in updateVisibility.
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);

        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);

        createdByView = findViewById(R.id.tv_created_by);
        createdAtView = findViewById(R.id.tv_created_at);

        approvedByView = findViewById(R.id.tv_approved_by);
        approvedAtView = findViewById(R.id.tv_approved_at);


        // The product list layout is cleared and refilled by renderProductList on every change to
        // the lines.
        addItemButton = findViewById(R.id.iv_add_item);
        productListLayout = findViewById(R.id.ll_product_list);
        totalPriceView = findViewById(R.id.tv_total_price);

        additionalDiscountLayout = findViewById(R.id.ll_additional_discount);
        additionalDiscountInput = findViewById(R.id.et_additional_discount);
        additionalDiscountView = findViewById(R.id.tv_additional_discount);

        adjustmentLayout = findViewById(R.id.ll_adjustment);
        adjustmentInput = findViewById(R.id.et_adjustment);
        netPayableView = findViewById(R.id.tv_net_payable);

        checkStockButton = findViewById(R.id.btn_check_stock);

        campaignLayout = findViewById(R.id.ll_campaign);
        campaignProductListLayout = findViewById(R.id.ll_campaign_product_list);
        campaignPreviewButton = findViewById(R.id.btn_campaign_preview);

        commentView = findViewById(R.id.tv_comment);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void setData() {
        super.setData();

        // Order matters: renderProductList refills campaignDetails from the lines, and
        // showCampaignProducts then draws that list.
        bindOrderInfo();
        renderProductList();
        showCampaignProducts();

        // Remarks are only shown when they have text; otherwise the comment view keeps its layout
        // text.
        if (CommonUtils.hasText(order.getRemarks())) {
            commentView.setText(order.getRemarks());
        }
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();

        setViewVisible(customerNameView, !isPrimary);
        setViewVisible(customerCodeView, !isPrimary);
        setViewVisible(customerAddressView, !isPrimary);

        // Items can be added only when the order's type string equals the ORDER constant's name;
        // the same test gates the campaign section here and the campaign menu item.
        setViewVisible(addItemButton, (order != null && CommonUtils.isEqual(order.getOrderType(), OrderType.ORDER.name())));
        setViewVisible(additionalDiscountLayout, applyAdditionalDiscount);
        setViewVisible(adjustmentLayout, applyAdjustment);
        setViewVisible(checkStockButton, checkStock);
        // The campaign section needs both the CAMPAIGN permission and an order of type ORDER.
        setViewVisible(campaignLayout, (PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN) && order != null &&
                CommonUtils.isEqual(order.getOrderType(), OrderType.ORDER.name())));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen product goes to the quantity dialog; a cancelled selection or a missing product
        // extra changes nothing.
        if (requestCode == REQUEST_CODE_OPEN_PRODUCT_SELECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ProductDTO product = (ProductDTO) bundle.getSerializable("PRODUCT_DETAILS_KEY");
                    if (product != null) {
                        askProductQuantity(product);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_STOCK_CHECK) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The stock check screen answers with the same OrderSummary type
                    // openStockCheck sends it, under the same key.
                    OrderSummary orderSummary = (OrderSummary) bundle.getSerializable("ORDER_DETAILS");
                    if (orderSummary != null && orderSummary.getOrderDetails() != null) {
                        // The stock check screen returns the whole line list, and it replaces the
                        // current one before the rows are rebuilt and the campaign state is reset.
                        orderDetails = orderSummary.getOrderDetails();
                        renderProductList();
                        resetCampaignState();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN) && order != null &&
                CommonUtils.isEqual(order.getOrderType(), OrderType.ORDER.name())) {
            // Item id 0 is the value onOptionsItemSelected matches to open the campaign list.
            menu.add(0, 0, 0, R.string.campaign_show_list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the id 0 campaign item is handled here; any other item goes to the parent
            // class.
            case 0:
                openCampaignList();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Button action
    private void onAddItemClicked(View view) {
        openProductSelection();
    }

    private void onCheckStockClicked(View view) {
        openStockCheck();
    }

    private void onCampaignPreviewClicked(View view) {
        requestCampaignPreview();
    }

    private void onSubmitClicked(View view) {
        submitOrder();
    }
    //endregion

    private void onCampaignRadioClicked(int pos, View view) {
        // The view id was set with ViewCompat.generateViewId when the dialog was built, so it
        // tells the clicked option apart within its group.
        Log.d(TAG, "radio button id: " + view.getId());
        // pos is the campaign group index captured when the dialog was built.
        selectCampaignRadio(pos, view.getId());
    }

    /**
     * Reads the checked options first; if any group has no choice, a toast names that group by its
     * 1-based number and the dialog stays open. With three groups and nothing chosen in the
     * second, the message gets 2.
     */
    private void onCampaignSelectionDone(Dialog dialog, View view) {
        collectSelectedCampaigns();

        if (CommonUtils.isNotEmpty(selectedCampaigns)) {
            for (int i = 0; i < selectedCampaigns.size(); i++) {
                ProductCampaignDTO campaign = selectedCampaigns.get(i);
                if (campaign == null) {
                    showToastMessage(String.format(getResources().getString(R.string.order_select_campaign_option_tv), (i + 1)));
                    return;
                }
            }
        }

        // The campaign section is redrawn from the lines collectSelectedCampaigns built, before
        // the dialog closes.
        showCampaignProducts();
        dialog.dismiss();
    }

    /**
     * Returning true consumes the long click so no other handler runs after the delete prompt.
     */
    private boolean onProductLongClick(int pos, View view) {
        confirmDeleteProduct(pos);
        return true;
    }

    /**
     * The line is only flagged, so its index and the other rows' captured indices stay valid; the
     * rows are then rebuilt without it and campaign choices are cleared because they depended on
     * the old lines.
     */
    private void deleteProductLine(int pos, DialogInterface dialog, int which) {
        orderDetails.get(pos).setDeleted(true);
        renderProductList();
        resetCampaignState();
    }

    /**
     * An empty or non-numeric entry becomes a quantity of 1 through parseQuantity.
     */
    private void onQuantityEntered(ProductDTO product, EditText quantityInput, DialogInterface dialog, int which) {
        int quantity = parseQuantity(quantityInput.getText().toString());
        addProduct(product, quantity);
    }

    /**
     * An empty result intent is enough; the caller only needs RESULT_OK to know the edit went
     * through.
     */
    private void onSubmitSuccessOk(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Does nothing without an order. Distributor texts default to empty strings, so a missing
     * distributor leaves those views blank instead of showing format placeholders.
     */
    private void bindOrderInfo() {
        if (order == null) return;

        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";

        DistributorDTO distributor = order.getDistributor();
        if (distributor != null) {
            distributorName = distributor.getName();
            distributorCode = String.format(getResources().getString(R.string.distributor_code_tv),
                    distributor.getCode());
            distributorAddress = String.format(getResources().getString(R.string.distributor_address_tv),
                    distributor.getAddress());
        }
        // On a secondary order the customer is shown too, so each distributor text is prefixed
        // with the distributor label to tell the two apart.
        if (!isPrimary) {
            distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
            distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
            distributorAddress = getResources().getString(R.string.distributor) + " " + distributorAddress;

            CustomerDTO customer = null;
            if (order instanceof SecondaryOrderDTO) {
                customer = ((SecondaryOrderDTO) order).getCustomer();
            }
            // Without a customer the customer views keep their layout text.
            if (customer != null) {
                customerNameView.setText(String.format("%s", customer.getCustomerName()));
                customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv),
                        customer.getCustomerCode()));
                customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv),
                        customer.getAddress()));
            }
        }
        distributorNameView.setText(distributorName);
        distributorCodeView.setText(distributorCode);
        distributorAddressView.setText(distributorAddress);

        if (order.getCreatedBy() != null) {
            createdByView.setText(String.format(getResources().getString(R.string.order_created_by), order.getCreatedBy().getName()));
        }
        // The creation time is formatted whether or not it is set, while the approval rows are
        // filled only when an approver exists, and the approval time shown is the order's last
        // timestamp.
        createdAtView.setText(String.format(getResources().getString(R.string.order_created_at), order.getCreatedAt()));


        if (order.getApprovedBy() != null) {
            approvedByView.setText(String.format(getResources().getString(R.string.order_approved_by), order.getApprovedBy().getName()));
            approvedAtView.setText(String.format(getResources().getString(R.string.order_approved_at), order.getLastTimestamp()));
        }
    }

    /**
     * Recomputes and stores one line's amounts, then shows the total. With price 100, quantity 3,
     * discount 10 and VAT 15: subtotal 300, discount 30; VAT on declared gives 45 and total 315,
     * VAT on discounted gives 40.5 and total 310.5, and with neither setting the total is 270.
     */
    private void updateLineTotal(TextView totalView, int position) {
        OrderDetailsBaseDTO orderDetail = orderDetails.get(position);
        if (orderDetail == null) return;
        if (orderDetail.getProduct() == null) return;

        Double price = orderDetail.getPrice();
        Double vat = orderDetail.getVat();
        // A missing price or VAT rate counts as zero, so such a line totals zero or has no VAT.
        if (price == null) price = 0d;
        if (vat == null) vat = 0d;

        orderDetail.setSubTotal(price * orderDetail.getQuantity());
        orderDetail.setDiscountTotal(orderDetail.getSubTotal() * orderDetail.getDiscount() / 100);

        double vatTotal = 0d;
        if (calculateVatOnDeclared) {
            vatTotal = (orderDetail.getSubTotal() * vat) / 100;
        } else if (calculateVatOnDiscounted) {
            vatTotal = ((orderDetail.getSubTotal() - orderDetail.getDiscountTotal()) * vat) / 100;
        }
        orderDetail.setVatTotal(vatTotal);

        orderDetail.setTotalAmount(orderDetail.getSubTotal() + orderDetail.getVatTotal() - orderDetail.getDiscountTotal());
        totalView.setText(String.format(Locale.US, "%.2f", orderDetail.getTotalAmount()));

        // Refreshes the order totals too, so every line edit updates the totals.
        updateTotals();
    }

    /**
     * Rebuilt from scratch each time; null lines or lines without a product are skipped. The
     * product name gets weight 3 and the whole-number quantity weight 1.
     */
    private void showCampaignProducts() {
        campaignProductListLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(campaignDetails)) {
            for (OrderDetailsBaseDTO orderDetail : campaignDetails) {
                if (orderDetail == null || orderDetail.getProduct() == null) continue;
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams linearLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(linearLayoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);

                linearLayout.addView(createWeightedCell(orderDetail.getProduct().getName(), 3f));

                linearLayout.addView(createCell(String.format(Locale.US, "%.0f", orderDetail.getQuantity())));
                campaignProductListLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Rebuilds every product row and the campaign lists from orderDetails. The index grows for
     * every entry, including skipped ones, so each row's listeners address the line's true
     * position in orderDetails.
     */
    private void renderProductList() {
        if (order == null) return;
        if (orderDetails == null) return;
        productListLayout.removeAllViews();
        campaignDetails = new ArrayList<>();
        campaignSelections = new ArrayList<>();

        int pos = 0;
        for (OrderDetailsBaseDTO orderDetail : orderDetails) {
            final int index = pos++;

            if (orderDetail == null || (orderDetail.getDeleted() != null && orderDetail.getDeleted())) continue;

            // Lines carrying a campaign are not editable rows: they go to the campaign section and
            // their campaigns are remembered for pre-checking the dialog.
            if (orderDetail.getCampaign() != null) {
                campaignDetails.add(orderDetail);
                campaignSelections.add(orderDetail.getCampaign());
                continue;
            }

            ProductDTO product = orderDetail.getProduct();
            if (product == null) continue;

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.addView(createCell(String.format("%s", product.getName())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", orderDetail.getPrice())));

            // Built before the editable cells so their watchers can update this view; it is added
            // to the row after them, so it is the rightmost cell.
            TextView totalView = createCell(String.format(Locale.US, "%.2f", orderDetail.getTotalAmount()));

            linearLayout.addView(createEditableCell(String.format(Locale.US, "%.0f", orderDetail.getQuantity()), index, QUANTITY_CELL_TAG, totalView));
            linearLayout.addView(createEditableCell(String.format(Locale.US, "%.2f", orderDetail.getDiscount()), index, DISCOUNT_CELL_TAG, totalView));
            linearLayout.addView(totalView);

            // Recomputes the line from its price, quantity and discount, overwriting the total
            // amount stored on the line.
            updateLineTotal(totalView, index);

            // A long press on the row asks to delete the line at this index.
            linearLayout.setOnLongClickListener(v -> {
                onProductLongClick(index, v);
                return true;
            });

            productListLayout.addView(linearLayout);
        }

        // Setting the input texts fires their watchers, which recompute the totals; the flag keeps
        // this to the first render.
        if (!amountInputsFilled) {
            additionalDiscountInput.setText(String.format(Locale.US,"%.2f", order.getAdditionalDiscount()));
            adjustmentInput.setText(String.format(Locale.US,"%.2f", order.getAdjustment()));
            amountInputsFilled = true;
        }

        updateTotals();
    }

    /**
     * Sums line totals and line subtotals, skipping null and deleted lines. With totals 315 and
     * 200 and subtotals 300 and 200, the order total is 515; a 5 percent additional discount is
     * 25.75 on totals or 25 on subtotals, and an adjustment of 10 leaves 479.25 or 480.
     */
    private void updateTotals() {
        double payableTotal = 0;
        double orderTotal = 0;
        if (orderDetails != null) {
            for (OrderDetailsBaseDTO orderDetail : orderDetails) {
                if (orderDetail == null || (orderDetail.getDeleted() != null && orderDetail.getDeleted())) continue;
                if (orderDetail.getTotalAmount() != null) {
                    orderTotal += orderDetail.getTotalAmount();
                }
                if (orderDetail.getSubTotal() != null) {
                    payableTotal += orderDetail.getSubTotal();
                }
            }
        }
        // Lines with a null total or subtotal add nothing to that sum.
        totalPriceView.setText(String.format(Locale.US, "%.2f", orderTotal));

        double additionalDiscount = 0d;
        if (applyAdditionalDiscount) {
            double additionalDiscountRate = parseDecimal(additionalDiscountInput.getText().toString());
            additionalDiscount = ((additionalDiscountOnTotal) ? orderTotal : payableTotal) * additionalDiscountRate / 100;
        }

        double adjustment = 0d;
        if (applyAdjustment) {
            adjustment = parseDecimal(adjustmentInput.getText().toString());
        }
        // The adjustment is subtracted, so a negative adjustment raises the net payable.
        double netPayable = orderTotal - additionalDiscount - adjustment;

        additionalDiscountView.setText(String.format(Locale.US, "%.2f", additionalDiscount));
        netPayableView.setText(String.format(Locale.US, "%.2f", netPayable));
    }

    /**
     * Names the product in the prompt; only the positive answer deletes, and the negative answer
     * has no listener.
     */
    private void confirmDeleteProduct(int pos) {
        String message = String.format(getResources().getString(R.string.order_add_product_delete_message),
                orderDetails.get(pos).getProduct().getName());
        showYesNoMessageDialog(R.string.dialog_title_warning, message,
                (dialog, which) -> deleteProductLine(pos, dialog, which), null);
    }

    /**
     * The input accepts digits only; OK adds the product with the parsed quantity, while Cancel
     * drops the selection.
     */
    private void askProductQuantity(ProductDTO product) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.order_add_product_quantity);

        // Layout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);

        // widget: input/field
        final EditText quantityInput = new EditText(this);
        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(quantityInput);

        alert.setView(layout);
        alert.setPositiveButton(R.string.action_dialog_ok, (dialog, whichButton) -> onQuantityEntered(product, quantityInput, dialog, whichButton));
        alert.setNegativeButton(R.string.action_dialog_cancel, null);
        alert.show();
    }

    /**
     * Builds a draft order for the campaign preview only: distributor, every non-null line wrapped
     * in a new primary detail object, location and order type. The presenter's answer comes back
     * through onResult.
     */
    private void sendPrimaryOrderTask() {
        PrimaryOrderDTO primaryOrderDTO = new PrimaryOrderDTO();
        primaryOrderDTO.setDistributor(distributor);
        List<PrimaryOrderDetailDTO> primaryOrderDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : orderDetails) {
            if (orderDetail != null) {
                primaryOrderDetails.add(new PrimaryOrderDetailDTO(orderDetail));
            }
        }
        primaryOrderDTO.setPrimaryOrderDetailList(primaryOrderDetails);
        primaryOrderDTO.setLatitude(latitude);
        primaryOrderDTO.setLongitude(longitude);
        primaryOrderDTO.setOrderType(order.getOrderType());

        // This activity is passed both as context and as the ResultListener that receives the
        // preview.
        PrimaryOrderDetailsPresenter presenter = new PrimaryOrderDetailsPresenter(this,this);
        presenter.fetchPrimaryOrderDetails(primaryOrderDTO);
    }

    /**
     * Sends the edited order: its id, the lines that are primary detail objects (deleted ones
     * included with their flag), the chosen campaigns, the typed discount rate and adjustment, and
     * the order type.
     */
    private void submitPrimaryOrder() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        PrimaryOrderDTO primaryOrderDTO = new PrimaryOrderDTO();
        primaryOrderDTO.setId(order.getId());

        List<PrimaryOrderDetailDTO> primaryOrderDetailDTOS = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : orderDetails) {
            if (orderDetail == null) continue;
            if (!(orderDetail instanceof PrimaryOrderDetailDTO)) continue;
            primaryOrderDetailDTOS.add((PrimaryOrderDetailDTO) orderDetail);
        }
        primaryOrderDTO.setPrimaryOrderDetailList(primaryOrderDetailDTOS);
        primaryOrderDTO.setSelectedCampaignList(selectedCampaigns);

        // The inputs' raw text is sent even when the matching setting is off and the totals ignore
        // it; unparsable text goes as 0.
        primaryOrderDTO.setAdditionalDiscount(parseDecimal(additionalDiscountInput.getText().toString()));
        primaryOrderDTO.setAdjustment(parseDecimal(adjustmentInput.getText().toString()));
        primaryOrderDTO.setOrderType(order.getOrderType());

        PrimaryOrderApi api = retrofit.create(PrimaryOrderApi.class);
        Call<BaseAddResponse> call = api.editPrimaryOrder(AuthUtils.getAuthorizationHeader(this), primaryOrderDTO);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                // The progress indicator is hidden first on every path, so no outcome leaves it
                // showing.
                hideProgress();
                // unauthorized: refresh the token
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // A 401 refreshes the token and asks the user to try again; the order is not
                    // resent automatically.
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, exception.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onPrimaryOrderResponse(response.body());
                } else {
                    try {
                        // Error responses are read from the raw error body as JSON into the same
                        // response type, so the server's message can reach onSubmitResponse; an
                        // unreadable body shows the exception message instead.
                        String responseJSON = response.errorBody().string();
                        BaseAddResponse addResponse = new ObjectMapper().readValue(responseJSON, BaseAddResponse.class);
                        onPrimaryOrderResponse(addResponse);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, exception.getMessage());
                    }
                }
            }

            // Network failures, or a response that could not be converted, end here with the
            // throwable's message.
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Same draft as the primary version, plus the customer, wrapped in secondary detail objects;
     * the loader's answer comes back through onResult.
     */
    private void sendSecondaryOrderTask() {
        SecondaryOrderDTO secondaryOrderDTO = new SecondaryOrderDTO();
        secondaryOrderDTO.setCustomer(customer);
        secondaryOrderDTO.setDistributor(distributor);

        List<SecondaryOrderDetailDTO> secondaryOrderDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : orderDetails) {
            if (orderDetail != null) {
                secondaryOrderDetails.add(new SecondaryOrderDetailDTO(orderDetail));
            }
        }
        secondaryOrderDTO.setSecondaryOrderDetailList(secondaryOrderDetails);
        secondaryOrderDTO.setLatitude(latitude);
        secondaryOrderDTO.setLongitude(longitude);
        secondaryOrderDTO.setOrderType(order.getOrderType());

        SecondaryOrderDetailsLoader loader = new SecondaryOrderDetailsLoader(this, this);
        loader.loadDetails(secondaryOrderDTO);
    }

    /**
     * Mirrors submitPrimaryOrder for a secondary order: only lines that are secondary detail
     * objects are sent, through the secondary API's edit call.
     */
    private void submitSecondaryOrder() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SecondaryOrderDTO secondaryOrderDTO = new SecondaryOrderDTO();
        secondaryOrderDTO.setId(order.getId());

        List<SecondaryOrderDetailDTO> secondaryOrderDetailDTOS = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : orderDetails) {
            if (orderDetail == null) continue;
            if (!(orderDetail instanceof SecondaryOrderDetailDTO)) continue;
            secondaryOrderDetailDTOS.add((SecondaryOrderDetailDTO) orderDetail);
        }
        secondaryOrderDTO.setSecondaryOrderDetailList(secondaryOrderDetailDTOS);
        secondaryOrderDTO.setSelectedCampaignList(selectedCampaigns);

        secondaryOrderDTO.setAdditionalDiscount(parseDecimal(additionalDiscountInput.getText().toString()));
        secondaryOrderDTO.setAdjustment(parseDecimal(adjustmentInput.getText().toString()));
        secondaryOrderDTO.setOrderType(order.getOrderType());

        SecondaryOrderApi api = retrofit.create(SecondaryOrderApi.class);
        Call<BaseAddResponse> call = api.edit(AuthUtils.getAuthorizationHeader(this), secondaryOrderDTO);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // unauthorized: refresh the token
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Unlike the primary path, a failed token refresh here is only printed, with
                    // no dialog shown.
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onSecondaryOrderResponse(response.body());
                } else {
                    try {
                        String responseJSON = response.errorBody().string();
                        BaseAddResponse addResponse = new ObjectMapper().readValue(responseJSON, BaseAddResponse.class);
                        onSecondaryOrderResponse(addResponse);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, exception.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Opened without a request code; nothing comes back from the campaign list.
     */
    private void openCampaignList() {
        Intent intent = new Intent(this, CampaignListActivity.class);
        startActivity(intent);
    }

    /**
     * Builds one RadioGroup per campaign group, each option a radio button beside its offer lines.
     * Radio buttons nested in a LinearLayout are not direct RadioGroup children, so the group does
     * not keep them exclusive; the click listener does it through selectCampaignRadio. With no
     * groups an alert says there is nothing to apply.
     */
    private void showCampaignDialog() {
        if (CommonUtils.isNotEmpty(campaignPreviewList)) {
            campaignRadioButtons = new ArrayList<>();

            final Dialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
            } else {
                dialog = new Dialog(this);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Back presses and outside touches cannot close it; only the done button does, after
            // every group has a choice.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_campaign);
            dialog.setTitle(R.string.campaign_select_title);

            LinearLayout llCampaigns = dialog.findViewById(R.id.ll_campaign_select);
            Button button = dialog.findViewById(R.id.btn_campaign_selection_done);


            List<RadioGroup> radioGroupList = new ArrayList<>();

            int pos = 0;
            for (final List<ProductCampaignDTO> productCampaigns : campaignPreviewList) {
                final int index = pos++;
                // A 2-pixel black divider goes between groups, not before the first.
                if (index != 0) {
                    View line = new View(this);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    layoutParams.setMargins(0, 8, 0, 8);
                    line.setLayoutParams(layoutParams);
                    line.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                    line.setPadding(0, 8, 0, 8);
                    llCampaigns.addView(line);
                }

                RadioGroup radioGroup = new RadioGroup(this);
                List<RadioButton> radioButtons = new ArrayList<>();

                if (CommonUtils.isNotEmpty(productCampaigns)) {
                    for (ProductCampaignDTO productCampaign : productCampaigns) {
                        if (productCampaign == null) continue;
                        LinearLayout linearLayout = new LinearLayout(this);

                        RadioButton radioButton = new RadioButton(this);
                        // Generated ids give each button a distinct id within the group, which
                        // selectCampaignRadio compares against; the campaign itself rides in the
                        // tag for collectSelectedCampaigns.
                        radioButton.setId(ViewCompat.generateViewId());
                        radioButton.setTag(productCampaign);
                        radioButtons.add(radioButton);

                        // check previous selections
                        if (CommonUtils.isNotEmpty(campaignSelections)) {
                            for (ProductCampaignDTO campaignSelection : campaignSelections) {
                                if (CommonUtils.isEqual(productCampaign.getId(), campaignSelection.getId())) {
                                    radioButton.setChecked(true);
                                }
                            }
                        }

                        LinearLayout offerLinesLayout = new LinearLayout(this);
                        offerLinesLayout.setOrientation(LinearLayout.VERTICAL);

                        // add listener for selection
                        radioButton.setOnClickListener(v -> onCampaignRadioClicked(index, v));

                        linearLayout.addView(radioButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.addView(offerLinesLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        if (CommonUtils.isNotEmpty(productCampaign.getOfferProductList())) {
                            for (OfferProductDTO offerProductDTO : productCampaign.getOfferProductList()) {
                                if (offerProductDTO == null || offerProductDTO.getProduct() == null) continue;
                                TextView textView = new TextView(this);
                                // Each offer line shows the free quantity as the campaign's
                                // applicable quantity, truncated to an integer, times the offer
                                // quantity: applicable 2 and offer 3 show 6.
                                textView.setText(String.format(Locale.US, getResources().getString(R.string.campaign_line_item),
                                        offerProductDTO.getProduct().getName(), (productCampaign.getApplicableQuantity().intValue() * offerProductDTO.getQuantity())));
                                offerLinesLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                        radioGroup.addView(linearLayout);
                    }
                }
                llCampaigns.addView(radioGroup);
                radioGroupList.add(radioGroup);
                // Every group adds a button list, even an empty one, so group indexes and button
                // list indexes stay aligned.
                campaignRadioButtons.add(radioButtons);
            }

            button.setOnClickListener(v -> onCampaignSelectionDone(dialog, v));

            dialog.show();
        } else {
            showAlertDialog(R.string.dialog_title_success, R.string.campaign_nothing_to_apply);
        }
    }

    /**
     * The extras ask the product screen to only pick a product, filtered for a primary or
     * secondary order; the product comes back in onActivityResult.
     */
    private void openProductSelection() {
        Intent intent = new Intent(this, OrderProductActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("IS_PRIMARY", isPrimary);
        startActivityForResult(intent, REQUEST_CODE_OPEN_PRODUCT_SELECTION);
    }

    /**
     * Sends the distributor and the whole line list, deleted lines included; the screen's answer
     * replaces the list in onActivityResult.
     */
    private void openStockCheck() {
        if (isValidForStockCheck()) {
            OrderSummary orderSummary = new OrderSummary();
            orderSummary.setDistributor(distributor);
            orderSummary.setOrderDetails(orderDetails);

            Intent intent = new Intent(this, OrderStockListActivity.class);
            intent.putExtra("ORDER_DETAILS", orderSummary);
            startActivityForResult(intent, REQUEST_CODE_OPEN_STOCK_CHECK);
        }
    }

    /**
     * The preview needs the same customer, distributor and line checks as a new order before any
     * request is made.
     */
    private void requestCampaignPreview() {
        if (isValidForSubmit()) {
            sendOrder();
        }
    }

    /**
     * Submits with no validation step of its own, choosing the API by isPrimary.
     */
    private void submitOrder() {
        if (isPrimary) {
            submitPrimaryOrder();
        } else {
            submitSecondaryOrder();
        }
    }

    private void sendOrder() {
        if (isPrimary) {
            sendPrimaryOrderTask();
        } else {
            sendSecondaryOrderTask();
        }
    }

    /**
     * checkResponse comes from the parent class and can throw; the response must then carry data
     * with an id. Any failure, including a thrown ResponseException, shows its message in an error
     * dialog, and only success shows the dialog whose OK closes the screen.
     */
    private void onSubmitResponse(BaseAddResponse addResponse) {
        try {
            checkResponse(addResponse);
            // STEP 1: check invalid data
            // STEP 1.1: null data
            BaseAddResponseData baseAddResponseData = addResponse.getData();
            if (baseAddResponseData == null) throw new ResponseException("Data");
            // STEP 1.2: null id
            if (baseAddResponseData.getId() == null) throw new ResponseException("Id");
            showAlertDialogWithListener(R.string.dialog_title_success, R.string.order_edit_submit_successful,
                    (dialogInterface, i) -> onSubmitSuccessOk(dialogInterface, i));
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void onSecondaryOrderResponse(BaseAddResponse addResponse) {
        onSubmitResponse(addResponse);
    }

    private void onPrimaryOrderResponse(BaseAddResponse addResponse) {
        onSubmitResponse(addResponse);
    }

    /**
     * Answers are matched by request code; unknown codes, values of the wrong order type or null
     * values are ignored. Only the campaign preview groups are taken from the returned order.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;

        OrderBaseDTO orderBaseDTO = null;
        if (CommonUtils.isEqual(result.getCode(), PrimaryOrderDetailsPresenter.requestId)) {
            if (!(result.getValue() instanceof PrimaryOrderDTO)) return;
            orderBaseDTO = (PrimaryOrderDTO) result.getValue();
            if (orderBaseDTO == null) return;
        } else if (CommonUtils.isEqual(result.getCode(), SecondaryOrderDetailsLoader.requestCode)) {
            if (!(result.getValue() instanceof SecondaryOrderDTO)) return;
            orderBaseDTO = (SecondaryOrderDTO) result.getValue();
            if (orderBaseDTO == null) return;
        } else {
            return;
        }

        campaignPreviewList = orderBaseDTO.getCampaignPreview();
        showCampaignDialog();
    }

    /**
     * Checks in order customer (secondary only), distributor, then lines, showing the first
     * failing message. The line check is on list size, so entries flagged deleted still count.
     */
    private boolean isValidForSubmit() {
        if (!isPrimary && (customer == null || customer.getId() == null)) {
            showAlert(R.string.order_add_validation_customer);
            return false;
        }
        if (distributor == null || distributor.getId() == null) {
            showAlert(R.string.order_add_validation_distributor);
            return false;
        }
        if (orderDetails == null || orderDetails.size() == 0) {
            showAlert(R.string.order_add_validation_product);
            return false;
        }

        return true;
    }

    /**
     * Same rules as isValidForSubmit, kept apart for the stock check button.
     */
    private boolean isValidForStockCheck() {
        if (!isPrimary && (customer == null || customer.getId() == null)) {
            showAlert(R.string.order_add_validation_customer);
            return false;
        }
        if (distributor == null || distributor.getId() == null) {
            showAlert(R.string.order_add_validation_distributor);
            return false;
        }
        if (orderDetails == null || orderDetails.size() == 0) {
            showAlert(R.string.order_add_validation_product);
            return false;
        }

        return true;
    }

    /**
     * Matches an existing non-campaign line by product equality. A new line takes the trade price
     * and VAT rate; a deleted match is revived with the new quantity, a live one is increased. A
     * live line of 4 plus 3 gives 7; a deleted line of 4 plus 3 gives 3.
     */
    private void addProduct(ProductDTO product, int quantity) {
        if (product == null || product.getId() == null) return;

        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }

        int newPosition = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            OrderDetailsBaseDTO odd = orderDetails.get(i);
            if (product.equals(odd.getProduct()) && odd.getCampaign() == null) {
                newPosition = i;
                break;
            }
        }

        // Created before the match is known; when a match is found this object is dropped and the
        // existing line is updated instead.
        OrderDetailsBaseDTO orderDetail = isPrimary ? new PrimaryOrderDetailDTO() : new SecondaryOrderDetailDTO();

        if (newPosition == -1) {
            orderDetail.setProduct(product);
            orderDetail.setQuantity((double) quantity);
            // as the order form prices a line: the product's trade price and VAT rate, no discount
            orderDetail.setPrice(product.getTradePrice());
            orderDetail.setVat(product.getVat());
            orderDetail.setDiscount(0d);
            orderDetails.add(orderDetail);
        } else {
            orderDetail = orderDetails.get(newPosition);
            if (orderDetail.getDeleted() != null && orderDetail.getDeleted()) {
                orderDetail.setDeleted(false);
                orderDetail.setQuantity((double) quantity);
            } else {
                orderDetail.setQuantity(orderDetail.getQuantity() + quantity);
            }
        }

        renderProductList();

        // Any change to the lines makes earlier campaign choices stale, so they are cleared after
        // the rows are rebuilt.
        resetCampaignState();
    }

    /**
     * Clears the preview groups, the buttons, the chosen campaigns and the derived lines, then
     * empties the campaign section. campaignSelections is kept, so the next dialog still
     * pre-checks the earlier choices.
     */
    private void resetCampaignState() {
        campaignPreviewList = null;
        campaignRadioButtons = null;
        selectedCampaigns = null;
        campaignDetails = null;
        showCampaignProducts();
    }

    /**
     * Checks only the clicked button in group pos and unchecks the rest; a pos outside the list is
     * caught and printed, leaving the buttons as they are.
     */
    private void selectCampaignRadio(int pos, int id) {
        if (CommonUtils.isNotEmpty(campaignRadioButtons)) {
            List<RadioButton> radioButtons = null;
            try {
                radioButtons = campaignRadioButtons.get(pos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (CommonUtils.isNotEmpty(radioButtons)) {
                for (RadioButton radioButton : radioButtons) {
                    radioButton.setChecked(radioButton.getId() == id);
                }
            }
        }
    }

    /**
     * Reads one campaign per group into selectedCampaigns and copies it to campaignSelections,
     * then builds a free-product line for each offer product, with quantity as applicable quantity
     * times offer quantity: applicable 2 and offer 5 make 10. A failure is printed and leaves the
     * lists partly filled.
     */
    private void collectSelectedCampaigns() {
        try {
            selectedCampaigns = new ArrayList<>();
            if (CommonUtils.isNotEmpty(campaignRadioButtons)) {
                for (int i = 0; i < campaignRadioButtons.size(); i++) {
                    ProductCampaignDTO productCampaignDTO = null;
                    List<RadioButton> radioButtons = campaignRadioButtons.get(i);
                    if (CommonUtils.isNotEmpty(radioButtons)) {
                        for (int j = 0; j < radioButtons.size(); j++) {
                            if (radioButtons.get(j).isChecked()) {
                                try {
                                    // The checked button carries its campaign as its tag. If
                                    // several are checked, the last one wins.
                                    productCampaignDTO = (ProductCampaignDTO) radioButtons.get(j).getTag();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    // A null is still added for a group without a choice, keeping list positions
                    // equal to group numbers for the check in onCampaignSelectionDone.
                    selectedCampaigns.add(productCampaignDTO);
                }
            }

            campaignSelections = new ArrayList<>(selectedCampaigns);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            campaignDetails = new ArrayList<>();
            // Without chosen campaigns, campaignDetails stays an empty list and the campaign
            // section shows nothing.
            if (!CommonUtils.isNotEmpty(selectedCampaigns)) return;
            for (ProductCampaignDTO selectedCampaign : selectedCampaigns) {
                if (selectedCampaign == null) continue;
                List<OfferProductDTO> offerProductDTOS = selectedCampaign.getOfferProductList();
                if (!CommonUtils.isNotEmpty(offerProductDTOS)) continue;

                for (OfferProductDTO offerProductDTO : offerProductDTOS) {
                    if (offerProductDTO == null || offerProductDTO.getProduct() == null) continue;
                    OrderDetailsBaseDTO orderDetailsBaseDTO = isPrimary ? new PrimaryOrderDetailDTO() : new SecondaryOrderDetailDTO();
                    orderDetailsBaseDTO.setProduct(offerProductDTO.getProduct());
                    orderDetailsBaseDTO.setQuantity(selectedCampaign.getApplicableQuantity().intValue() * offerProductDTO.getQuantity());
                    campaignDetails.add(orderDetailsBaseDTO);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blank or unparsable text gives 1, so clearing a quantity cell leaves the line at quantity 1;
     * "0" parses to 0.
     */
    private int parseQuantity(String str) {
        int quantity = 1;
        if (str != null && str.trim().length() > 0) {
            try {
                quantity = Integer.parseInt(str);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return quantity;
    }

    /**
     * Blank or unparsable text gives 0, so an empty discount or adjustment input counts as none.
     */
    private double parseDecimal(String str) {
        double decimal = 0d;
        if (str != null && str.trim().length() > 0) {
            try {
                decimal = Double.parseDouble(str);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return decimal;
    }

    /**
     * Unparsable text counts as 0. On a secondary order the value is clamped to the product's
     * limits: with min 2 and max 10, "15" gives 10, "" gives 2, and "NaN" parses to NaN and also
     * gives 2. A primary order keeps the value as typed.
     */
    private double parseDiscount(TextInputLayout textInputLayout, String str, final int pos) {
        ProductDTO product = orderDetails.get(pos).getProduct();

        double discount = 0d;
        if (str != null && str.trim().length() > 0) {
            try {
                discount = Double.parseDouble(str);
            } catch (NumberFormatException nfe) {
                // invalid input counts as no discount
            }
        }

        if (!isPrimary) {
            // the entered value is kept within the product's discount limits
            double min = product.getMinDiscount().doubleValue();
            double max = product.getMaxDiscount().doubleValue();
            if (Double.isNaN(discount) || discount < min) {
                discount = min;
            } else if (discount > max) {
                discount = max;
            }
        }
        return discount;
    }

    /**
     * Builds a weight-1 input cell whose watcher writes quantity or discount into the line at pos,
     * then recomputes that line's total in totalView.
     */
    private TextInputLayout createEditableCell(String text, final int pos, final int inputType, final TextView totalView) {
        EditText editText = new EditText(this);

        final TextInputLayout textInputLayout = new TextInputLayout(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textInputLayout.setLayoutParams(layoutParams);
        textInputLayout.addView(editText);
        textInputLayout.setGravity(Gravity.CENTER);

        editText.setPadding(10, 10, 10, 10);
        editText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        editText.setGravity(Gravity.CENTER);
        // The text is set before the watcher is added, so filling the cell does not count as an
        // edit.
        editText.setText(text);
        editText.setSingleLine();
        editText.setMaxLines(1);
        // inputType here is one of the cell tags: quantity takes whole numbers, discount also
        // accepts a decimal point.
        if (inputType == QUANTITY_CELL_TAG) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == DISCOUNT_CELL_TAG) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputType == QUANTITY_CELL_TAG) {
                    int quantity = parseQuantity(s.toString());
                    orderDetails.get(pos).setQuantity((double) quantity);
                    // Quantities drive campaign eligibility, so a quantity edit clears the
                    // campaign state; a discount edit does not.
                    resetCampaignState();
                } else if (inputType == DISCOUNT_CELL_TAG) {
                    double discount = parseDiscount(textInputLayout, s.toString(), pos);
                    orderDetails.get(pos).setDiscount(discount);
                }
                // updateLineTotal already refreshes the order totals, so the following call
                // repeats that work.
                updateLineTotal(totalView, pos);
                updateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return textInputLayout;
    }

    /**
     * A plain cell is a weighted cell of weight 1, so it shares the row's width equally with the
     * editable cells.
     */
    private TextView createCell(String text) {
        return createWeightedCell(text, 1f);
    }

    /**
     * Width 0 with a weight lets the row split its width by weight, keeping columns aligned across
     * rows built the same way.
     */
    private TextView createWeightedCell(String text, float weight) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return textView;
    }
}
