/*
 * Turns an existing primary or secondary order, passed in through intent extras, into a
 * distributor or customer invoice that the user can edit before sending. loadIntentExtras fills
 * order, orderDetails, distributor and customer, and loadPricingFlags then picks VAT and discount
 * rules by order kind. bindData draws the header and one editable row per line. Quantity and
 * discount edits rewrite that line's totals and the grand totals in place, and any change to the
 * set of lines or their quantities clears the campaign selection. The campaign preview button
 * sends a preview order to a presenter or loader, whose answer reaches onResult and opens the
 * selection dialog. submitInvoice posts the live lines, the chosen campaigns and the two summary
 * inputs through Retrofit.
 */
package com.dalveno.generic.ui.invoice;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.api.CustomerInvoiceApi;
import com.dalveno.generic.api.DistributorInvoiceApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.presenter.order.PrimaryOrderDetailsPresenter;
import com.dalveno.generic.j.secondaryorder.SecondaryOrderDetailsLoader;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.CustomerInvoiceDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDetailDTO;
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
 * can hand the campaign preview back through onResult.
 */
public class InvoiceAddActivity extends NavigableActivity implements ResultListener {
    /**
     * Log tag, used when a campaign radio button is clicked.
     */
    private static String CLASS_TAG = InvoiceAddActivity.class.getName();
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
    private ImageView addItemIcon;
    private LinearLayout productListLayout;
    private TextView totalPriceView;
    private LinearLayout additionalDiscountLayout;
    private EditText additionalDiscountInput;
    private TextView additionalDiscountView;
    private LinearLayout adjustmentLayout;
    private EditText adjustmentInput;
    private TextView netPayableView;
    private LinearLayout campaignLayout;
    private LinearLayout campaignProductListLayout;
    private Button campaignPreviewButton;
    private TextView commentView;
    private Button submitButton;
    /**
     * True for a primary order, which is invoiced to the distributor. False for a secondary order,
     * which is invoiced to the customer. It comes from the IS_PRIMARY_ORDER extra and defaults to
     * false, and it picks the settings keys, the detail DTO types, the preview path and the
     * invoice API.
     */
    private boolean isPrimary;
    /**
     * The order being invoiced, read from the ORDER extra. bindData and the submit methods
     * dereference it without a null check.
     */
    private OrderBaseDTO order;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    /**
     * Editable invoice lines, holding the same detail objects as the order's list. Rows capture
     * their index into this list, so lines are only flagged deleted and never removed; removing an
     * entry would shift every later captured index.
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList();
    /**
     * Campaign preview from the server. It holds one inner list per campaign point, and the user
     * picks exactly one option from each inner list.
     */
    private List<List<ProductCampaignDTO>> campaignPreviewList;
    /**
     * Radio buttons for the open campaign dialog, in the same order as campaignPreviewList.
     */
    private List<List<RadioButton>> campaignRadioButtons;
    /**
     * Chosen campaign for each campaign point, or null where none was checked. It is null after a
     * reset or before any selection, and both invoice DTOs receive it as is.
     */
    private List<ProductCampaignDTO> selectedCampaigns;
    /**
     * Campaigns that should appear pre-checked when the dialog is built. It is seeded from the
     * order's campaign lines and replaced after each selection.
     */
    private List<ProductCampaignDTO> previousCampaigns;
    /**
     * Free-product lines derived from the selected campaigns. They are only listed in the campaign
     * summary and are never added to the submitted invoice details.
     */
    private List<OrderDetailsBaseDTO> campaignOrderDetails;
    private boolean calculateVatOnDeclaredPrice;
    private boolean calculateVatOnDiscountedPrice;
    private boolean additionalDiscountOnDiscountedTotal;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    /**
     * False until the first renderOrderDetails finishes. After that, quantities are no longer
     * reduced by the invoiced amount and the discount and adjustment inputs are no longer
     * overwritten from the order. For example, with ordered 10 and invoiced 4 the first render
     * shows 6, and a later re-render keeps 6 instead of showing 2.
     */
    private boolean orderValuesApplied;
    /**
     * Nothing in this class assigns these, so preview orders always carry 0.0 for latitude and
     * longitude.
     */
    private Double latitude = Double.valueOf(0.0d);
    private Double longitude = Double.valueOf(0.0d);

