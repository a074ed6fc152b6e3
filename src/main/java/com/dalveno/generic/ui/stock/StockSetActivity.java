/*
 * Builds a form that sets a distributor's stock: one distributor plus products with quantities,
 * submitted together as one transaction. The distributor and each product come from picker
 * activities started for result with codes 101 and 102. A picked product goes through a quantity
 * dialog, is merged into productStocks, and refreshProductList redraws every row from that list.
 * Each row's quantity field writes back to its entry by index, so the list always holds what is
 * submitted. Start-up extras set the initial state: "STOCK_SET" preselects a distributor, and
 * "STOCK_RESET" preloads a distributor with its existing stock entry. Submitting validates the
 * form, sends it with Retrofit and shows the server's outcome in a dialog.
 */
package com.dalveno.generic.ui.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.api.DistributorStockApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StockSetActivity extends NavigableActivity {

    private DistributorDTO distributor;
    /**
     * Form rows in display order, created lazily. Row views capture positions in this list, so
     * every change must be followed by refreshProductList.
     */
    private List<ProductStockDTO> productStocks;

    private LinearLayout distributorAddLayout;
    private ImageView distributorAddButton;
    private LinearLayout distributorInfoLayout;
    private TextView distributorNameText;
    private ImageView distributorRemoveButton;
    private TextView distributorCodeText;
    private TextView distributorAddressText;
    private ImageView addItemButton;
    private LinearLayout productListLayout;
    private Button submitButton;

    private void addProductQuantity(ProductDTO product, int quantity) {
        // Products without an id are ignored.
        if(product == null || product.getId() == null) return;
        if(productStocks == null) productStocks = new ArrayList<>();
        int productStockIndex = -1;
        // ---------- check if the list contains the selected product already
        for (int i = 0; i < productStocks.size(); i++) {
            ProductStockDTO current = productStocks.get(i);
            // Matching uses ProductDTO.equals. On a match the quantity is added instead of a
            // second row: picking one product with 3 and then 2 leaves one row showing 5.
            if(product.equals(current.getProduct())) {
                productStockIndex = i;
                break;
            }
        }
        // ---------- find the product stock
        ProductStockDTO tempStock = new ProductStockDTO();
        if (productStockIndex == -1) {
            tempStock.setProduct(product);
            tempStock.setQuantity((double) quantity);
            productStocks.add(tempStock);
        } else {
            tempStock = productStocks.get(productStockIndex);
            double quantityTemp = tempStock.getQuantity();
            quantityTemp += quantity;
            tempStock.setQuantity(quantityTemp);
        }
        // ---------- refresh product list
        refreshProductList();
    }

    /**
     * index is the row's position in productStocks at draw time. Each edit writes the parsed value
     * there at once, so nothing else needs saving before submit.
     */
    private EditText createQuantityField(String text,final int index) {
        // ---------- add an EditText field
        final EditText editText = new EditText(this);
        // Width 0 with weight 1, beside the name view's weight 3, gives the quantity field a
        // quarter of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        editText.setPadding(10, 10, 10, 10);
        editText.setLayoutParams(layoutParams);
        editText.setGravity(Gravity.CENTER);
        editText.setText(text);
        editText.setSingleLine(true);
        editText.setMaxLines(1);
        // Number input without sign or decimal flags, so only whole non-negative digits can be
        // typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        // The listener is added after setText, so filling the field while drawing does not write
        // to the list.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // parseQuantity falls back to 1, so clearing the field stores 1, not 0, even
                // though the field looks empty.
                int value = parseQuantity(s.toString());
                productStocks.get(index).setQuantity((double) value);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing to do
            }
        });
        return editText;
    }

    /**
     * "7" gives 7. Null, blank or unparseable text gives 1; " 7" and a number above
     * Integer.MAX_VALUE both fail to parse because only the emptiness check trims.
     */
    private int parseQuantity(String text) {
        int value = 1;
        try {
            if (text != null && text.trim().length() > 0) value = Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }

    private TextView createNameView(String name) {
        // ---------- add a TextView field
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3.0f
        );
        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return textView;
    }

    private void openDistributorPicker() {
        Intent intent = new Intent(this, DistributorListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        // Code 101 routes the answer to the distributor branch of onActivityResult. SELECT_ONLY
        // asks the list to return a choice.
        startActivityForResult(intent, 101);
    }

    private void clearDistributor() {
        this.distributor = null;
        updateDistributorView();
    }

    private void onSubmitResponse(BaseSuccessResponse response) {
        try {
            // A failed base check or missing data throws, and its message is shown as an error.
            // Otherwise the success flag chooses between the success and failure dialogs.
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new ResponseException("Data");
            if (data.getSuccess()) {
                showFinishMessageDialog(R.string.dialog_title_success, getResources().getString(R.string.stock_set_success));
            } else {
                showAlertDialog(R.string.dialog_title_error, R.string.stock_set_failed);
            }
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void openProductPicker() {
        Intent intent = new Intent(this, OrderProductActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        // Code 102 routes the answer to the product branch of onActivityResult, which then asks
        // for a quantity.
        startActivityForResult(intent, 102);
    }

    private void submit() {
        // validateInput shows its own toast when it fails, so nothing more is needed here.
        if (validateInput()) doSubmit();
    }

    private void onAddDistributorClick(View v) {
        openDistributorPicker();
    }

    private void onRemoveDistributorClick(View v) {
        clearDistributor();
    }

    private void onAddProductClick(View v) {
        openProductPicker();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private boolean onProductLongClick(int index, View v) {
        confirmProductDelete(index);
        // Returning true consumes the long press so no ordinary click follows.
        return true;
    }

    private void removeProductAt(int index, DialogInterface dialog, int which) {
        // Later entries shift down by one. The full redraw then binds each row to its new index.
        productStocks.remove(index);
        refreshProductList();
    }

    private void onQuantityConfirmed(ProductDTO product, EditText editText, DialogInterface dialog, int which) {
        String value = editText.getText().toString();
        // An empty or invalid entry counts as 1 because of parseQuantity.
        int quantity = parseQuantity(value);
        addProductQuantity(product, quantity);
    }

    private void updateDistributorView() {
        // Exactly one of the add prompt and the distributor card is visible at a time.
        if (distributor != null) {
            distributorNameText.setText(String.format(getResources().getString(R.string.order_add_distributor_name), distributor.getName()));
            distributorCodeText.setText(String.format(getResources().getString(R.string.order_add_distributor_code), distributor.getCode()));
            distributorAddressText.setText(String.format(getResources().getString(R.string.order_add_distributor_address), distributor.getAddress()));
            distributorAddLayout.setVisibility(View.GONE);
            distributorInfoLayout.setVisibility(View.VISIBLE);
        } else {
            distributorAddLayout.setVisibility(View.VISIBLE);
            distributorInfoLayout.setVisibility(View.GONE);
        }
    }

    private void refreshProductList() {
        // With a null list the existing views are left as they are.
        if (productStocks == null) return;
        // ---------- remove views
        productListLayout.removeAllViews();
        // ---------- add products
        for (int i = 0; i < productStocks.size(); i++) {
            ProductStockDTO productStock = productStocks.get(i);
            // Skipped entries still use up their index, since i is used directly, so row positions
            // stay equal to list positions.
            if (productStock == null) continue;
            ProductDTO product = productStock.getProduct();
            if (product == null) continue;
            // ---------- add an horizontal linear layout
            LinearLayout horizontalLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            horizontalLayout.setLayoutParams(params);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER);
            // ---------- add name view
            TextView textView = createNameView(String.format("%s",product.getName()));
            horizontalLayout.addView(textView);
            // ---------- add an EditText field
            EditText editText = createQuantityField(String.format(Locale.US, "%.0f", productStock.getQuantity()),i);
            horizontalLayout.addView(editText);
            final int index = i;
            horizontalLayout.setOnLongClickListener(v -> {
                onProductLongClick(index,v);
                return true;
            });
            productListLayout.addView(horizontalLayout);
        }
    }

    private void confirmProductDelete(int index) {
        String message = String.format(
                getResources().getString(R.string.order_add_product_delete_message),
                productStocks.get(index).getProduct().getName()
        );

        // Only the yes button removes the row; no closes the dialog with no action.
        showYesNoMessageDialog(R.string.dialog_title_warning, message, (dialog, which) -> removeProductAt(index,dialog,which), null);
    }

    /**
     * Sends the whole productStocks list with the distributor, using the quantities last written
     * by the row fields.
     */
    private void submitStockSet() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorStockApi api = retrofit.create(DistributorStockApi.class);
        DistributorStockTransactionDTO distributorStockTransactionDTO = new DistributorStockTransactionDTO();
        distributorStockTransactionDTO.setDistributor(distributor);
        distributorStockTransactionDTO.setProductStockList(productStocks);
        Call<BaseSuccessResponse> reportCall = api.setDistributorStock(
                AuthUtils.getAuthorizationHeader(this),
                distributorStockTransactionDTO);
        showProgress();
        reportCall.enqueue(new Callback<BaseSuccessResponse>() {
            @Override
            public void onResponse(Call<BaseSuccessResponse> call, Response<BaseSuccessResponse> response) {
                hideProgress();
                // When code() reports 401 the token is refreshed and the user is told. The submission
                // is not repeated.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    BaseSuccessResponse csResponse = response.body();
                    onSubmitResponse(csResponse);
                } else {
                    try {
                        String stringResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseSuccessResponse csResponse = mapper.readValue(stringResponse, BaseSuccessResponse.class);
                        onSubmitResponse(csResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseSuccessResponse> call, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * The dialog is built on demand around a numeric EditText. Cancel discards the picked product
     * without adding it.
     */
    private void showQuantityDialog(ProductDTO product) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.order_add_product_quantity);

        // ---------- add an EditText field
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 0, 20, 0);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(input);
        builder.setView(linearLayout);
        builder.setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> onQuantityConfirmed(product, input, dialog, which));
        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        builder.show();
    }

    private void doSubmit() {
        submitStockSet();
    }

    /**
     * Checks the distributor, then the products, and stops at the first failure with a single
     * toast.
     */
    private boolean validateInput() {
        if (distributor == null || distributor.getId() == null) {
            showToast(R.string.order_add_validation_distributor);
            return false;
        }
        if (productStocks == null || productStocks.size() == 0) {
            showToast(R.string.return_validation_product);
            return false;
        }
        return true;
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // ---------- get bundle from intent
        Bundle bundle = getIntent().getExtras();
        // ---------- retrieve data from bundle
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("TYPE");
        if (CommonUtils.isEqual(type, "STOCK_SET")) {
            distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        } else if (CommonUtils.isEqual(type, "STOCK_RESET")) {
            // The stored entry is added as a product row as-is; it fits the list because it is a
            // ProductStockDTO.
            DistributorStockDTO distributorStockDTO = (DistributorStockDTO) bundle.getSerializable("DISTRIBUTOR_STOCK_DETAILS");
            if (distributorStockDTO != null) {
                distributor = distributorStockDTO.getDistributor();
                // An existing list is kept and the entry is appended to it.
                if (productStocks == null) productStocks = new ArrayList<>();
                productStocks.add(distributorStockDTO);
            }
        }
    }



    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        distributorAddButton.setOnClickListener(v -> onAddDistributorClick(v));
        distributorRemoveButton.setOnClickListener(v -> onRemoveDistributorClick(v));
        addItemButton.setOnClickListener(v -> onAddProductClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        // ---------- init. distributor info
        distributorAddLayout = findViewById(R.id.ll_distributor_add);
        distributorAddButton = findViewById(R.id.iv_distributor_add);
        distributorInfoLayout = findViewById(R.id.ll_distributor);
        distributorNameText = findViewById(R.id.tv_distributor_name);
        distributorRemoveButton = findViewById(R.id.iv_distributor_remove);
        distributorCodeText = findViewById(R.id.tv_distributor_code);
        distributorAddressText = findViewById(R.id.tv_distributor_address);

        addItemButton = findViewById(R.id.iv_add_item);
        productListLayout = findViewById(R.id.ll_product_list);

        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Brings both views in line with any state preloaded in onPreSetup.
        updateDistributorView();
        refreshProductList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) { // distributor picker
            // Any result other than RESULT_OK, such as backing out of the picker, leaves the form
            // unchanged.
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // Replaces the current distributor. A missing key sets it to null and shows the
                // add prompt again.
                distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                updateDistributorView();
            }
        } else if (requestCode == 102) { // product picker
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                ProductDTO product = (ProductDTO) bundle.getSerializable("PRODUCT_DETAILS_KEY");
                if (product != null) {
                    // The product is added only after the quantity dialog is confirmed.
                    showQuantityDialog(product);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first. Only yes finishes the activity, and the unsubmitted form is
        // discarded.
        showYesNoMessageDialog(
                R.string.dialog_title_warning,
                getResources().getString(R.string.stock_add_exit_confirm),
                (dialog, which) -> onExitConfirmed(dialog,which),
                null
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_stock_set);
    }
}
