/*
 * Builds and submits a product return in one of two modes chosen by the IS_PRIMARY extra: a
 * distributor return drawn from the distributor's main stock or return stock, or a customer return
 * that names both a customer and a distributor. The user picks the parties, products and image
 * through child activities whose results come back in onActivityResult under request codes 101,
 * 102 and 103 and the image picker's codes. Each picked product then passes through a quantity
 * dialog into returnItems. The list, reason, comment and image are kept in fields and redrawn by
 * refreshProductList. On submit they are checked by validateInput, expanded into one DTO per item
 * for a Retrofit call, and the reply ends in handleSubmitResponse; onInitState and loadData read
 * isPrimary, so they rely on onPreSetup having run first.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.enums.ReturnReason;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.CustomerReturnApi;
import com.dalveno.generic.api.DistributorReturnApi;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.BaseMultipleAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.stock.StockListActivity;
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

public class ReturnAddActivity extends NavigableActivity {
  // region >UI Components

  // Customer related =================
  private LinearLayout customerAddLayout;
  /**
   * Starts customer selection; its click listener is bound in onBindListeners and leads to
   * CustomerListActivity under request code 102.
   */
  private ImageView customerAddIcon;
  private LinearLayout customerLayout;
  private TextView customerNameText;
  private ImageView customerRemoveIcon;
  private TextView customerCodeText;
  private TextView customerAddressText;

  // Distributor related ========================
  private LinearLayout distributorAddLayout;
  private ImageView distributorAddIcon;
  /**
   * Holds the selected distributor's name, code and address; updateDistributorView shows either
   * this layout or distributorAddLayout, never both.
   */
  private LinearLayout distributorLayout;
  private TextView distributorNameText;
  private ImageView distributorRemoveIcon;
  private TextView distributorCodeText;
  private TextView distributorAddressText;

  // Product related =======================
  private ImageView addItemIcon;
  /**
   * Container rebuilt from scratch by refreshProductList; each child row is one returnItems entry
   * with a name view and a quantity editor.
   */
  private LinearLayout productListLayout;
  private Spinner returnReasonSpinner;

  /**
   * Shown only in primary mode by loadData, because only distributor returns need a stock source.
   */
  private LinearLayout returnFromLayout;

  /**
   * Exactly one of the two radios must be checked before a primary-mode product can be picked or a
   * return submitted; main stock maps to returnFromMainStock TRUE, return stock to FALSE.
   */
  private RadioButton mainStockRadio;
  private RadioButton returnStockRadio;

  // Image related ===================
  private EditText commentEdit;
  private ImageView browseIcon;
  private ImageView captureIcon;
  private ImageView returnImage;

  // Submit button
  private Button submitButton;

  // endregion

  // UI vars =================================
  // region >UI vars=============

  private boolean isPrimary;
  /**
   * Required in both modes: primary mode may receive it from the launching intent, and either mode
   * can set it from the distributor list result.
   */
  private DistributorDTO distributor;
  private CustomerDTO customer;
  /**
   * Stays null until the first product is added; refreshProductList, validateInput and both submit
   * methods handle null, and the list position of each entry is the index captured by that row's
   * listeners.
   */
  private List<ReturnDTO> returnItems;
  /**
   * Parallel to the spinner entries: position 0 holds the "select" placeholder and each later
   * position holds a ReturnReason name, so the spinner's selected position indexes straight into
   * this list.
   */
  private List<String> returnReasonCodes;

  // endregion

  // Image helper
  // region >Image helper

  private String imagePath;
  /**
   * Set together with imagePath by the picker callback and copied into every submitted item; both
   * stay null when no image was chosen.
   */
  private String imageType;

  /**
   * Created lazily on the first browse or capture, so camera and gallery results arriving while it
   * is null are ignored.
   */
  private ImagePickerHelper imageHelper;

  // endregion

  /* region > Events */

  /** Event handler for image helper callback */
  ImageResultListener imageCallback =
      new ImageResultListener() {

        // Stores only the path and type for later submission; the file name argument is not kept.
        @Override
        public void onResult(String result, String type, String name) {
          imagePath = result;
          imageType = type;
        }

        // Shows a preview only; what is uploaded comes from imagePath, not from this bitmap.
        @Override
        public void onBitmap(Bitmap bitmap) {
          returnImage.setImageBitmap(bitmap);
        }
      };

  /**
   * Event handler for remove return item operation
   *
   * @param index Return item index
   * @param dialog Dialog
   * @param which Which option
   */
  private void removeReturnItem(int index, DialogInterface dialog, int which) {
    // The index comes from the row that was long-pressed; the full rebuild that follows gives the
    // remaining rows fresh indices, so later rows still point at the right entries.
    returnItems.remove(index);
    refreshProductList();
  }

  /**
   * Event handler for on quantity confirmed operation
   *
   * @param productDTO Product DTO
   * @param editText Quantity edit text
   * @param dialog Dialog
   * @param which Which option
   */
  private void onQuantityConfirmed(
      ProductDTO productDTO, EditText editText, DialogInterface dialog, int which) {
    // An empty or unparsable entry becomes a quantity of 1 through parseQuantity rather than being
    // rejected.
    int quantity = parseQuantity(editText.getText().toString());
    addProduct(productDTO, quantity);
  }

  /* endregion */

  /**
   * Updates customer information view
   */
  private void updateCustomerView() {
    // In primary mode no customer is involved, so both the add prompt and the details block are
    // hidden: this branch hides the add layout and then falls through to hide the details layout.
    if (isPrimary) {
      customerAddLayout.setVisibility(View.GONE);
    } else {
      if (customer != null) {
        customerNameText.setText(
            String.format(
                getResources().getString(R.string.order_add_customer_name), customer.getCustomerName()));
        customerCodeText.setText(
            String.format(
                getResources().getString(R.string.order_add_customer_code), customer.getCustomerCode()));
        customerAddressText.setText(
            String.format(
                getResources().getString(R.string.order_add_customer_address), customer.getAddress()));
        // With a customer the details replace the add prompt, and the early return skips the
        // hiding of customerLayout at the end.
        customerAddLayout.setVisibility(View.GONE);
        customerLayout.setVisibility(View.VISIBLE);
        return;
      }

      // Secondary mode without a customer shows the add prompt and falls through to hide the empty
      // details block.
      customerAddLayout.setVisibility(View.VISIBLE);
    }
    customerLayout.setVisibility(View.GONE);
  }

  /**
   * Updates distributor view
   */
  private void updateDistributorView() {
    // Unlike the customer view this has no mode check, because a distributor is required in both
    // modes.
    if (distributor != null) {
      distributorNameText.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_name), distributor.getName()));
      distributorCodeText.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_code), distributor.getCode()));
      distributorAddressText.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_address),
              distributor.getAddress()));
      distributorAddLayout.setVisibility(View.GONE);
      distributorLayout.setVisibility(View.VISIBLE);
    } else {
      distributorAddLayout.setVisibility(View.VISIBLE);
      distributorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Refreshes return item list view
   */
  private void refreshProductList() {
    if (returnItems == null) return;
    // Rows are discarded and recreated so every row's captured index matches its current position
    // in returnItems.
    productListLayout.removeAllViews();
    for (int index = 0; index < returnItems.size(); index++) {
      ReturnDTO returnDTO = returnItems.get(index);
      // Skipped entries still advance index, so the index handed to the listeners stays a position
      // in returnItems rather than a row count.
      if (returnDTO == null) continue;
      ProductDTO productDTO = returnDTO.getProduct();
      if (productDTO == null) continue;
      LinearLayout entryLayout = new LinearLayout(this);
      entryLayout.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      entryLayout.setOrientation(LinearLayout.HORIZONTAL);
      entryLayout.setGravity(Gravity.CENTER);
      TextView productNameText =
          createProductNameView(String.format("%s", productDTO.getName()), 2);
      // Locale.US keeps the digits ASCII so parseQuantity can read the text back; a stored
      // quantity of 3.0 is displayed as "3".
      EditText quantityEdit =
          createQuantityEditText(String.format(Locale.US, "%.0f", returnDTO.getQuantity()), index);
      entryLayout.addView(productNameText);
      entryLayout.addView(quantityEdit);
      // A per-iteration copy is needed because the lambda cannot capture the changing loop
      // variable.
      int position = index;
      entryLayout.setOnLongClickListener(v -> onItemLongClick(position, v));
      productListLayout.addView(entryLayout);
    }
  }

  /** Sets up return reason spinner */
  private void setupReturnReasonSpinner() {
    returnReasonCodes = new ArrayList<>();
    List<String> returnReasonNameList = new ArrayList<>();
    // The placeholder goes into both lists at position 0 so that the two lists stay aligned
    // position for position with the spinner.
    returnReasonCodes.add(getResources().getString(R.string.return_reason_select));
    returnReasonNameList.add(getResources().getString(R.string.return_reason_select));
    for (ReturnReason r : ReturnReason.values()) {
      // The enum constant name is what gets sent to the server, while the display name is what the
      // user sees; for a constant at enum position k, both land at spinner position k + 1.
      returnReasonCodes.add(r.name());
      returnReasonNameList.add(r.getDisplayName());
    }
    ArrayAdapter<String> returnReasonAdapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, returnReasonNameList);
    returnReasonSpinner.setAdapter(returnReasonAdapter);
    // Starting on the placeholder forces an explicit choice, since validateInput rejects position
    // 0.
    returnReasonSpinner.setSelection(0);
  }

  /**
   * Asks for confirmation and deletes a return item
   *
   * @param index Return item index
   */
  private void confirmDeleteItem(int index) {
    // The product name is read from returnItems at confirmation time, so the index must still be
    // valid when the dialog is built; deletion itself happens only on the positive button.
    showYesNoMessageDialog(
        R.string.dialog_title_warning,
        String.format(
            getResources().getString(R.string.order_add_product_delete_message),
            returnItems.get(index).getProduct().getName()),
        (dialog, which) -> removeReturnItem(index, dialog, which),
        null);
  }

  /**
   * Submits a Customer return request to the server
   */
  private void submitCustomerReturn() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    CustomerReturnDTO returnData = new CustomerReturnDTO();
    // By this point validateInput has rejected position 0, so this yields a ReturnReason name and
    // not the placeholder text.
    String returnReason = returnReasonCodes.get(returnReasonSpinner.getSelectedItemPosition());
    String comment = commentEdit.getText().toString();
    List<CustomerReturnDTO> list = new ArrayList<>();
    if (returnItems != null) {
      for (ReturnDTO returnDTO : returnItems) {
        // One DTO is built per return item, and the reason, comment and image are repeated on
        // each, so every line of the batch carries the same metadata.
        CustomerReturnDTO customerReturnDTO = new CustomerReturnDTO();
        customerReturnDTO.setCustomer(customer);
        customerReturnDTO.setDistributor(distributor);
        customerReturnDTO.setProduct(returnDTO.getProduct());
        customerReturnDTO.setQuantity(returnDTO.getQuantity());
        customerReturnDTO.setReturnReason(returnReason);
        customerReturnDTO.setNote(comment);
        customerReturnDTO.setImage(imagePath);
        customerReturnDTO.setImageType(imageType);
        list.add(customerReturnDTO);
      }
    }
    returnData.setList(list);
    // API call
    CustomerReturnApi api = retrofit.create(CustomerReturnApi.class);
    Call<BaseMultipleAddResponse> call =
        api.addCustomerReturn(AuthUtils.getAuthorizationHeader(this), returnData);
    showProgress();
    call.enqueue(
        new Callback<BaseMultipleAddResponse>() {

          @Override
          public void onResponse(
              Call<BaseMultipleAddResponse> call, Response<BaseMultipleAddResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and the user is told to retry; the request is not
            // re-sent automatically.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              // A successful call carries its payload in body(); otherwise the error body is
              // parsed as described below.
              if (response.isSuccessful() || response.body() != null) {
                handleCustomerResponse(response.body());
              } else {
                try {

                  // On failure the error body is parsed with Jackson as the same response type, so
                  // the server's message reaches handleSubmitResponse. If parsing fails, the error
                  // is shown to the user in an error dialog.
                  String responseString = response.errorBody().string();
                  ObjectMapper mapper = new ObjectMapper();
                  BaseMultipleAddResponse data =
                      mapper.readValue(responseString, BaseMultipleAddResponse.class);
                  handleCustomerResponse(data);
                } catch (Exception e) {
                  e.printStackTrace();
                  // Covers both a missing error body and JSON that does not match
                  // BaseMultipleAddResponse; the exception text is what the user sees.
                  showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
              }
            }
          }

          @Override
          public void onFailure(Call<BaseMultipleAddResponse> call, Throwable t) {
            hideProgress();
            // Reached for transport failures such as no connection, where no HTTP status exists.
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Submits a Distributor return request to the server
   */
  private void submitDistributorReturn() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    DistributorReturnDTO returnData = new DistributorReturnDTO();
    String returnReason = returnReasonCodes.get(returnReasonSpinner.getSelectedItemPosition());
    String comment = commentEdit.getText().toString();
    // Left null if neither radio is checked; the submit path validates this first, so a submitted
    // batch carries TRUE or FALSE.
    Boolean returnFromMainStock = null;
    if (mainStockRadio.isChecked()) {
      returnFromMainStock = Boolean.TRUE;
    } else if (returnStockRadio.isChecked()) {
      returnFromMainStock = Boolean.FALSE;
    }
    List<DistributorReturnDTO> list = new ArrayList<>();
    if (returnItems != null) {
      for (ReturnDTO returnDTO : returnItems) {
        // Distributor returns carry no customer; otherwise each item mirrors the customer path
        // with the added stock source.
        DistributorReturnDTO customerReturnDTO = new DistributorReturnDTO();
        customerReturnDTO.setDistributor(distributor);
        customerReturnDTO.setProduct(returnDTO.getProduct());
        customerReturnDTO.setQuantity(returnDTO.getQuantity());
        customerReturnDTO.setReturnReason(returnReason);
        customerReturnDTO.setReturnFromMainStock(returnFromMainStock);
        customerReturnDTO.setNote(comment);
        customerReturnDTO.setImage(imagePath);
        customerReturnDTO.setImageType(imageType);
        list.add(customerReturnDTO);
      }
    }
    returnData.setList(list);
    // API call
    DistributorReturnApi api = retrofit.create(DistributorReturnApi.class);
    Call<BaseMultipleAddResponse> call =
        api.addDistributorReturn(AuthUtils.getAuthorizationHeader(this), returnData);
    showProgress();
    call.enqueue(
        new Callback<BaseMultipleAddResponse>() {

          @Override
          public void onResponse(
              Call<BaseMultipleAddResponse> call, Response<BaseMultipleAddResponse> response) {
            hideProgress();
            // Same 401 and error-body handling as the customer path, routed to
            // handleDistributorResponse.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              if (response.isSuccessful() || response.body() != null) {
                handleDistributorResponse(response.body());
              } else {
                try {

                  String responseString = response.errorBody().string();
                  ObjectMapper mapper = new ObjectMapper();
                  BaseMultipleAddResponse data =
                      mapper.readValue(responseString, BaseMultipleAddResponse.class);
                  handleDistributorResponse(data);
                } catch (Exception e) {
                  e.printStackTrace();
                  showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
              }
            }
          }

          @Override
          public void onFailure(Call<BaseMultipleAddResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Submits return to the server
   */
  private void submitReturn() {
    // Primary mode posts to the distributor return endpoint and secondary mode to the customer
    // return endpoint; the DTO shape differs accordingly.
    if (isPrimary) {
      submitDistributorReturn();
    } else {
      submitCustomerReturn();
    }
  }

  /**
   * Displays alert dialog which asks for quantity
   *
   * @param productDTO Product DTO
   */
  private void showQuantityDialog(ProductDTO productDTO) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(R.string.order_add_product_quantity);
    LinearLayout entryLayout = new LinearLayout(this);
    entryLayout.setOrientation(LinearLayout.VERTICAL);
    entryLayout.setPadding(20, 0, 20, 0);
    final EditText editText = new EditText(this);
    // Number input limits the keyboard, but parseQuantity still maps an empty field to 1 when OK
    // is pressed; Cancel adds nothing.
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    entryLayout.addView(editText);
    dialogBuilder.setView(entryLayout);
    dialogBuilder.setPositiveButton(
        R.string.action_dialog_ok,
        (dialog, which) -> onQuantityConfirmed(productDTO, editText, dialog, which));
    dialogBuilder.setNegativeButton(R.string.action_dialog_cancel, null);
    dialogBuilder.show();
  }

  /** Validates UI inputs */
  private boolean validateInput() {
    // Checks run in a fixed order and stop at the first failure, so only one toast is shown per
    // submit attempt.
    int messageResource = 0;
    // Customer
    if (!isPrimary) {
      // The customer is required only for secondary returns, and it must carry an id because the
      // server identifies it by that.
      if (customer == null || customer.getId() == null) {
        messageResource = R.string.order_add_validation_customer;
        showToast(messageResource);
        return false;
      }
    }

    // Distributor
    if (distributor == null || distributor.getId() == null) {
      messageResource = R.string.order_add_validation_distributor;
      showToast(messageResource);
      return false;
    }
    // Item
    if (returnItems == null || returnItems.size() == 0) {
      messageResource = R.string.return_validation_product;
      showToast(messageResource);
      return false;
      // Return reason
    } else if (returnReasonSpinner.getSelectedItemPosition() == 0) {
      messageResource = R.string.return_validation_return_reason;
      showToast(messageResource);
      return false;
    } else if (isPrimary) {
      // Return from
      if (!mainStockRadio.isChecked() && !returnStockRadio.isChecked()) {
        messageResource = R.string.return_validation_stock_from;
        showToast(messageResource);
        return false;
      }
    }
    return true;
  }
  /**
   * Adds product to the return list, or increases its quantity if already present
   *
   * @param productDTO Product DTO
   * @param quantity Quantity
   */
  private void addProduct(ProductDTO productDTO, int quantity) {
    // A product without an id is silently ignored; the list is created on first use.
    if (productDTO == null || productDTO.getId() == null) return;
    if (returnItems == null) {
      returnItems = new ArrayList<>();
    }
    int itemIndex = -1;
    for (int index = 0; index < returnItems.size(); index++) {
      // Matching relies on ProductDTO.equals, so whether a repeat pick merges with an existing row
      // depends on how that class defines equality.
      if (productDTO.equals(returnItems.get(index).getProduct())) {
        itemIndex = index;
        break;
      }
    }
    ReturnDTO returnDTO = new ReturnDTO();
    if (itemIndex == -1) {
      returnDTO.setProduct(productDTO);
      returnDTO.setQuantity((double) quantity);
      returnItems.add(returnDTO);
    } else {
      returnDTO = returnItems.get(itemIndex);
      // A repeat pick adds to the existing quantity instead of adding a second row: an existing 3
      // plus a picked 2 becomes 5.
      returnDTO.setQuantity(returnDTO.getQuantity() + quantity);
    }
    refreshProductList();
  }
  /**
   * Creates quantity edit text
   *
   * @param quantity Quantity
   * @param index Product list index
   * @return Quantity edit text
   */
  private EditText createQuantityEditText(String quantity, int index) {
    EditText quantityEdit = new EditText(this);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    quantityEdit.setPadding(10, 10, 10, 10);
    quantityEdit.setLayoutParams(layoutParams);
    quantityEdit.setGravity(Gravity.CENTER);
    quantityEdit.setText(quantity);
    quantityEdit.setSingleLine(true);
    quantityEdit.setMaxLines(1);
    quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    quantityEdit.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    // The watcher is attached after setText, so filling in the initial value does not write back
    // into the model.
    quantityEdit.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke rewrites the stored quantity; clearing the field stores 1 even though
            // the field shows empty, and typing "12" stores 1 and then 12.
            int quantity = parseQuantity(s.toString());
            // The index is the row's position captured when refreshProductList built it, which
            // stays valid until the next rebuild.
            ReturnDTO returnDTO = returnItems.get(index);
            returnDTO.setQuantity((double) quantity);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {}
        });

    return quantityEdit;
  }

  /**
   * Parses quantity input
   *
   * @param input Input
   * @return Quantity
   */
  private int parseQuantity(String input) {
    // The trim test only filters blank input; parseInt still receives the untrimmed string.
    if (input != null && input.trim().length() > 0)
      try {
        // Values outside the int range, such as "99999999999", throw and fall through to the
        // default.
        return Integer.parseInt(input);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    // Blank, null or unparsable input all yield 1, so an item's quantity never comes from an empty
    // entry.
    return 1;
  }

  /**
   * Creates product name view
   *
   * @param name Product name
   * @param weight Weight to be used with layout params
   * @return Product name view
   */
  private TextView createProductNameView(String name, float weight) {
    TextView productNameText = new TextView(this);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
    productNameText.setPadding(10, 10, 10, 10);
    productNameText.setLayoutParams(layoutParams);
    productNameText.setGravity(Gravity.CENTER);
    productNameText.setText(name);
    productNameText.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    return productNameText;
  }

  // region >Image handlers

  /**
   * Initializes image helper object
   */
  private void initImageHelper() {
    // The helper is given the activity and the shared callback, so image results flow into
    // imagePath, imageType and the preview.
    imageHelper = new ImagePickerHelper(this, imageCallback);
  }

  /**
   * Opens device storage to browse for an image
   */
  private void browseImage() {
    // Lazy creation means no helper exists until the user first asks for an image.
    if (imageHelper == null) {
      initImageHelper();
    }
    imageHelper.openGallery();
  }

  /**
   * Opens device camera to capture an image
   */
  private void captureImage() {
    if (imageHelper == null) {
      initImageHelper();
    }
    imageHelper.openCamera();
  }

  // endregion
  // region >Customer section

  /** Opens customer selection list */
  private void openCustomerList() {
    Intent intent = new Intent(this, CustomerListActivity.class);
    // SELECT_ONLY puts the list in picking mode; the choice returns under request code 102.
    intent.putExtra("SELECT_ONLY", true);
    startActivityForResult(intent, 102);
  }

  /** Clears customer */
  private void clearCustomer() {
    // Clearing only the customer leaves the distributor and items as they are.
    customer = null;
    updateCustomerView();
  }

  /**
   * Handles response for adding Customer Return
   *
   * @param response Response
   */
  private void handleCustomerResponse(BaseMultipleAddResponse response) {
    handleSubmitResponse(response);
  }

  // endregion
  // region >Distributor section

  /** Opens distributor selection list */
  private void openDistributorList() {
    // The current customer, possibly null, is passed along under CUSTOMER_DETAILS_KEY; the choice
    // returns under request code 101.
    Intent intent = new Intent(this, DistributorListActivity.class);
    intent.putExtra("SELECT_ONLY", true);
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    startActivityForResult(intent, 101);
  }

  /** Clears distributor */
  private void clearDistributor() {
    // In primary mode this also disables product picking until a distributor is chosen again.
    distributor = null;
    updateDistributorView();
  }

  /**
   * Handles response for adding Distributor Return
   *
   * @param response Response
   */
  private void handleDistributorResponse(BaseMultipleAddResponse response) {
    handleSubmitResponse(response);
  }

  // endregion
  // region >Product section
  private void openProductSelection() {
    Intent intent;
    if (isPrimary) {
      // Primary-mode products come from the distributor's stock lists, so both the distributor and
      // the stock source must be known before the list can open.
      if (distributor == null || distributor.getId() == null) {
        showToast(R.string.order_add_validation_distributor);
        return;
      }
      if (!(mainStockRadio.isChecked() || returnStockRadio.isChecked())) {
        showToast(R.string.return_validation_stock_from);
        return;
      }
      intent = new Intent(this, StockListActivity.class);
      String stockListType = null;
      if (mainStockRadio.isChecked()) {
        // The checked radio decides which stock list is opened: main stock or the distributor's
        // return stock.
        stockListType = "DISTRIBUTOR_STOCK_LIST";
      } else if (returnStockRadio.isChecked()) {
        stockListType = "DISTRIBUTOR_RETURN_STOCK_LIST";
      }
      intent.putExtra("TYPE", stockListType);
      intent.putExtra("SELECT_ONLY", true);
      intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
    } else {
      // Secondary returns pick from the product list, passing IS_PRIMARY, which is false in this
      // branch.
      intent = new Intent(this, OrderProductActivity.class);
      intent.putExtra("SELECT_ONLY", true);
      intent.putExtra("IS_PRIMARY", isPrimary);
    }
    // Every product pick returns under request code 103 and then goes through the quantity dialog.
    startActivityForResult(intent, 103);
  }

  // endregion

  /**
   * Handles response from submits response
   *
   * @param response Response
   */
  private void handleSubmitResponse(BaseMultipleAddResponse response) {
    try {
      // checkResponse is inherited; any exception it throws lands in the catch below and its
      // message is shown.
      checkResponse(response);
      BaseMultipleAddResponseData data = response.getData();
      if (data == null) throw new ResponseException("Data");
      List<Long> idList = data.getIdList();
      // Success needs at least one created id; a missing data block or an empty id list is
      // reported with the messages "Data" and "IdList".
      if (idList == null || idList.size() == 0) throw new ResponseException("IdList");
      // Everything is ok
      showFinishDialog(
          R.string.dialog_title_success, R.string.return_add_submit_successful);
    } catch (Exception e) {
      // Catching Exception here also covers a null response passed in from a failed parse.
      showMessageDialog(R.string.dialog_title_error, e.getMessage());
    }
  }

  // region >Event handlers
  /**
   * Handler for on add customer event
   *
   * @param view View
   */
  private void onAddCustomerClick(View view) {
    openCustomerList();
  }

  /**
   * Handler for on remove customer event
   *
   * @param view View
   */
  private void onRemoveCustomerClick(View view) {
    clearCustomer();
  }

  /**
   * Handler for on add distributor event
   *
   * @param view View
   */
  private void onAddDistributorClick(View view) {
    openDistributorList();
  }

  /**
   * Handler for on remove distributor event
   *
   * @param view View
   */
  private void onRemoveDistributorClick(View view) {
    clearDistributor();
  }

  /**
   * Handler for on add item event
   *
   * @param view View
   */
  private void onAddItemClick(View view) {
    openProductSelection();
  }

  /**
   * Handler for on browse event
   *
   * @param view View
   */
  private void onBrowseClick(View view) {
    browseImage();
  }

  /**
   * Handler for on capture event
   *
   * @param view View
   */
  private void onCaptureClick(View view) {
    captureImage();
  }

  /**
   * Handler for on submit event
   *
   * @param view View
   */
  private void onSubmitClick(View view) {
    submit();
  }

  /**
   * Handler for exit confirmation operation
   *
   * @param dialog Dialog
   * @param which Which button pressed
   */
  private void onExitConfirmed(DialogInterface dialog, int which) {
    // Reached only from the back-press confirmation; the entered data is discarded.
    finish();
  }
  /** Submits return information to the server */
  private void submit() {
    // Validations
    if (!validateInput()) return;
    // Nothing is sent unless every validation passes; the mode then chooses the endpoint.
    submitReturn();
  }

  /**
   * Handler for on long click event of return list item
   *
   * @param index Return item index
   * @param view View
   * @return Result of event
   */
  private boolean onItemLongClick(int index, View view) {
    confirmDeleteItem(index);
    // Returning true consumes the long press so no further click handling runs for the row.
    return true;
  }
  // endregion

  /*
   * ==========
   * Overrides ==========
   */

  /**
   * Pre-setup activity
   *
   * <p>THIS METHOD SHOULD NOT CONTAIN ANY UI INSTANTIATION/INITIALIZATION CODE
   */
  @Override
  protected void onPreSetup() {
    // Reads the launch extras before any UI exists; without extras isPrimary stays false and the
    // activity acts in customer mode.
    super.onPreSetup();
    // get details passed by previous activities if any
    Bundle b = getIntent().getExtras();
    if (b != null) {
      isPrimary = b.getBoolean("IS_PRIMARY", false);
      if (isPrimary) {
        // Each mode preloads only its own party: the distributor for primary returns, the customer
        // for secondary ones.
        distributor =
            (DistributorDTO) b.getSerializable("DISTRIBUTOR_DETAILS_KEY");
      } else {
        customer = (CustomerDTO) b.getSerializable("CUSTOMER_DETAILS_KEY");
      }
    }
  }

  /**
   * Binds action listeners
   *
   * <p>THIS METHOD SHOULD NOT CONTAIN ANY UI INSTANTIATION/INITIALIZATION CODE
   */
  @Override
  protected void onBindListeners() {
    // Every view referenced here must already have been assigned by onInitUi, or these calls fail
    // with a null reference.
    super.onBindListeners();
    customerAddIcon.setOnClickListener(v -> onAddCustomerClick(v));
    customerRemoveIcon.setOnClickListener(v -> onRemoveCustomerClick(v));
    distributorAddIcon.setOnClickListener(v -> onAddDistributorClick(v));
    distributorRemoveIcon.setOnClickListener(v -> onRemoveDistributorClick(v));
    addItemIcon.setOnClickListener(v -> onAddItemClick(v));
    browseIcon.setOnClickListener(v -> onBrowseClick(v));
    captureIcon.setOnClickListener(v -> onCaptureClick(v));
    submitButton.setOnClickListener(v -> onSubmitClick(v));
  }

  /**
   * Initializes state variables
   *
   * <p>THIS METHOD SHOULD NOT CONTAIN ANY UI INSTANTIATION/INITIALIZATION CODE
   */
  @Override
  protected void onInitState() {
    super.onInitState();
    SettingsHelper.getBooleanSetting(
        this,
        isPrimary
            ? ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER
            : ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER);
  }

  /**
   * Initializes UI components
   */
  @Override
  protected void onInitUi() {
    // Every view field used by this class is assigned here from the layout set in initContent.
    super.onInitUi();
    customerAddLayout = (LinearLayout) findViewById(R.id.ll_customer_add);
    customerAddIcon = (ImageView) findViewById(R.id.iv_customer_add);
    customerLayout = (LinearLayout) findViewById(R.id.ll_customer);
    customerNameText = (TextView) findViewById(R.id.tv_customer_name);
    customerRemoveIcon = (ImageView) findViewById(R.id.iv_customer_remove);
    customerCodeText = (TextView) findViewById(R.id.tv_customer_code);
    customerAddressText = (TextView) findViewById(R.id.tv_customer_address);
    distributorAddLayout = (LinearLayout) findViewById(R.id.ll_distributor_add);
    distributorAddIcon = (ImageView) findViewById(R.id.iv_distributor_add);
    distributorLayout = (LinearLayout) findViewById(R.id.ll_distributor);
    distributorNameText = (TextView) findViewById(R.id.tv_distributor_name);
    distributorRemoveIcon = (ImageView) findViewById(R.id.iv_distributor_remove);
    distributorCodeText = (TextView) findViewById(R.id.tv_distributor_code);
    distributorAddressText = (TextView) findViewById(R.id.tv_distributor_address);

    addItemIcon = (ImageView) findViewById(R.id.iv_add_item);
    productListLayout = (LinearLayout) findViewById(R.id.ll_product_list);
    returnReasonSpinner = (Spinner) findViewById(R.id.spinner_return_reason);
    returnFromLayout = (LinearLayout) findViewById(R.id.ll_return_from);
    mainStockRadio = (RadioButton) findViewById(R.id.radio_main_stock);
    returnStockRadio = (RadioButton) findViewById(R.id.radio_return_stock);
    commentEdit = (EditText) findViewById(R.id.et_comment);
    browseIcon = (ImageView) findViewById(R.id.iv_browse);
    captureIcon = (ImageView) findViewById(R.id.iv_capture);
    returnImage = (ImageView) findViewById(R.id.iv_return);
    submitButton = (Button) findViewById(R.id.btn_submit);
  }

  /**
   * Load data and initialize views
   */
  @Override
  protected void onDataLoad() {
    // Draws the initial state from any preloaded customer or distributor and prepares the reason
    // spinner before the user interacts.
    super.onDataLoad();
    updateCustomerView();
    updateDistributorView();
    refreshProductList();
    setupReturnReasonSpinner();
  }

  /**
   * Load user interface with initial state
   *
   * <p>THIS METHOD SHOULD NOT CONTAIN ANY UI INSTANTIATION/INITIALIZATION CODE
   */
  @Override
  protected void loadData() {
    super.loadData();
    // The stock-source choice is visible only for distributor returns.
    setViewVisible(returnFromLayout, isPrimary);
  }

  /**
   * Handle the results of other activities
   *
   * @param requestCode Request code
   * @param resultCode Result code
   * @param data Results
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes 101, 102 and 103 match those used when opening the distributor, customer and
    // product lists.
    if (requestCode == 101) {
      // request from distributor list
      if (resultCode == RESULT_OK && data != null) {
        Bundle b = data.getExtras();
        if (b != null) {
          DistributorDTO distributor =
              (DistributorDTO) b.getSerializable("DISTRIBUTOR_DETAILS_KEY");
          // A result bundle without the key yields null here, which clears the current
          // distributor.
          this.distributor = distributor;
          updateDistributorView();
        }
      }
    } else if (requestCode == 102) {
      // request from customer list
      if (resultCode == RESULT_OK && data != null) {
        Bundle b = data.getExtras();
        if (b != null) {
          CustomerDTO customer =
              (CustomerDTO) b.getSerializable("CUSTOMER_DETAILS_KEY");
          this.customer = customer;
          updateCustomerView();
        }
      }
    } else if (requestCode == 103) {
      // request from product list
      if (resultCode == RESULT_OK && data != null) {
        // return from product list
        Bundle b = data.getExtras();
        if (b != null) {
          ProductDTO productDTO =
              (ProductDTO) b.getSerializable("PRODUCT_DETAILS_KEY");
          if (productDTO != null) {
            // The product is not added until the quantity dialog is confirmed.
            showQuantityDialog(productDTO);
          }
        }
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      // request to capture image
      if (resultCode == RESULT_OK) {
        // The camera branch needs no intent data, unlike the gallery branch, which hands the
        // returned intent to the helper.
        if (imageHelper != null) {
          imageHelper.onCameraResult();
        }
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      // request to browse image
      if (resultCode == RESULT_OK && data != null) {
        if (imageHelper != null) {
          imageHelper.onGalleryResult(data);
        }
      }
    }
  }

  /** Handles back button press event */
  @Override
  public void onBackPressed() {
    // The back press does not call super; leaving happens only through onExitConfirmed after a
    // positive answer.
    showYesNoMessageDialog(
        R.string.dialog_title_warning,
        getResources().getString(R.string.return_add_exit_confirm),
        (dialog, which) -> onExitConfirmed(dialog, which),
        null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    // Supplies the layout whose ids onInitUi looks up.
    setContentView(R.layout.activity_return_add);
  }
}