    /**
     * Wires the add, preview and submit buttons. Both summary inputs recompute the grand totals on
     * every text change, including text set from code.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        this.addItemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InvoiceAddActivity.this.onAddItemClick(view);
            }
        });
        this.campaignPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InvoiceAddActivity.this.onCampaignPreviewClick(view);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InvoiceAddActivity.this.onInvoiceSubmitClick(view);
            }
        });
        this.additionalDiscountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InvoiceAddActivity.this.recalculateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.adjustmentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InvoiceAddActivity.this.recalculateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both order kinds copy the distributor. A primary order fills orderDetails only when the
     * extra really is a PrimaryOrderDTO, and otherwise the list stays empty. A secondary order
     * also sets customer. addAll copies references, so later edits change the order's own detail
     * objects.
     */
    @Override
    protected void loadIntentExtras() {
        super.loadIntentExtras();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.isPrimary = b.getBoolean("IS_PRIMARY_ORDER", false);
            this.order = (OrderBaseDTO) b.getSerializable("ORDER");
        }
        // Always starts from a fresh list, so a missing or null ORDER extra leaves an empty list
        // rather than a null one.
        this.orderDetails = new ArrayList();
        if (this.order != null) {
            this.distributor = this.order.getDistributor();
            if (this.isPrimary) {
                OrderBaseDTO orderBaseDTO = this.order;
                if (orderBaseDTO instanceof PrimaryOrderDTO) {
                    this.orderDetails.addAll(((PrimaryOrderDTO) orderBaseDTO).getPrimaryOrderDetailList());
                    return;
                }
                return;
            }
            OrderBaseDTO orderBaseDTO2 = this.order;
            if (orderBaseDTO2 instanceof SecondaryOrderDTO) {
                this.customer = ((SecondaryOrderDTO) orderBaseDTO2).getCustomer();
                this.orderDetails.addAll(((SecondaryOrderDTO) this.order).getSecondaryOrderDetailList());
            }
        }
    }

    /**
     * Each flag is read from a primary-specific or secondary-specific key chosen by isPrimary, so
     * this needs isPrimary already set from the intent extras to pick the right keys.
     */
    @Override
    protected void loadPricingFlags() {
        super.loadPricingFlags();
        SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER : ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER);
        // When both VAT flags are true, updateLineTotal uses the declared price and ignores the
        // discounted-price flag.
        this.calculateVatOnDeclaredPrice = SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
        this.calculateVatOnDiscountedPrice = SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
        // Decides whether recalculateTotals takes the additional-discount percentage of the
        // discounted line totals or of the undiscounted subtotals.
        this.additionalDiscountOnDiscountedTotal = SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);
        this.applyAdditionalDiscount = SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_DISTRIBUTOR_INVOICE : ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_CUSTOMER_INVOICE);
        this.applyAdjustment = SettingsHelper.getBooleanSetting(this, this.isPrimary ? ConfigKey.APPLY_ADJUSTMENT_ON_DISTRIBUTOR_INVOICE : ConfigKey.APPLY_ADJUSTMENT_ON_CUSTOMER_INVOICE);
    }

    /**
     * Looks up every view from the activity_invoice_add layout, so initContent must have set that
     * layout before this runs.
     */
    @Override
    protected void initViews() {
        super.initViews();
        this.customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        this.customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        this.customerAddressView = (TextView) findViewById(R.id.tv_customer_address);
        this.distributorNameView = (TextView) findViewById(R.id.tv_distributor_name);
        this.distributorCodeView = (TextView) findViewById(R.id.tv_distributor_code);
        this.distributorAddressView = (TextView) findViewById(R.id.tv_distributor_address);
        this.createdByView = (TextView) findViewById(R.id.tv_created_by);
        this.createdAtView = (TextView) findViewById(R.id.tv_created_at);
        this.approvedByView = (TextView) findViewById(R.id.tv_approved_by);
        this.approvedAtView = (TextView) findViewById(R.id.tv_approved_at);
        this.addItemIcon = (ImageView) findViewById(R.id.iv_add_item);
        this.productListLayout = (LinearLayout) findViewById(R.id.ll_product_list);
        this.totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        this.additionalDiscountLayout = (LinearLayout) findViewById(R.id.ll_additional_discount);
        this.additionalDiscountInput = (EditText) findViewById(R.id.et_additional_discount);
        this.additionalDiscountView = (TextView) findViewById(R.id.tv_additional_discount);
        this.adjustmentLayout = (LinearLayout) findViewById(R.id.ll_adjustment);
        this.adjustmentInput = (EditText) findViewById(R.id.et_adjustment);
        this.netPayableView = (TextView) findViewById(R.id.tv_net_payable);
        this.campaignLayout = (LinearLayout) findViewById(R.id.ll_campaign);
        this.campaignProductListLayout = (LinearLayout) findViewById(R.id.ll_campaign_product_list);
        this.campaignPreviewButton = (Button) findViewById(R.id.btn_campaign_preview);
        this.commentView = (TextView) findViewById(R.id.tv_comment);
        this.submitButton = (Button) findViewById(R.id.btn_submit);
    }

    /**
     * Fills the header, builds the line rows, then redraws the campaign summary. Remarks replace
     * the comment text only when they contain text.
     */
    @Override
    protected void bindData() {
        super.bindData();
        bindOrderHeader();
        renderOrderDetails();
        refreshProductSummary();
        if (CommonUtils.hasText(this.order.getRemarks())) {
            this.commentView.setText(this.order.getRemarks());
        }
    }

    /**
     * Builds the distributor name, code and address, using empty strings when the order has no
     * distributor. For a secondary order each of the three is prefixed with the distributor label:
     * a colon separator for the name, and a plain space for the code and address, which are
     * already formatted. Customer views are filled only when the secondary order carries a
     * customer, and otherwise they keep their layout text. The approved-at line shows the order's
     * last timestamp.
     */
    private void bindOrderHeader() {
        OrderBaseDTO orderBaseDTO = this.order;
        if (orderBaseDTO == null) {
            return;
        }
        DistributorDTO distributorDTO = orderBaseDTO.getDistributor();
        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";
        if (distributorDTO != null) {
            distributorName = distributorDTO.getName();
            distributorCode = String.format(getResources().getString(R.string.distributor_code_tv), distributorDTO.getCode());
            distributorAddress = String.format(getResources().getString(R.string.distributor_address_tv), distributorDTO.getAddress());
        }
        if (!this.isPrimary) {
            String distributorName2 = getResources().getString(R.string.distributor) + ": " + distributorName;
            String distributorCode2 = getResources().getString(R.string.distributor) + " " + distributorCode;
            String distributorAddress2 = getResources().getString(R.string.distributor) + " " + distributorAddress;
            CustomerDTO customerDTO = null;
            OrderBaseDTO orderBaseDTO2 = this.order;
            if (orderBaseDTO2 instanceof SecondaryOrderDTO) {
                customerDTO = ((SecondaryOrderDTO) orderBaseDTO2).getCustomer();
            }
            if (customerDTO != null) {
                String customerName = customerDTO.getCustomerName();
                this.customerNameView.setText(String.format("%s", customerName));
                String customerCode = customerDTO.getCustomerCode();
                this.customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv), customerCode));
                String customerAddress = customerDTO.getAddress();
                this.customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv), customerAddress));
            }
            distributorName = distributorName2;
            distributorCode = distributorCode2;
            distributorAddress = distributorAddress2;
        }
        this.distributorNameView.setText(distributorName);
        this.distributorCodeView.setText(distributorCode);
        this.distributorAddressView.setText(distributorAddress);
        if (this.order.getCreatedBy() != null) {
            this.createdByView.setText(String.format(getResources().getString(R.string.order_created_by), this.order.getCreatedBy().getName()));
        }
        this.createdAtView.setText(String.format(getResources().getString(R.string.order_created_at), this.order.getCreatedAt()));
        if (this.order.getApprovedBy() != null) {
            this.approvedByView.setText(String.format(getResources().getString(R.string.order_approved_by), this.order.getApprovedBy().getName()));
        }
        this.approvedAtView.setText(String.format(getResources().getString(R.string.order_approved_at), this.order.getLastTimestamp()));
    }

    /**
     * Recomputes one line and writes subTotal, discountTotal, vatTotal and totalAmount back into
     * the detail, which the invoice detail constructors then read. For example, price 100,
     * quantity 3, discount 10 and VAT 15 give subTotal 300 and discount 30. VAT is 45 on the
     * declared price for a total of 315, or 40.5 on the discounted price for 310.5, or 0 with
     * neither flag for 270. A missing price or VAT counts as 0, but quantity and discount are
     * unboxed directly, so they must already be set.
     */
    private void updateLineTotal(TextView totalView, int index) {
        OrderDetailsBaseDTO detail = this.orderDetails.get(index);
        if (detail == null || detail.getProduct() == null) {
            return;
        }
        double unitPrice = detail.getPrice() != null ? detail.getPrice() : 0.0d;
        double vatRate = detail.getVat() != null ? detail.getVat() : 0.0d;
        detail.setSubTotal(unitPrice * detail.getQuantity());
        detail.setDiscountTotal((detail.getSubTotal() * detail.getDiscount()) / 100.0d);
        double vatTotal = 0.0d;
        if (this.calculateVatOnDeclaredPrice) {
            vatTotal = (detail.getSubTotal() * vatRate) / 100.0d;
        } else if (this.calculateVatOnDiscountedPrice) {
            vatTotal = ((detail.getSubTotal() - detail.getDiscountTotal()) * vatRate) / 100.0d;
        }
        detail.setVatTotal(vatTotal);
        detail.setTotalAmount((detail.getSubTotal() + detail.getVatTotal()) - detail.getDiscountTotal());
        // Shows the new line total, then refreshes the grand totals so the summary follows this
        // line.
        totalView.setText(String.format(Locale.US, "%.2f", detail.getTotalAmount()));
        recalculateTotals();
    }

    /**
     * Rebuilds the whole row list from orderDetails. Deleted lines are skipped. Lines that carry a
     * campaign get no row; their campaign is remembered in previousCampaigns so the dialog can
     * pre-check it.
     */
    private void renderOrderDetails() {
        if (this.order == null || this.orderDetails == null) {
            return;
        }
        this.productListLayout.removeAllViews();
        this.campaignOrderDetails = new ArrayList();
        this.previousCampaigns = new ArrayList();
        int i = 0;
        for (final OrderDetailsBaseDTO detail : this.orderDetails) {
            // position tracks the index in orderDetails, including skipped entries, so each row's
            // captured index still points at its own detail. For example, with lines A, deleted B
            // and C, the row for C captures index 2.
            int position = i + 1;
            if (detail != null && (detail.getDeleted() == null || !detail.getDeleted().booleanValue())) {
                if (detail.getCampaign() != null) {
                    ProductCampaignDTO campaign = detail.getCampaign();
                    this.previousCampaigns.add(campaign);
                } else {
                    ProductDTO product = detail.getProduct();
                    if (product != null) {
                        LinearLayout rowLayout = new LinearLayout(this);
                        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.setGravity(Gravity.CENTER);
                        TextView nameView = createCellView(String.format("%s", product.getName()));
                        rowLayout.addView(nameView);
                        TextView priceView = createCellView(String.format(Locale.US, "%.2f", detail.getPrice()));
                        rowLayout.addView(priceView);
                        final TextView totalView = createCellView(String.format(Locale.US, "%.2f", detail.getTotalAmount()));
                        // Only the quantity not yet invoiced remains editable
                        double quantity = 0.0d;
                        if (detail.getQuantity() != null) {
                            // For example, ordered 10 with 4 invoiced leaves 6 on the first
                            // render. On later renders orderValuesApplied is true, so the quantity
                            // the user already sees is kept.
                            quantity = detail.getInvoicedQuantity() != null && !this.orderValuesApplied ? detail.getQuantity() - detail.getInvoicedQuantity() : detail.getQuantity();
                        }
                        // An over-invoiced line, such as ordered 10 with 12 invoiced, would give
                        // -2 and is clamped to 0.
                        if (quantity < 0.0d) {
                            quantity = 0.0d;
                        }
                        // The remaining quantity is written back so that the field, the line total
                        // and the submitted invoice detail all use it.
                        detail.setQuantity(quantity);
                        final int capturedIndex = position - 1;
                        // The field's text is set before its watcher is attached, so filling the
                        // initial value does not reset the campaign state.
                        TextInputLayout quantityLayout = createQuantityOrDiscountField(String.format(Locale.US, "%.0f", detail.getQuantity()), capturedIndex, 701, totalView);
                        rowLayout.addView(quantityLayout);
                        TextInputLayout discountLayout = createQuantityOrDiscountField(String.format(Locale.US, "%.2f", detail.getDiscount()), capturedIndex, 702, totalView);
                        rowLayout.addView(discountLayout);
                        rowLayout.addView(totalView);
                        // totalView was created from the detail's stored total, which may be
                        // stale, so the line total is recomputed straight away.
                        updateLineTotal(totalView, capturedIndex);
                        final int capturedIndex2 = capturedIndex;
                        // A long press on a row offers to delete that line.
                        rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View view) {
                                return InvoiceAddActivity.this.onItemLongClick(capturedIndex2, view);
                            }
                        });
                        this.productListLayout.addView(rowLayout);
                    }
                }
            }
            i = position;
        }
        // The order's additional discount and adjustment are copied into the inputs only on the
        // first render, so later re-renders keep what the user typed. Setting the text fires their
        // watchers and a recalculation.
        TextView priceView2 = this.additionalDiscountInput;
        String format = String.format(Locale.US, "%.2f", this.order.getAdditionalDiscount());
        if (!this.orderValuesApplied) {
            priceView2.setText(format);
            this.adjustmentInput.setText(String.format(Locale.US, "%.2f", this.order.getAdjustment()));
        }
        this.orderValuesApplied = true;
        recalculateTotals();
    }

    /**
     * totalAmount sums the line totals after discount and VAT, and netTotal sums the raw
     * subtotals, in both cases over lines that are not deleted. Campaign lines held in
     * orderDetails count if they have totals. For example, a line total of 310.5 with subtotal 300
     * and a 5% additional discount gives 15.53 on the discounted total or 15.00 on the subtotal.
     * With the subtotal rule and an adjustment of 10, net payable is 310.5 - 15 - 10 = 285.5.
     */
    private void recalculateTotals() {
        double totalAmount = 0.0d;
        double netTotal = 0.0d;
        List<OrderDetailsBaseDTO> list = this.orderDetails;
        if (list != null) {
            for (OrderDetailsBaseDTO detail : list) {
                if (detail != null && (detail.getDeleted() == null || !detail.getDeleted().booleanValue())) {
                    if (detail.getTotalAmount() != null) {
                        totalAmount += detail.getTotalAmount();
                    }
                    if (detail.getSubTotal() != null) {
                        netTotal += detail.getSubTotal();
                    }
                }
            }
        }
        TextView textView = this.totalPriceView;
        String format = String.format(Locale.US, "%.2f", Double.valueOf(totalAmount));
        textView.setText(format);
        double additionalDiscountAmount = 0.0d;
        if (this.applyAdditionalDiscount) {
            // The input holds a percentage, while the adjustment below is taken as a plain amount.
            double discountPercent = parseAmount(this.additionalDiscountInput.getText().toString());
            additionalDiscountAmount = ((this.additionalDiscountOnDiscountedTotal ? totalAmount : netTotal) * discountPercent) / 100.0d;
        }
        // When a flag is off, its input is ignored here and counts as 0 in net payable.
        double adjustmentAmount = this.applyAdjustment ? parseAmount(this.adjustmentInput.getText().toString()) : 0.0d;
        double netPayableTotal = (totalAmount - additionalDiscountAmount) - adjustmentAmount;
        this.additionalDiscountView.setText(String.format(Locale.US, "%.2f", Double.valueOf(additionalDiscountAmount)));
        this.netPayableView.setText(String.format(Locale.US, "%.2f", Double.valueOf(netPayableTotal)));
    }

    /**
     * position is the index in orderDetails captured when the row was built. Returning true
     * consumes the long press, so no click follows it.
     */
    private boolean onItemLongClick(final int position, View v) {
        String msg = String.format(getResources().getString(R.string.order_add_product_delete_message), this.orderDetails.get(position).getProduct().getName());
        showYesNoMessageDialog(R.string.dialog_title_warning, msg, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                InvoiceAddActivity.this.deleteOrderDetail(position, dialogInterface, i);
            }
        }, null);
        return true;
    }

    /**
     * Flags the line as deleted, redraws the rows, and clears the campaign choice, because the
     * preview no longer matches the lines.
     */
    private void deleteOrderDetail(int position, DialogInterface dialog, int id) {
        this.orderDetails.get(position).setDeleted(true);
        renderOrderDetails();
        resetCampaignState();
    }

    /**
     * Sends a customer invoice for the secondary order. Only lines that are not null, not campaign
     * lines and not deleted are copied, and the copy's id is cleared so the order line's id does
     * not travel with the invoice detail.
     */
    private void submitCustomerInvoice() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        CustomerInvoiceApi api = retrofit.create(CustomerInvoiceApi.class);
        CustomerInvoiceDTO customerInvoice = new CustomerInvoiceDTO();
        customerInvoice.setSecondaryOrderId(this.order.getId());
        List<CustomerInvoiceDetailsDTO> invoiceDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : this.orderDetails) {
            if (orderDetail != null && orderDetail.getCampaign() == null && (orderDetail.getDeleted() == null || !orderDetail.getDeleted().booleanValue())) {
                CustomerInvoiceDetailsDTO invoiceDetail = new CustomerInvoiceDetailsDTO(orderDetail);
                invoiceDetail.setId(null);
                invoiceDetails.add(invoiceDetail);
            }
        }
        customerInvoice.setCustomerInvoiceDetailList(invoiceDetails);
        customerInvoice.setSelectedCampaignList(this.selectedCampaigns);
        // Sends the typed additional-discount percentage and adjustment text as parsed numbers,
        // not the computed discount amount.
        customerInvoice.setAdditionalDiscount(parseAmount(this.additionalDiscountInput.getText().toString()));
        customerInvoice.setAdjustment(parseAmount(this.adjustmentInput.getText().toString()));
        Call<BaseAddResponse> call = api.addCustomerInvoice(AuthUtils.getAuthorizationHeader(this), customerInvoice);
        showProgress();
        // A 401 refreshes the token and shows a message; the call is not retried, so the user must
        // submit again. A success, or any response with a body, goes to the handler. Otherwise the
        // error body is parsed as BaseAddResponse so the server's answer goes through the same
        // handler.
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call2, Response<BaseAddResponse> response) {
                InvoiceAddActivity.this.hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(InvoiceAddActivity.this.context);
                        InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        InvoiceAddActivity.this.onCustomerInvoiceResponse(response.body());
                    } else {
                        String jsonResponse = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        BaseAddResponse errorResponse = objectMapper.readValue(jsonResponse, BaseAddResponse.class);
                        InvoiceAddActivity.this.onCustomerInvoiceResponse(errorResponse);
                    }
                } catch (Exception ex) {
                    // Any failure here, including JSON that does not map, is logged and shown
                    // in an error dialog.
                    ex.printStackTrace();
                    InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call2, Throwable throwable) {
                InvoiceAddActivity.this.hideProgress();
                InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Same flow as the customer invoice, against the distributor invoice API, keyed by the primary
     * order id.
     */
    private void submitDistributorInvoice() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorInvoiceApi api = retrofit.create(DistributorInvoiceApi.class);
        DistributorInvoiceDTO invoice = new DistributorInvoiceDTO();
        invoice.setPrimaryOrderId(this.order.getId());
        List<DistributorInvoiceDetailDTO> invoiceDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : this.orderDetails) {
            if (orderDetail != null && orderDetail.getCampaign() == null && (orderDetail.getDeleted() == null || !orderDetail.getDeleted().booleanValue())) {
                DistributorInvoiceDetailDTO invoiceDetail = new DistributorInvoiceDetailDTO(orderDetail);
                invoiceDetail.setId(null);
                invoiceDetails.add(invoiceDetail);
            }
        }
        invoice.setInvoiceDetailList(invoiceDetails);
        invoice.setSelectedCampaignList(this.selectedCampaigns);
        invoice.setAdditionalDiscount(parseAmount(this.additionalDiscountInput.getText().toString()));
        invoice.setAdjustment(parseAmount(this.adjustmentInput.getText().toString()));
        Call<BaseAddResponse> call = api.addDistributorInvoice(AuthUtils.getAuthorizationHeader(this), invoice);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call2, Response<BaseAddResponse> response) {
                InvoiceAddActivity.this.hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(InvoiceAddActivity.this.context);
                        InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        InvoiceAddActivity.this.onDistributorInvoiceResponse(response.body());
                    } else {
                        String jsonResponse = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        BaseAddResponse errorResponse = objectMapper.readValue(jsonResponse, BaseAddResponse.class);
                        InvoiceAddActivity.this.onDistributorInvoiceResponse(errorResponse);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call2, Throwable throwable) {
                InvoiceAddActivity.this.hideProgress();
                InvoiceAddActivity.this.showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Sends the current lines for a campaign preview. The answer arrives later in onResult.
     */
    private void submitOrder() {
        if (this.isPrimary) {
            submitPrimaryOrder();
        } else {
            submitSecondaryOrder();
        }
    }

    /**
     * Builds a throwaway PrimaryOrderDTO for the preview. Here only the type is filtered, so
     * deleted and campaign lines go along with their own flags.
     */
    private void submitPrimaryOrder() {
        PrimaryOrderDTO previewOrder = new PrimaryOrderDTO();
        previewOrder.setDistributor(this.distributor);
        List<PrimaryOrderDetailDTO> previewDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : this.orderDetails) {
            if (orderDetail != null && (orderDetail instanceof PrimaryOrderDetailDTO)) {
                previewDetails.add((PrimaryOrderDetailDTO) orderDetail);
            }
        }
        previewOrder.setPrimaryOrderDetailList(previewDetails);
        previewOrder.setLatitude(this.latitude);
        previewOrder.setLongitude(this.longitude);
        previewOrder.setOrderType(this.order.getOrderType());
        // The presenter reports back through this activity's onResult, which matches on
        // PrimaryOrderDetailsPresenter.requestId.
        new PrimaryOrderDetailsPresenter(this, this).fetchPrimaryOrderDetails(previewOrder);
    }

    /**
     * Same as the primary preview, but adds the customer and uses SecondaryOrderDetailDTO lines
     * and SecondaryOrderDetailsLoader.
     */
    private void submitSecondaryOrder() {
        SecondaryOrderDTO previewOrder = new SecondaryOrderDTO();
        previewOrder.setCustomer(this.customer);
        previewOrder.setDistributor(this.distributor);
        List<SecondaryOrderDetailDTO> previewDetails = new ArrayList<>();
        for (OrderDetailsBaseDTO orderDetail : this.orderDetails) {
            if (orderDetail != null && (orderDetail instanceof SecondaryOrderDetailDTO)) {
                previewDetails.add((SecondaryOrderDetailDTO) orderDetail);
            }
        }
        previewOrder.setSecondaryOrderDetailList(previewDetails);
        previewOrder.setLatitude(this.latitude);
        previewOrder.setLongitude(this.longitude);
        previewOrder.setOrderType(this.order.getOrderType());
        new SecondaryOrderDetailsLoader(this, this).loadDetails(previewOrder);
    }

    /**
     * Asks for a whole-number quantity for the picked product. OK passes the text to
     * onQuantityConfirmed, and Cancel does nothing.
     */
    private void askProductQuantity(final ProductDTO product) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.order_add_product_quantity);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);
        final EditText quantityField = new EditText(this);
        quantityField.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(quantityField);
        builder.setView(layout);
        builder.setPositiveButton(R.string.action_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                InvoiceAddActivity.this.onQuantityConfirmed(product, quantityField, dialogInterface, i);
            }
        });
        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        builder.show();
    }

    /**
     * Blank or unparsable text becomes quantity 1 through parseQuantity.
     */
    private void onQuantityConfirmed(ProductDTO product, EditText quantityField, DialogInterface dialog, int which) {
        int quantity = parseQuantity(quantityField.getText().toString());
        addProductToOrder(product, quantity);
    }

    /**
     * Merges into an existing line that is not a campaign line when the product is equal. For
     * example, a live line of 6 plus 4 becomes 10, while a deleted line is revived with just 4.
     * Otherwise a new line of the DTO type matching isPrimary is appended, so the submit filters
     * still pick it up. A product with no id is ignored.
     */
    private void addProductToOrder(ProductDTO product, int quantity) {
        if (product != null && product.getId() != null) {
            if (this.orderDetails == null) {
                this.orderDetails = new ArrayList();
            }
            int index = -1;
            int i = 0;
            while (true) {
                if (i >= this.orderDetails.size()) {
                    break;
                } else if (product.equals(this.orderDetails.get(i).getProduct()) && this.orderDetails.get(i).getCampaign() == null) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
            OrderDetailsBaseDTO orderDetail = this.isPrimary ? new PrimaryOrderDetailDTO() : new SecondaryOrderDetailDTO();
            if (index == -1) {
                orderDetail.setProduct(product);
                orderDetail.setQuantity((double) quantity);
                // as the order form prices a line: the product's trade price and VAT rate, no discount
                orderDetail.setPrice(product.getTradePrice());
                orderDetail.setVat(product.getVat());
                orderDetail.setDiscount(0d);
                this.orderDetails.add(orderDetail);
            } else {
                OrderDetailsBaseDTO existingDetail = this.orderDetails.get(index);
                if (existingDetail.getDeleted() != null && existingDetail.getDeleted().booleanValue()) {
                    existingDetail.setDeleted(false);
                    existingDetail.setQuantity((double) quantity);
                } else {
                    existingDetail.setQuantity(existingDetail.getQuantity() + quantity);
                }
            }
            // Redraws the rows and clears the campaign choice, since the lines changed.
            renderOrderDetails();
            resetCampaignState();
        }
    }

    /**
     * Drops the preview, the dialog buttons, the selection and the derived free lines, then
     * redraws the now empty campaign summary. previousCampaigns is kept, so a later dialog still
     * pre-checks earlier choices.
     */
    private void resetCampaignState() {
        this.campaignPreviewList = null;
        this.campaignRadioButtons = null;
        this.selectedCampaigns = null;
        this.campaignOrderDetails = null;
        refreshProductSummary();
    }

    /**
     * Opens the product picker with request code 101. The chosen product comes back in
     * onActivityResult.
     */
    private void openProductPicker() {
        Intent intent = new Intent(this, OrderProductActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("IS_PRIMARY", this.isPrimary);
        startActivityForResult(intent, 101);
    }

    /**
     * Shows the campaign list only; no result is expected back.
     */
    private void openCampaignList() {
        Intent intent = new Intent(this, CampaignListActivity.class);
        startActivity(intent);
    }

    /**
     * The radio buttons sit inside wrapper layouts rather than directly in the RadioGroup, so
     * single choice within one campaign point is enforced here: only the button whose id matches
     * stays checked. An index with no matching button list is caught and treated as no buttons.
     */
    private void checkRadioButton(int orderDetailIndex, int buttonId) {
        List<RadioButton> radioButtons;
        if (!CommonUtils.isNotEmpty(this.campaignRadioButtons)) {
            return;
        }
        try {
            radioButtons = this.campaignRadioButtons.get(orderDetailIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
            radioButtons = null;
        }
        if (!CommonUtils.isNotEmpty(radioButtons)) {
            return;
        }
        for (RadioButton radioButton : radioButtons) {
            int radioButtonId = radioButton.getId();
            radioButton.setChecked(radioButtonId == buttonId);
        }
    }

    /**
     * A customer with an id is required only for secondary orders. A distributor with an id and a
     * non-empty line list are always required, and the size check also counts deleted and campaign
     * entries. Each failure shows a toast and returns false.
     */
    private boolean validateOrder() {
        if (!this.isPrimary) {
            CustomerDTO customerDTO = this.customer;
            if (customerDTO == null || customerDTO.getId() == null) {
                showToast(R.string.order_add_validation_customer);
                return false;
            }
        }
        DistributorDTO distributorDTO = this.distributor;
        if (distributorDTO == null || distributorDTO.getId() == null) {
            showToast(R.string.order_add_validation_distributor);
            return false;
        } else if (this.orderDetails == null || this.orderDetails.size() == 0) {
            showToast(R.string.order_add_validation_product);
            return false;
        } else {
            return true;
        }
    }

    private void onAddItemClick(View v) {
        openProductPicker();
    }

    private void onCampaignPreviewClick(View v) {
        requestCampaignPreview();
    }

    /**
     * Runs only after validation passes.
     */
    private void requestCampaignPreview() {
        if (validateOrder()) {
            submitOrder();
        }
    }

    private void onInvoiceSubmitClick(View v) {
        submitInvoice();
    }

    /**
     * Primary orders produce a distributor invoice, and all others a customer invoice.
     */
    private void submitInvoice() {
        if (this.isPrimary) {
            submitDistributorInvoice();
            return;
        }
        submitCustomerInvoice();
    }

    /**
     * Returns 0 for null, blank or unparsable text. For example, "12.5" gives 12.5 and "abc" gives
     * 0.
     */
    private double parseAmount(String text) {
        if (text != null && text.trim().length() > 0) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return 0.0d;
    }

    /**
     * Returns 1 for null, blank or unparsable text, so clearing a quantity field sets the line to
     * 1, not 0. "2.5" also gives 1 because Integer.parseInt rejects decimals.
     */
    private int parseQuantity(String text) {
        if (text != null && text.trim().length() > 0) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return 1;
    }

    // kind 701 is the quantity field, kind 702 the discount field
    private TextInputLayout createQuantityOrDiscountField(String initialValue, final int position, final int kind, final TextView totalView) {
        // Weight 1 with zero width makes the field share the row width equally with the other
        // cells.
        final EditText inputField = new EditText(this);
        final TextInputLayout inputLayout = new TextInputLayout(this);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        inputLayout.addView(inputField);
        inputField.setGravity(Gravity.CENTER);
        inputField.setText(initialValue);
        inputField.setSingleLine(true);
        inputField.setMaxLines(1);
        if (kind == 701) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (kind == 702) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        inputField.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        // Every keystroke writes the parsed value straight into the detail at the captured index
        // and refreshes the line and grand totals. Only quantity changes reset the campaign
        // choice; discount changes keep it.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double discount;
                if (kind == 701) {
                    int qty = InvoiceAddActivity.this.parseQuantity(s.toString());
                    InvoiceAddActivity.this.orderDetails.get(position).setQuantity((double) qty);
                    InvoiceAddActivity.this.resetCampaignState();
                } else if (kind == 702) {
                    discount = InvoiceAddActivity.this.parseDiscount(inputLayout, s.toString(), position);
                    InvoiceAddActivity.this.orderDetails.get(position).setDiscount(Double.valueOf(discount));
                }
                InvoiceAddActivity.this.updateLineTotal(totalView, position);
                InvoiceAddActivity.this.recalculateTotals();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return inputLayout;
    }

    /**
     * Returns the typed percentage as is, or 0 for blank or unparsable text. No range is applied
     * to the returned value.
     */
    private double parseDiscount(TextInputLayout inputLayout, String value, int position) {
        OrderDetailsBaseDTO orderDetailsBaseDTO = this.orderDetails.get(position);
        ProductDTO orderProductDTO = orderDetailsBaseDTO.getProduct();
        if (!this.isPrimary) {
            orderProductDTO.getMinDiscount().doubleValue();
            orderProductDTO.getMaxDiscount().doubleValue();
            orderProductDTO.getDefaultDiscount().doubleValue();
        }
        double discount = 0.0d;
        if (value != null && value.trim().length() > 0) {
            try {
                discount = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }
        }
        return discount;
    }

    private TextView createCellView(String text) {
        return createWeightedCellView(text, 1.0f);
    }

    /**
     * Zero width with a weight lets cells split the row by weight. -2 is WRAP_CONTENT, so the
     * height follows the text.
     */
    private TextView createWeightedCellView(String text, float weight) {
        TextView view = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, weight);
        view.setPadding(10, 10, 10, 10);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return view;
    }

    /**
     * Collects one entry per campaign point: the tag of a checked button, or null if none is
     * checked. If several were checked, the last one wins. The result is also copied into
     * previousCampaigns, so the choice is pre-checked next time.
     */
    private void collectSelectedCampaigns() {
        try {
            this.selectedCampaigns = new ArrayList();
            if (CommonUtils.isNotEmpty(this.campaignRadioButtons)) {
                for (int i = 0; i < this.campaignRadioButtons.size(); i++) {
                    ProductCampaignDTO selectedCampaign = null;
                    List<RadioButton> radioButtons = this.campaignRadioButtons.get(i);
                    if (CommonUtils.isNotEmpty(radioButtons)) {
                        for (int j = 0; j < radioButtons.size(); j++) {
                            RadioButton radioButton = radioButtons.get(j);
                            if (radioButton.isChecked()) {
                                try {
                                    selectedCampaign = (ProductCampaignDTO) radioButton.getTag();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    this.selectedCampaigns.add(selectedCampaign);
                }
            }
            this.previousCampaigns = new ArrayList(this.selectedCampaigns);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // Expands each chosen campaign into free-product lines with quantity equal to the
        // applicable quantity's intValue times the offer quantity. For example, 2 times 3 gives 6.
        // Errors are logged and swallowed, which can leave the list partly filled.
        try {
            this.campaignOrderDetails = new ArrayList();
            if (!CommonUtils.isNotEmpty(this.selectedCampaigns)) {
                return;
            }
            for (ProductCampaignDTO campaign : this.selectedCampaigns) {
                if (campaign != null) {
                    List<OfferProductDTO> offerProducts = campaign.getOfferProductList();
                    if (CommonUtils.isNotEmpty(offerProducts)) {
                        for (OfferProductDTO offerProduct : offerProducts) {
                            if (offerProduct != null && offerProduct.getProduct() != null) {
                                OrderDetailsBaseDTO campaignDetail = this.isPrimary ? new PrimaryOrderDetailDTO() : new SecondaryOrderDetailDTO();
                                campaignDetail.setProduct(offerProduct.getProduct());
                                campaignDetail.setQuantity(campaign.getApplicableQuantity().intValue() * offerProduct.getQuantity());
                                this.campaignOrderDetails.add(campaignDetail);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    /**
     * Clears and redraws the campaign product list, with name at weight 3 and quantity at weight
     * 1. When there are no derived lines the list stays empty.
     */
    private void refreshProductSummary() {
        this.campaignProductListLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(this.campaignOrderDetails)) {
            for (OrderDetailsBaseDTO detail : this.campaignOrderDetails) {
                if (detail != null && detail.getProduct() != null) {
                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    TextView nameView = createWeightedCellView(detail.getProduct().getName(), 3.0f);
                    rowLayout.addView(nameView);
                    TextView quantityView = createCellView(String.format(Locale.US, "%.0f", detail.getQuantity()));
                    rowLayout.addView(quantityView);
                    this.campaignProductListLayout.addView(rowLayout);
                }
            }
        }
    }

    /**
     * With an empty preview only a message is shown. Otherwise a full-screen dialog is built that
     * can be left only through its done button. It has one RadioGroup per campaign point,
     * separated by lines, and one entry per campaign listing its offer products.
     */
    private void showCampaignDialog() {
        if (!CommonUtils.isNotEmpty(this.campaignPreviewList)) {
            showMessageDialog(R.string.dialog_title_success, R.string.campaign_nothing_to_apply);
            return;
        }
        this.campaignRadioButtons = new ArrayList();
        final Dialog campaignDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new Dialog(this, android.R.style.Theme_Material_Light_Dialog) : new Dialog(this);
        Window window = campaignDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        campaignDialog.setCancelable(false);
        campaignDialog.setCanceledOnTouchOutside(false);
        campaignDialog.setContentView(R.layout.dialog_campaign);
        campaignDialog.setTitle(R.string.campaign_select_title);
        LinearLayout layout = (LinearLayout) campaignDialog.findViewById(R.id.ll_campaign_select);
        Button doneButton = (Button) campaignDialog.findViewById(R.id.btn_campaign_selection_done);
        List<RadioGroup> radioGroups = new ArrayList<>();
        for (int campaignPointIndex = 0; campaignPointIndex < this.campaignPreviewList.size(); campaignPointIndex++) {
            if (campaignPointIndex != 0) {
                View horizontalLine = new View(this);
                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                separatorParams.setMargins(0, 8, 0, 8);
                horizontalLine.setLayoutParams(separatorParams);
                horizontalLine.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                horizontalLine.setPadding(0, 8, 0, 8);
                layout.addView(horizontalLine);
            }
            List<ProductCampaignDTO> campaignList = this.campaignPreviewList.get(campaignPointIndex);
            RadioGroup radioGroup = new RadioGroup(this);
            List<RadioButton> radioButtons = new ArrayList<>();
            if (CommonUtils.isNotEmpty(campaignList)) {
                for (ProductCampaignDTO campaign : campaignList) {
                    if (campaign != null) {
                        LinearLayout radioLayout = new LinearLayout(this);
                        RadioButton radioButton = new RadioButton(this);
                        // A generated id per button lets checkRadioButton match the clicked button
                        // by id.
                        radioButton.setId(View.generateViewId());
                        radioButton.setTag(campaign);
                        radioButtons.add(radioButton);
                        // Pre-checks a campaign whose id matches one chosen before or carried by
                        // the order.
                        if (CommonUtils.isNotEmpty(this.previousCampaigns)) {
                            for (ProductCampaignDTO previousCampaign : this.previousCampaigns) {
                                if (CommonUtils.isEqual(campaign.getId(), previousCampaign.getId())) {
                                    radioButton.setChecked(true);
                                }
                            }
                        }
                        LinearLayout checkboxLayout = new LinearLayout(this);
                        checkboxLayout.setOrientation(LinearLayout.VERTICAL);
                        radioLayout.addView(radioButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        radioLayout.addView(checkboxLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (CommonUtils.isNotEmpty(campaign.getOfferProductList())) {
                            for (OfferProductDTO offerProduct : campaign.getOfferProductList()) {
                                if (offerProduct != null && offerProduct.getProduct() != null) {
                                    TextView offerProductView = new TextView(this);
                                    // Shows the same free quantity that collectSelectedCampaigns
                                    // will derive, for example 2 times 3 gives 6.
                                    offerProductView.setText(String.format(Locale.US, getResources().getString(R.string.campaign_line_item), offerProduct.getProduct().getName(), Double.valueOf(campaign.getApplicableQuantity().intValue() * offerProduct.getQuantity())));
                                    checkboxLayout.addView(offerProductView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                        // Captures the campaign point index so the click handler knows which
                        // button list to keep exclusive.
                        final int orderDetailIndex = campaignPointIndex;
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                InvoiceAddActivity.this.onCampaignRadioClick(orderDetailIndex, view);
                            }
                        });
                        radioGroup.addView(radioLayout);
                    }
                }
            }
            layout.addView(radioGroup);
            radioGroups.add(radioGroup);
            // campaignRadioButtons is filled in the same order as campaignPreviewList, one list
            // per campaign point; collectSelectedCampaigns reads each checked button's campaign
            // from its tag.
            this.campaignRadioButtons.add(radioButtons);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InvoiceAddActivity.this.onCampaignSelectionDone(campaignDialog, view);
            }
        });
        campaignDialog.show();
    }

    /**
     * A picked product leads straight to the quantity prompt. Other request codes, cancellations
     * and results without a product are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used by openProductPicker.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Bundle b = data.getExtras();
            if (b != null) {
                ProductDTO product = (ProductDTO) b.getSerializable("PRODUCT_DETAILS_KEY");
                if (product != null) {
                    askProductQuantity(product);
                }
            }
        }
    }

    /**
     * Adds menu item 0 only for a secondary order of type ORDER when the user holds the CAMPAIGN
     * permission.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!this.isPrimary && PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN) && this.order != null && CommonUtils.isEqual(this.order.getOrderType(), OrderType.ORDER.name())) {
            menu.add(0, 0, 0, R.string.campaign_show_list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 0 is the campaign list entry added in onCreateOptionsMenu.
        if (item.getItemId() == 0) {
            openCampaignList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts only results whose code matches the primary presenter and whose value is a
     * PrimaryOrderDTO, or whose code matches the secondary loader and whose value is a
     * SecondaryOrderDTO. Anything else is ignored. The order's campaign preview then drives the
     * selection dialog.
     */
    @Override
    public void onResult(Result result) {
        OrderBaseDTO orderDto;
        if (result == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), PrimaryOrderDetailsPresenter.requestId)) {
            if (!(result.getValue() instanceof PrimaryOrderDTO)) {
                return;
            }
            orderDto = (PrimaryOrderDTO) result.getValue();
        } else if (!CommonUtils.isEqual(result.getCode(), SecondaryOrderDetailsLoader.requestCode) || !(result.getValue() instanceof SecondaryOrderDTO)) {
            return;
        } else {
            orderDto = (SecondaryOrderDTO) result.getValue();
        }
        if (orderDto == null) {
            return;
        }
        this.campaignPreviewList = orderDto.getCampaignPreview();
        showCampaignDialog();
    }

    /**
     * Customer fields show only for secondary orders, and adding items only for orders of type
     * ORDER. The discount and adjustment rows follow their settings flags. The campaign section
     * needs the CAMPAIGN permission and type ORDER, for both order kinds.
     */
    @Override
    protected void setVisibilities() {
        super.setVisibilities();
        setViewVisible(this.customerNameView, !this.isPrimary);
        setViewVisible(this.customerCodeView, !this.isPrimary);
        setViewVisible(this.customerAddressView, !this.isPrimary);
        setViewVisible(this.addItemIcon, this.order != null && CommonUtils.isEqual(this.order.getOrderType(), OrderType.ORDER.name()));
        setViewVisible(this.additionalDiscountLayout, this.applyAdditionalDiscount);
        setViewVisible(this.adjustmentLayout, this.applyAdjustment);
        boolean showCampaign = PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN) && this.order != null && CommonUtils.isEqual(this.order.getOrderType(), OrderType.ORDER.name());
        setViewVisible(this.campaignLayout, showCampaign);
    }

    /**
     * Every campaign point needs a choice. For the first point without one, the user gets a
     * 1-based message, for example 2 for the second of three, and the dialog stays open.
     * collectSelectedCampaigns has already replaced the selection by then.
     */
    private void onCampaignSelectionDone(Dialog dialog, View v) {
        collectSelectedCampaigns();
        if (CommonUtils.isNotEmpty(this.selectedCampaigns)) {
            for (int i = 0; i < this.selectedCampaigns.size(); i++) {
                if (this.selectedCampaigns.get(i) == null) {
                    String message = String.format(getResources().getString(R.string.order_select_campaign_option_tv), Integer.valueOf(i + 1));
                    showToastMessage(message);
                    return;
                }
            }
        }
        refreshProductSummary();
        dialog.dismiss();
    }

    /**
     * Logs the clicked id, then unchecks the other options of the same campaign point.
     */
    private void onCampaignRadioClick(int orderDetailIndex, View view) {
        Log.d(CLASS_TAG, "radio button id: " + view.getId());
        checkRadioButton(orderDetailIndex, view.getId());
    }

    private void onCustomerInvoiceResponse(BaseAddResponse baseAddResponse) {
        handleAddResponse(baseAddResponse);
    }

    private void onDistributorInvoiceResponse(BaseAddResponse baseAddResponse) {
        handleAddResponse(baseAddResponse);
    }

    /**
     * Only a response with data and an id reaches the success dialog, and its button finishes the
     * activity. Anything thrown by checkResponse, or by the data and id checks, shows an error
     * dialog with the exception message.
     */
    private void handleAddResponse(BaseAddResponse baseAddResponse) {
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            if (data.getId() == null) {
                throw new ResponseException("Id");
            }
            showAlertDialogWithListener(R.string.dialog_title_success, R.string.invoice_add_successful, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    InvoiceAddActivity.this.finishWithResult(dialogInterface, i);
                }
            });
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Closes the screen once the user confirms the success dialog.
     */
    private void finishWithResult(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // RESULT_OK tells the caller an invoice was created.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets the layout that initViews searches.
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_add);
    }
}
