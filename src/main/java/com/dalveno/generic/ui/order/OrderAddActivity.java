/*
 * Builds an order on screen and either saves it as a local draft or submits it to the server. A
 * primary order needs only a distributor; a secondary order also needs a customer. Intent extras
 * set the order kind and may carry a draft, which loadSavedOrder unpacks into the shared fields
 * before the lifecycle hooks bind views, read the per-kind settings and render. Products come back
 * from picker activities through onActivityResult and land in orderDetails. Every edit reprices
 * the line in refreshItemCell and the order in recalculateTotals. Campaign preview sends the lines
 * to a loader whose answer arrives in onResult2 and opens a radio dialog; any change to items or
 * quantities clears the chosen campaigns. For new orders a fused-location client keeps latitude
 * and longitude current for the request body.
 */
package com.dalveno.generic.ui.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.presenter.order.PrimaryOrderDetailsPresenter;
import com.dalveno.generic.j.secondaryorder.SecondaryOrderDetailsLoader;
import com.dalveno.generic.database.dao2.OrderDao;
import com.dalveno.generic.database.dao2.ProductDao;
import com.dalveno.generic.dto.BaseEntityDTO;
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
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.model.OrderSummary;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.campaign.CampaignListActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Activity to add a order */
public class OrderAddActivity extends NavigableActivity
  implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    ResultListener {

  /**
   * Tag for the debug log written when a campaign radio button is clicked.
   */
  private static String logTag = OrderAddActivity.class.getName();

  /* UI related members */
  private LinearLayout customerAddLayout;
  private ImageView customerAddIcon;
  private LinearLayout customerLayout;
  private TextView customerNameText;
  private ImageView customerRemoveIcon;
  private TextView customerCodeText;
  private TextView customerAddressText;
  private LinearLayout distributorAddLayout;
  private ImageView distributorAddIcon;
  private LinearLayout distributorLayout;
  private TextView distributorNameText;
  private ImageView distributorRemoveIcon;
  private TextView distributorCodeText;
  private TextView distributorAddressText;
  private ImageView addItemIcon;
  private LinearLayout productListLayout;
  private TextView totalPriceText;
  private LinearLayout additionalDiscountLayout;
  private EditText additionalDiscountInput;
  private TextView additionalDiscountText;
  private LinearLayout adjustmentLayout;
  private EditText adjustmentInput;
  private TextView netPayableText;
  private Button checkStockButton;
  private LinearLayout campaignLayout;
  private LinearLayout campaignProductListLayout;
  private Button campaignPreviewButton;
  private RadioButton cashRadio;
  private RadioButton creditRadio;
  private EditText commentInput;
  private Button saveButton;
  private Button submitButton;
  private Button discardButton;

  /* Primary order related members */
  private Boolean primaryOrder;

  /* Data related members */
  private CustomerDTO customer;
  /**
   * Set from the intent, a draft or the distributor picker result (request 101); validation
   * requires it to have an id.
   */
  private DistributorDTO distributor;
  /**
   * Order lines in display order. A row's position in productListLayout is the index its cell
   * watchers and long-click use, so the rows must be rebuilt after any insertion or removal.
   */
  private List<OrderDetailsBaseDTO> orderDetails;
  /**
   * Campaigns to pre-check when the campaign dialog is built. They are loaded from a draft and
   * replaced on each dialog confirmation, and unlike selectedCampaigns they survive
   * resetCampaignState.
   */
  private List<ProductCampaignDTO> savedCampaigns;
  /**
   * One entry per campaign group in dialog order, null where nothing was checked; sent with the
   * order and stored in drafts.
   */
  private List<ProductCampaignDTO> selectedCampaigns;
  /**
   * Free items worked out from selectedCampaigns and listed under the campaign section.
   */
  private List<OrderDetailsBaseDTO> offerDetails;
  /**
   * ORDER_TYPE extra; the value SAVED_ORDER switches the screen to draft mode, which loads the
   * draft, skips location and keeps the discard button.
   */
  private String orderType;
  /**
   * Draft passed in under SAVED_ORDER; its id decides whether saving updates a row and which row
   * discard or submit deletes.
   */
  private OrderSummary savedOrder;
  /**
   * Campaign options returned by the preview; each inner list is one group from which exactly one
   * option must be chosen.
   */
  private List<List<ProductCampaignDTO>> campaignGroups;
  /**
   * Parallel to campaignGroups: the radio buttons built for each group, kept so the choice can be
   * read back and kept exclusive.
   */
  private List<List<RadioButton>> campaignRadioGroups;
  /**
   * Set from a saved order and kept current by the input watcher; it seeds the discount input
   * whenever the product list is rebuilt.
   */
  private double additionalDiscount = 0;
  /**
   * Counterpart of additionalDiscount for the adjustment input, seeded from the draft's tax value
   * and refreshed by its input watcher.
   */
  private double adjustment = 0;
  /**
   * Stays 0.0 until a location fix arrives; for a draft it is restored from the stored order
   * instead.
   */
  private Double latitude = 0.0;
  private Double longitude = 0.0;
  /**
   * Marks a location settings check as pending so checkLocationSettings does not start a second
   * one.
   */
  private boolean locationRequested = false;
  /**
   * Last net amount computed by recalculateTotals; saveDraft stores it with the draft.
   */
  private double netPayable = 0;

  /* Objects related to features */
  private boolean calculateDiscountOnTotal;
  /**
   * Controls whether the additional discount row is shown and counted in the net payable.
   */
  private boolean applyAdditionalDiscount;
  /**
   * Controls whether the adjustment row is shown and subtracted from the net payable.
   */
  private boolean applyAdjustment;
  private boolean checkStockEnabled;
  private LocationRequest locationRequest;
  /**
   * Created only for new orders, so it stays null for drafts; onDestroy checks for that.
   */
  private GoogleApiClient apiClient;

  /**
   * A draft reopens with the coordinates stored when it was saved, so no location client is
   * started for it.
   */
  @Override
  protected void setupScreen() {
    super.setupScreen();
    // Location client will be setup only when order type is not saved
    if (!CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
      setupLocationClient();
    }
  }

  /**
   * opens stock list
   *
   * @param view view
   */
  private void onCheckStockClick(View view) {
    openStockList();
  }

  /**
   * handle click event of {@link #campaignPreviewButton}
   *
   * @param view view
   */
  private void onCampaignPreviewClick(View view) {
    validateAndPreviewCampaign();
  }

  /**
   * handle click event of {@link #submitButton}
   *
   * @param view view
   */
  private void onSubmitClick(View view) {
    submitOrderIfValid();
  }

  /**
   * handle click event of {@link #saveButton}
   *
   * @param view view
   */
  private void onSaveClick(View view) {
    saveDraft();
  }

  /**
   * handle click event of {@link #discardButton}
   *
   * @param view view
   */
  private void onDiscardClick(View view) {
    discardOrder();
  }

  /**
   * handle click event of exit in {@link #onBackPressed()}
   *
   * @param dialog dialog
   * @param which which clciked
   */
  private void onExitConfirmed(DialogInterface dialog, int which) {
    // Closes the screen without saving; a draft opened from storage keeps the state it was last
    // saved in.
    finish();
  }

  /**
   * i is the campaign group index captured when the button was built, so only that group's buttons
   * are unchecked.
   */
  private void onRadioSelected(int i, View v) {
    Log.d(logTag, "radio button id: " + v.getId());
    checkCampaignRadio(i, v.getId());
  }

  /**
   * Selections are collected before validation, so savedCampaigns keeps a partial choice and the
   * still-open dialog reflects it. With three groups and nothing checked in the second,
   * selectedCampaigns is [A, null, C] and the toast names option 2.
   */
  private void onCampaignSelectionDone(Dialog dialog, View view) {
    collectCampaignSelection();
    // validation
    // make sure one option is selected of each campaign
    if (CommonUtils.isNotEmpty(selectedCampaigns)) {
      for (int i = 0; i < selectedCampaigns.size(); i++) {
        if (selectedCampaigns.get(i) == null) {
          showToastMessage(
              String.format(
                  getResources()
                      .getString(R.string.order_select_campaign_option_tv),
                  i + 1));
          return;
        }
      }
    }
    // show the offer for the selected campaign
    refreshCampaignProducts();
    dialog.dismiss();
  }

  private boolean onProductLongClick(int pos, View v) {
    confirmRemoveProduct(pos);
    // Returning true consumes the long click so no normal click follows.
    return true;
  }

  /**
   * Merges by product rather than adding duplicate rows: with 4 units of a product already listed,
   * adding 3 more leaves one row with 7. The quantity arrives from parseQuantity, so an empty
   * entry adds 1.
   */
  private void addProductItem(ProductDTO product, int quantity) {
    // A product without an id cannot be ordered, so it is dropped silently.
    if (product == null || product.getId() == null) {
      return;
    }
    if (orderDetails == null) {
      orderDetails = new ArrayList<>();
    }
    int matchedItemIndex = -1;
    for (int i = 0; i < orderDetails.size(); i++) {
      OrderDetailsBaseDTO item = orderDetails.get(i);
      // Matching relies on ProductDTO.equals, so whatever that compares decides when two picks
      // share a row.
      if (product.equals(item.getProduct())) {
        matchedItemIndex = i;
        break;
      }
    }
    // The fresh DTO is used only when there was no match; otherwise it is replaced by the existing
    // row.
    OrderDetailsBaseDTO orderDetailsDTO = new OrderDetailsBaseDTO();
    if (matchedItemIndex == -1) {
      orderDetailsDTO.setProduct(product);
      orderDetailsDTO.setQuantity((double) quantity);
      orderDetails.add(orderDetailsDTO);
    } else {
      orderDetailsDTO = orderDetails.get(matchedItemIndex);
      orderDetailsDTO.setQuantity(orderDetailsDTO.getQuantity() + quantity);
    }
    // The rows are rebuilt first, then campaigns are cleared, because any offer already chosen was
    // based on the old quantities.
    refreshProductList();
    resetCampaignState();
  }

  /**
   * Works in two phases: it reads the checked radio of each group into selectedCampaigns, then
   * expands each chosen campaign's offer products into offerDetails. Exceptions in either phase
   * are printed and the lists keep what was built so far.
   */
  private void collectCampaignSelection() {
    try {
      selectedCampaigns = new ArrayList<>();
      if (CommonUtils.isNotEmpty(campaignRadioGroups)) {
        for (int i = 0; i < campaignRadioGroups.size(); i++) {
          List<RadioButton> radioButtonList = campaignRadioGroups.get(i);
          ProductCampaignDTO selectedCampaign = null;
          if (CommonUtils.isNotEmpty(radioButtonList)) {
            for (int j = 0; j < radioButtonList.size(); j++) {
              // If more than one button were checked the last one wins; checkCampaignRadio
              // normally keeps just one checked per group.
              if (radioButtonList.get(j).isChecked()) {
                try {
                  // Each radio carries its campaign as its tag.
                  selectedCampaign = (ProductCampaignDTO) radioButtonList.get(j).getTag();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
          // A null is added for a group with no choice so the positions stay aligned with the
          // groups and the caller can report which one is missing.
          selectedCampaigns.add(selectedCampaign);
        }
      }
      // Copied so the next time the dialog opens it pre-checks these choices even after
      // selectedCampaigns is cleared.
      savedCampaigns = new ArrayList<>(selectedCampaigns);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // calculate offer products
    try {
      offerDetails = new ArrayList<>();
      // if there are selected campaigns then use them and create offer items
      if (CommonUtils.isNotEmpty(selectedCampaigns)) {
        for (ProductCampaignDTO campaignDTO : selectedCampaigns) {
          if (campaignDTO == null) continue;
          List<OfferProductDTO> offerProductList =
              campaignDTO.getOfferProductList();
          if (CommonUtils.isNotEmpty(offerProductList)) {
            for (OfferProductDTO offerProductDTO : offerProductList) {
              if (offerProductDTO == null
                  || offerProductDTO.getProduct() == null) continue;
              OrderDetailsBaseDTO offerItem = new OrderDetailsBaseDTO();
              offerItem.setProduct(offerProductDTO.getProduct());
              // Free quantity is the campaign's applicable quantity, cut to whole units by
              // intValue, times the offer quantity: an applicable quantity of 2.9 and an offer of
              // 3 gives 2 × 3 = 6 units.
              offerItem.setQuantity(
                  campaignDTO.getApplicableQuantity().intValue()
                      * offerProductDTO.getQuantity());
              offerDetails.add(offerItem);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * removes the product item from list
   *
   * @param pos position
   * @param dialog dialog
   * @param which which clicked
   */
  private void removeProductItem(int pos, DialogInterface dialog, int which) {
    // The rows must be rebuilt because each cell watcher holds the position it was built for, and
    // every row after the removed one has shifted.
    orderDetails.remove(pos);
    refreshProductList();
    resetCampaignState();
  }

  /**
   * Called on discard and after a successful submit, so a draft disappears once it is sent; it
   * does nothing for new orders or for a draft without an id.
   */
  private void deleteSavedOrder() {
    if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
      // if is order type is SAVED_ORDER then delete the saved order from DB
      if (savedOrder != null && savedOrder.getId() != null) {
        OrderDao dao = new OrderDao(this);
        dao.deleteOrder(savedOrder.getId());
      }
    }
  }

  /**
   * parses a decimal number
   *
   * @param text text
   * @return number
   */
  private double parseDecimal(String text) {
    // Empty, blank or unparseable text yields 0, e.g. "" or "5%" give 0 and "12.5" gives 12.5, so
    // totals never fail on partial input.
    double result = 0;
    if (text != null && text.trim().length() > 0) {
      try {
        result = Double.parseDouble(text);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * adds product to order list from user input
   *
   * @param product product
   * @param textInput input
   * @param dialog dialog
   * @param which which clicked
   */
  private void addProductFromInput(
      ProductDTO product, EditText textInput, DialogInterface dialog,
      int which) {
    // The dialog's text goes through parseQuantity, so pressing OK with an empty field adds one
    // unit.
    int quantity = parseQuantity(textInput.getText().toString());
    addProductItem(product, quantity);
  }

  /**
   * parse a discount
   *
   * @param discountInput discount input
   * @param discount discount
   * @param pos position
   * @return parsed discount
   */
  private double parseDiscount(TextInputLayout discountInput, String discount,
      int pos) {
    // Returns the typed percentage, e.g. "7.5" gives 7.5; empty or unparseable text gives 0
    // without a log entry.
    double result = 0;
    final ProductDTO product = orderDetails.get(pos).getProduct();
    if (!primaryOrder) {
      // discount limits of the product are read but not applied
      product.getMinDiscount().doubleValue();
      product.getMaxDiscount().doubleValue();
      product.getDefaultDiscount().doubleValue();
    }
    if (discount != null && discount.trim().length() > 0) {
      try {
        result = Double.parseDouble(discount);
      } catch (NumberFormatException e) {
      }
    }
    return result;
  }

  /**
   * create a editable cell
   *
   * @param cellText text
   * @param pos position
   * @param inputType input type, 701 for quantity and 702 for discount
   * @param costCell cost cell
   * @return editable text view
   */
  private TextInputLayout createEditableCell(String cellText, final int pos,
      final int inputType, final TextView costCell) {
    // The outer layout takes width 0 with weight 1, so each editable cell shares the row equally
    // with the other weight-1 cells.
    final EditText editText = new EditText(this);
    final TextInputLayout input = new TextInputLayout(this);
    input.setLayoutParams(new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
    input.addView(editText);
    input.setGravity(Gravity.CENTER);
    editText.setPadding(10, 10, 10, 10);
    editText.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
    editText.setGravity(Gravity.CENTER);
    // The text is set before the watcher is attached, so filling the cell does not fire it or
    // reset campaigns.
    editText.setText(cellText);
    editText.setSingleLine(true);
    editText.setMaxLines(1);
    // 701 gives an integer keypad for quantity and 702 a decimal keypad for discount; any other
    // code keeps the default input type.
    if (inputType == 701) {
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (inputType == 702) {
      editText.setInputType(InputType.TYPE_CLASS_NUMBER
          | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    editText.setTextColor(
        ContextCompat.getColor(this, R.color.colorTextBlack));
    editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
          int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int arg1, int arg2,
          int arg3) {
        // Only a quantity edit clears the campaign choice, because the preview that produced it
        // was built from the quantities; a discount edit only reprices.
        if (inputType == 701) {
          int quantity = parseQuantity(charSequence.toString());
          // Clearing the field sets the quantity to 1, since parseQuantity treats empty text as
          // one unit.
          orderDetails.get(pos).setQuantity((double) quantity);
          resetCampaignState();
        } else if (inputType == 702) {
          double discount =
              parseDiscount(input, charSequence.toString(), pos);
          orderDetails.get(pos).setDiscount(discount);
        }
        // The row is repriced first so that recalculateTotals sums the line's new total.
        refreshItemCell(costCell, pos);
        recalculateTotals();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return input;
  }

  /** updates visibility of {@link #discardButton} */
  private void updateDiscardVisibility() {
    // Only hides the button; for a draft its visibility is whatever the layout gives it.
    if (!CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
      // if order type is SAVED_ORDER then only discard button should be visible
      discardButton.setVisibility(View.GONE);
    }
  }

  /**
   * parse quantity from text
   *
   * @param quantityText text
   * @return amount
   */
  private int parseQuantity(String quantityText) {
    // Defaults to 1: "" gives 1, "12" gives 12, and text beyond int range such as "99999999999"
    // fails to parse and also gives 1.
    int q = 1;
    if (quantityText != null && quantityText.trim().length() > 0) {
      try {
        q = Integer.parseInt(quantityText);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return q;
  }

  /** refresh campaign products list */
  private void refreshCampaignProducts() {
    // Always cleared first, so after resetCampaignState nulls offerDetails the section ends up
    // empty.
    campaignProductListLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(offerDetails)) {
      for (OrderDetailsBaseDTO orderDetails : offerDetails) {
        if (orderDetails == null || orderDetails.getProduct() == null) {
          continue;
        }
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout
            .setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER);
        // product
        itemLayout.addView(
            createTextView(orderDetails.getProduct().getName(), 3));
        // quantity
        itemLayout.addView(createCell((String.format(Locale.US, "%.0f",
            orderDetails.getQuantity()))));
        campaignProductListLayout.addView(itemLayout);
      }
    }
  }

  /**
   * creates a text view with weight 1
   *
   * @param text text
   * @return text view
   */
  private TextView createCell(String text) {
    return createTextView(text, 1);
  }

  /** shows campaign dialog */
  private void showCampaignDialog() {
    // Builds one radio group per entry of campaignGroups inside a full-screen dialog. Each option
    // shows its campaign's free items, and choices already in savedCampaigns come up checked.
    if (CommonUtils.isNotEmpty(campaignGroups)) {
      // Created fresh on every opening so its indexes match the groups about to be built.
      campaignRadioGroups = new ArrayList<>();
      // create dialog
      Dialog dialog;
      // The Material light dialog theme exists only from API 21; older devices get the default
      // dialog.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
      } else {
        dialog = new Dialog(this);
      }
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }
      // Neither back nor an outside touch closes it, so the done button, with its check that every
      // group has a choice, is the only way out.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setContentView(R.layout.dialog_campaign);
      dialog.setTitle(R.string.campaign_select_title);
      LinearLayout campaignLayout =
          dialog.findViewById(R.id.ll_campaign_select);
      Button doneButton = dialog.findViewById(R.id.btn_campaign_selection_done);
      // load campaigns
      List<RadioGroup> radioGroupList = new ArrayList<>();
      for (int i = 0; i < campaignGroups.size(); i++) {
        // A 2-pixel divider goes before every group except the first.
        if (i != 0) {
          View viewLine = new View(this);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, 2);
          params.setMargins(0, 8, 0, 8);
          viewLine.setLayoutParams(params);
          viewLine.setBackgroundColor(getResources().getColor(R.color.colorBlack));
          viewLine.setPadding(0, 8, 0, 8);
          campaignLayout.addView(viewLine);
        }
        List<ProductCampaignDTO> campaigns = campaignGroups.get(i);
        RadioGroup radioGroup = new RadioGroup(this);
        List<RadioButton> radioButtonList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(campaigns)) {
          for (ProductCampaignDTO campaignDTO : campaigns) {
            if (campaignDTO == null) continue;
            // campaign option
            LinearLayout optionLayout = new LinearLayout(this);
            // radio
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(View.generateViewId());
            // The tag carries the campaign itself; collectCampaignSelection reads it back from
            // whichever button is checked.
            radioButton.setTag(campaignDTO);
            radioButtonList.add(radioButton);
            // campaign item
            if (CommonUtils.isNotEmpty(savedCampaigns)) {
              for (BaseEntityDTO campaign : savedCampaigns) {
                // Campaigns are matched by id, so an option comes up checked even when the preview
                // returned a different object for the same campaign.
                if (CommonUtils.isEqual(campaignDTO.getId(),
                    campaign.getId())) {
                  radioButton.setChecked(true);
                }
              }
            }
            // campaign detail layout
            LinearLayout detailsLayout = new LinearLayout(this);
            detailsLayout.setOrientation(LinearLayout.VERTICAL);
            // add radio and details to option
            optionLayout.addView(radioButton,
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            optionLayout.addView(detailsLayout,
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // campaign offer items
            if (CommonUtils.isNotEmpty(campaignDTO.getOfferProductList())) {
              for (OfferProductDTO offerProductDTO : campaignDTO
                  .getOfferProductList()) {
                if (offerProductDTO == null
                    || offerProductDTO.getProduct() == null)
                  continue;
                TextView textView = new TextView(this);
                // Each line shows the product name and its free quantity, computed as in
                // collectCampaignSelection: applicable quantity 2 and offer quantity 3 show 6.
                textView.setText(String.format(Locale.US,
                    getResources().getString(R.string.campaign_line_item),
                    offerProductDTO.getProduct().getName(),
                    campaignDTO.getApplicableQuantity().intValue()
                        * offerProductDTO.getQuantity()));
                detailsLayout.addView(textView,
                    new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
              }
            }
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            // A RadioGroup only makes direct RadioButton children exclusive; these buttons sit
            // inside option layouts, so the click handler unchecks the others in the group itself.
            radioButton.setOnClickListener(v -> onRadioSelected(index, v));
            // adding radio group to layout
            radioGroup.addView(optionLayout);
          }
        }
        campaignLayout.addView(radioGroup);
        radioGroupList.add(radioGroup);
        // Added even when a group has no usable options, so campaignRadioGroups and
        // selectedCampaigns stay index-aligned with campaignGroups.
        campaignRadioGroups.add(radioButtonList);
      }
      doneButton.setOnClickListener(v -> onCampaignSelectionDone(dialog, v));
      dialog.show();
    } else {
      // nothing to apply
      showAlertDialog(R.string.dialog_title_success,
          R.string.campaign_nothing_to_apply);
    }
  }

  /**
   * creates text view
   *
   * @param text text
   * @param weight layout weight
   * @return text view
   */
  private TextView createTextView(String text, float weight) {
    // Width 0 with a layout weight makes cells split the row in proportion: an offer row's name at
    // weight 3 gets three quarters beside its quantity at weight 1.
    TextView textView = new TextView(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
    textView.setPadding(10, 10, 10, 10);
    textView.setLayoutParams(layoutParams);
    textView.setGravity(Gravity.CENTER);
    textView.setText(text);
    textView.setTextColor(
        ContextCompat.getColor(this, R.color.colorTextBlack));
    return textView;
  }

  private void refreshCustomerInfo() {
    // A primary order has no customer, so both the picker prompt and the details block are hidden.
    if (primaryOrder) {
      customerAddLayout.setVisibility(View.GONE);
      customerLayout.setVisibility(View.GONE);
    } else {
      // Shows either the filled details or the add prompt, never both.
      if (customer != null) {
        customerNameText.setText(String.format(
            getResources().getString(R.string.order_add_customer_name),
            customer.getCustomerName()));
        customerCodeText.setText(String.format(
            getResources().getString(R.string.order_add_customer_code),
            customer.getCustomerCode()));
        customerAddressText.setText(String.format(
            getResources().getString(R.string.order_add_customer_address),
            customer.getAddress()));
        customerAddLayout.setVisibility(View.GONE);
        customerLayout.setVisibility(View.VISIBLE);
      } else {
        customerAddLayout.setVisibility(View.VISIBLE);
        customerLayout.setVisibility(View.GONE);
      }
    }
  }

  /** validates and preview campaign */
  private void validateAndPreviewCampaign() {
    if (validateForPreview()) {
      requestCampaignPreview();
    }
  }

  private void refreshDistributorInfo() {
    // Shows the distributor's details when one is set and the add prompt otherwise.
    if (distributor != null) {
      distributorNameText.setText(String.format(
          getResources().getString(R.string.order_add_distributor_name),
          distributor.getName()));
      distributorCodeText.setText(String.format(
          getResources().getString(R.string.order_add_distributor_code),
          distributor.getCode()));
      distributorAddressText.setText(String.format(
          getResources().getString(R.string.order_add_distributor_address),
          distributor.getAddress()));
      distributorAddLayout.setVisibility(View.GONE);
      distributorLayout.setVisibility(View.VISIBLE);
    } else {
      distributorAddLayout.setVisibility(View.VISIBLE);
      distributorLayout.setVisibility(View.GONE);
    }
  }

  private void openStockList() {
    // Sends the distributor and the current lines to the stock screen under request 1010; its
    // result can replace the whole line list.
    if (validateForStock()) {
      // opens stock list
      OrderSummary orderSummary = new OrderSummary();
      orderSummary.setDistributor(distributor);
      orderSummary.setOrderDetails(orderDetails);
      Intent intent = new Intent(this, OrderStockListActivity.class);
      intent.putExtra("ORDER_DETAILS", orderSummary);
      startActivityForResult(intent, 1010);
    }
  }

  /**
   * Recomputes and stores one line's subtotal, discount, VAT and total, then shows the total in
   * the given cell. It reads the row from orderDetails by index, so the index must still match the
   * row.
   */
  private void refreshItemCell(TextView costCell, int index) {
    OrderDetailsBaseDTO item = orderDetails.get(index);
    if (item == null) return;
    ProductDTO product = item.getProduct();
    // The line is priced at the product's trade price; the discount is a percentage of the
    // line, and VAT is added on what remains.
    if (item.getDiscount() == null) {
      item.setDiscount(0D);
    }
    // Example: trade price 50 × quantity 4 = 200 subtotal; a 10% discount is 20; VAT of 15% on the
    // remaining 180 is 27; the line total is 200 − 20 + 27 = 207. A missing price or quantity
    // counts as 0.
    item.setSubTotal(CommonUtils.nullToZero(product.getTradePrice()) * CommonUtils.nullToZero(item.getQuantity()));
    item.setDiscountTotal(item.getSubTotal() * item.getDiscount() / 100);
    item.setVatTotal((item.getSubTotal() - item.getDiscountTotal()) * CommonUtils.nullToZero(product.getVat()) / 100);
    item.setTotalAmount(item.getSubTotal() - item.getDiscountTotal() + item.getVatTotal());
    costCell.setText(String.format(Locale.US, "%.2f", item.getTotalAmount()));
  }

  private void openCustomerList() {
    Intent intent = new Intent(this, CustomerListActivity.class);
    intent.putExtra("SELECT_ONLY", true);
    // Result handled under request 102 in onActivityResult.
    startActivityForResult(intent, 102);
  }

  /**
   * Rebuilds every product row from orderDetails, giving each a name, quantity and discount cell
   * and a total. It then refills both order-level inputs and the totals. Rows with no item or no
   * product are skipped, but their index is still counted.
   */
  private void refreshProductList() {
    if (orderDetails == null) {
      return;
    }
    productListLayout.removeAllViews();
    for (int pos = 0; pos < orderDetails.size(); pos++) {
      OrderDetailsBaseDTO item = orderDetails.get(pos);
      if (item == null) continue;
      ProductDTO product = item.getProduct();
      if (product == null) continue;
      LinearLayout itemLayout = new LinearLayout(this);
      itemLayout
          .setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
      itemLayout.setOrientation(LinearLayout.HORIZONTAL);
      itemLayout.setGravity(Gravity.CENTER);
      // product
      itemLayout.addView(
          createCell((String.format("%s", product.getName()))));
      // price
      TextView costCell = createCell((String.format(Locale.US, "%.2f",
          item.getTotalAmount())));
      // The line is priced before its editable cells are built, so the total shown is current even
      // for lines just loaded from a draft or the stock screen.
      refreshItemCell(costCell, pos);
      // quantity
      itemLayout.addView(createEditableCell((String.format(Locale.US,
              "%.0f", item.getQuantity())), pos,
          701, costCell));
      // discount
      itemLayout.addView(createEditableCell((String.format(Locale.US,
              "%.2f", item.getDiscount())), pos,
          702, costCell));
      // cost
      itemLayout.addView(costCell);
      // Copied so the long-click lambda captures this row's position.
      int index = pos;
      itemLayout.setOnLongClickListener(
          v -> onProductLongClick(index, v));
      productListLayout.addView(itemLayout);
    }
    // Both inputs are reset from additionalDiscount and adjustment, which loadSavedOrder sets and
    // the input watchers keep current. Rebuilding the list therefore keeps the entered values.
    // setText also fires the watchers added in onBindViews, which recalculate totals.
    additionalDiscountInput.setText(
        String.format(Locale.US, "%.2f", additionalDiscount));
    adjustmentInput
        .setText(String.format(Locale.US, "%.2f", adjustment));
    recalculateTotals();
  }

  private void clearCustomer() {
    customer = null;
    refreshCustomerInfo();
  }

  /**
   * Sums line totals and subtotals, then takes the additional discount as a percentage and the
   * adjustment as a fixed amount. Example: totals 207 and subtotals 200, a 5% discount and an
   * adjustment of 3. When the discount is taken on totals the net is 207 − 10.35 − 3 = 193.65;
   * otherwise it is 207 − 10 − 3 = 194.
   */
  private void recalculateTotals() {
    Double totalPrice = 0D;
    Double totalAmount = 0D;
    if (orderDetails != null) {
      for (OrderDetailsBaseDTO item : orderDetails) {
        if (item == null) continue;
        if (item.getTotalAmount() != null) {
          totalPrice += item.getTotalAmount();
        }
        if (item.getSubTotal() != null) {
          totalAmount += item.getSubTotal();
        }
      }
    }
    totalPriceText
        .setText(String.format(Locale.US, "%.2f", totalPrice));
    double aDiscount;
    double discount = 0D;
    if (applyAdditionalDiscount) {
      // The value is read from the input text rather than the field, so it matches what the user
      // sees at this moment.
      discount = parseDecimal(additionalDiscountInput.getText().toString());
      if (calculateDiscountOnTotal) {
        discount = totalPrice * discount / 100;
      } else {
        discount = totalAmount * discount / 100;
      }
    }
    // Stays 0 when the feature is off, so the displayed discount and net ignore whatever the
    // hidden input holds.
    aDiscount = discount;
    double disAdj = 0D;
    if (applyAdjustment) {
      disAdj = parseDecimal(adjustmentInput.getText().toString());
    }
    // The result is stored in netPayable for saveDraft as well as shown.
    netPayable = totalPrice - aDiscount - disAdj;
    additionalDiscountText.setText(
        String.format(Locale.US, "%.2f", aDiscount));
    netPayableText.setText(
        String.format(Locale.US, "%.2f", netPayable));
  }

  private void discardOrder() {
    // The draft row is deleted before the finish dialog appears; for a new order nothing is
    // deleted.
    deleteSavedOrder();
    showFinishDialog(R.string.dialog_title_success,
        R.string.saved_order_discard);
  }

  /**
   * Asks before removing; only the positive answer removes the line at this position.
   */
  private void confirmRemoveProduct(int pos) {
    showYesNoMessageDialog(R.string.dialog_title_warning,
        String.format(getResources().getString(
                R.string.order_add_product_delete_message),
            orderDetails.get(pos).getProduct().getName()),
        (dialog, which) -> removeProductItem(pos, dialog, which), null);
  }

  private void openDistributorList() {
    Intent intent = new Intent(this, DistributorListActivity.class);
    intent.putExtra("SELECT_ONLY", true);
    // The chosen customer travels with the request so the distributor list receives it; the result
    // comes back under request 101.
    intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
    startActivityForResult(intent, 101);
  }

  /**
   * Callers validate first; the order kind picks the API and DTO.
   */
  private void submitOrder() {
    if (primaryOrder) {
      submitPrimaryOrder();
    } else {
      submitSecondaryOrder();
    }
  }

  private void clearDistributor() {
    distributor = null;
    refreshDistributorInfo();
  }

  /**
   * The answer arrives asynchronously in onResult2, which opens the campaign dialog.
   */
  private void requestCampaignPreview() {
    if (primaryOrder) {
      previewPrimaryCampaign();
    } else {
      previewSecondaryCampaign();
    }
  }

  /**
   * checks response
   *
   * @param response response from server
   */
  private void handleSubmitResponse(BaseAddResponse response) {
    // Any exception, whether from checkResponse or from a missing data block or id, ends up as the
    // error dialog's message. A draft is deleted only after the server has returned an id for the
    // new order.
    try {
      checkResponse(response);
      BaseAddResponseData responseData = response.getData();
      if (responseData == null) {
        throw new ResponseException("Data");
      }
      if (responseData.getId() == null) {
        throw new ResponseException("Id");
      }
      deleteSavedOrder();
      showFinishDialog(R.string.dialog_title_success,
          R.string.order_add_submit_successful);
    } catch (Exception e) {
      showMessageDialog(R.string.dialog_title_error, e.getMessage());
    }
  }

  /**
   * Builds a primary order from the distributor, the non-null lines, the chosen campaigns, the
   * discount and adjustment inputs, location, payment type and remarks. It then posts the order
   * asynchronously, with a progress indicator shown until the callback runs.
   */
  private void submitPrimaryOrder() {
    PrimaryOrderApi service =
        ApiClient.createRetrofit(this).create(PrimaryOrderApi.class);
    // request body
    PrimaryOrderDTO orderDTO = new PrimaryOrderDTO();
    orderDTO.setDistributor(distributor);
    List<PrimaryOrderDetailDTO> primaryOrderDetails = new ArrayList<>();
    for (OrderDetailsBaseDTO orderDetails : orderDetails) {
      if (orderDetails == null) continue;
      primaryOrderDetails.add(new PrimaryOrderDetailDTO(orderDetails));
    }
    orderDTO.setPrimaryOrderDetailList(primaryOrderDetails);
    orderDTO.setSelectedCampaignList(selectedCampaigns);
    orderDTO.setAdditionalDiscount(
        parseDecimal(additionalDiscountInput.getText().toString()));
    orderDTO.setAdjustment(
        parseDecimal(adjustmentInput.getText().toString()));
    orderDTO.setLatitude(latitude);
    orderDTO.setLongitude(longitude);
    // With neither radio checked no payment type is set on the request.
    if (cashRadio.isChecked()) {
      orderDTO.setPaymentType("CASH");
    } else if (creditRadio.isChecked()) {
      orderDTO.setPaymentType("CREDIT");
    }
    // Remarks are sent only when the comment holds text.
    if (CommonUtils.hasText(commentInput.getText().toString())) {
      orderDTO.setRemarks(commentInput.getText().toString());
    }
    orderDTO.setOrderType(OrderType.ORDER.name());
    // api call
    Call<BaseAddResponse> call = service.addPrimaryOrder(
        AuthUtils.getAuthorizationHeader(this), orderDTO);
    showProgress();
    call.enqueue(new Callback<BaseAddResponse>() {
      @Override
      public void onResponse(Call<BaseAddResponse> call,
          Response<BaseAddResponse> response) {
        hideProgress();
        // On 401 the token is refreshed and the user is told to try again; the order is not resent
        // automatically.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
          // refresh token
          try {
            TokenRefresher.refresh(activityContext);
            showAlertDialog(R.string.dialog_title_error,
                R.string.common_refresh_token_updated);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
        } else if (response.isSuccessful() || (response.body() != null)) {
          // success response
          handlePrimaryResponse(response.body());
        } else {
          // error response
          try {
            // The error body is parsed as the same response type so the server's message reaches
            // the error dialog. If reading or parsing fails, the failure message is shown instead.
            String error = response.errorBody().string();
            ObjectMapper mapper = new ObjectMapper();
            BaseAddResponse baseAddResponse =
                mapper.readValue(error, BaseAddResponse.class);
            handlePrimaryResponse(baseAddResponse);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
        }
      }

      @Override
      public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
        // Network or conversion failures show the throwable's message.
        hideProgress();
        showMessageDialog(R.string.dialog_title_error,
            throwable.getMessage());
      }
    });
  }

  /**
   * handle response from a primary order creation
   *
   * @param response response
   */
  private void handlePrimaryResponse(BaseAddResponse response) {
    // Shares handleSubmitResponse with the secondary flow, so both kinds finish the same way.
    handleSubmitResponse(response);
  }

  /**
   * Sends only the distributor, lines, location and order type to the primary details presenter.
   * The reply returns through onResult2 under the presenter's request id and feeds campaignGroups.
   */
  private void previewPrimaryCampaign() {
    PrimaryOrderDTO orderDTO = new PrimaryOrderDTO();
    orderDTO.setDistributor(distributor);
    List<PrimaryOrderDetailDTO> primaryOrderDetails = new ArrayList<>();
    for (OrderDetailsBaseDTO orderDetails : orderDetails) {
      if (orderDetails == null) continue;
      primaryOrderDetails.add(new PrimaryOrderDetailDTO(orderDetails));
    }
    orderDTO.setPrimaryOrderDetailList(primaryOrderDetails);
    orderDTO.setLatitude(latitude);
    orderDTO.setLongitude(longitude);
    orderDTO.setOrderType(OrderType.ORDER.name());
    // call presenter
    PrimaryOrderDetailsPresenter presenter =
        new PrimaryOrderDetailsPresenter(this, this);
    presenter.fetchPrimaryOrderDetails(orderDTO);
  }

  private void openProductList() {
    // SELECT_ONLY and IS_PRIMARY go with the request; a chosen product comes back under request
    // 103 and then the quantity dialog opens.
    Intent intent = new Intent(this, OrderProductActivity.class);
    intent.putExtra("SELECT_ONLY", true);
    intent.putExtra("IS_PRIMARY", primaryOrder);
    startActivityForResult(intent, 103);
  }

  /**
   * Asks how many units of the picked product to add; only OK adds, cancelling discards the pick.
   */
  private void showQuantityDialog(ProductDTO product) {
    // selected product
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(R.string.order_add_product_quantity);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(20, 0, 20, 0);
    final EditText quantityInput = new EditText(this);
    quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    layout.addView(quantityInput);
    dialog.setView(layout);
    dialog.setPositiveButton(R.string.action_dialog_ok,
        (dialog1, which) -> addProductFromInput(product,
            quantityInput, dialog1, which));
    dialog.setNegativeButton(R.string.action_dialog_cancel, null);
    dialog.show();
  }

  /**
   * Stores the screen as an OrderSummary through OrderDao, reusing its fields. Quantity holds the
   * net payable, tax the adjustment, reference the user name, status the current time, total and
   * balance the latitude and longitude, and memo the payment type. loadSavedOrder and onDataLoad
   * read them back the same way.
   */
  private void saveDraft() {
    OrderSummary order = new OrderSummary();
    order.setDistributor(distributor);
    order.setCustomer(customer);
    // The order kind is kept in the confirmed flag.
    order.setConfirmed(primaryOrder);
    order.setOrderDetails(orderDetails);
    order.setCampaigns(selectedCampaigns);
    Double discount = 0D;
    // The discount is stored as typed, as a percentage; empty or unparseable text makes valueOf
    // throw and the stored value stays 0.
    try {
      discount = Double.valueOf(additionalDiscountInput.getText().toString());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    order.setDiscount(discount);
    Double tax = 0D;
    try {
      tax = parseDecimal(adjustmentInput.getText().toString());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    order.setTax(tax);
    order.setQuantity(netPayable);
    order.setReference(UserSession.getUserName(this));
    order.setStatus(DateUtils.getCurrentDateTime());
    order.setTotal(latitude);
    order.setBalance(longitude);
    // pay type set
    String payType = "";
    if (cashRadio.isChecked()) {
      payType = "CASH";
    } else if (creditRadio.isChecked()) {
      payType = "CREDIT";
    }
    order.setMemo(payType);
    order.setRemark(commentInput.getText().toString());
    // save the order
    // if it is loaded from an order then update it
    OrderDao dao = new OrderDao(this);
    // A draft is updated in place by its id; if no row is affected the code falls through and
    // inserts it as a new row.
    if (savedOrder != null) {
      order.setId(savedOrder.getId());
      long affectedRow = dao.updateOrder(order);
      if (affectedRow > 0) {
        showFinishDialog(R.string.dialog_title_success,
            R.string.save_successful);
        return;
      }
    }
    // else add as new
    long id = dao.insertOrder(order);
    // A positive id from the insert counts as success; anything else shows the save-failed alert
    // and leaves the screen open.
    if (id > 0) {
      showFinishDialog(R.string.dialog_title_success,
          R.string.save_successful);
    } else {
      showAlertDialog(R.string.dialog_title_error,
          R.string.order_add_save_failed);
    }
  }

  /**
   * Builds a secondary order like submitPrimaryOrder but adds the customer, wraps the lines as
   * secondary details and posts through the secondary API's add call.
   */
  private void submitSecondaryOrder() {
    SecondaryOrderApi service =
        ApiClient.createRetrofit(this).create(SecondaryOrderApi.class);
    // request body
    SecondaryOrderDTO orderDTO = new SecondaryOrderDTO();
    orderDTO.setCustomer(customer);
    orderDTO.setDistributor(distributor);
    List<SecondaryOrderDetailDTO> secondaryOrderDetails = new ArrayList<>();
    for (OrderDetailsBaseDTO orderDetails : orderDetails) {
      if (orderDetails == null) continue;
      secondaryOrderDetails.add(new SecondaryOrderDetailDTO(orderDetails));
    }
    orderDTO.setSecondaryOrderDetailList(secondaryOrderDetails);
    orderDTO.setSelectedCampaignList(selectedCampaigns);
    orderDTO.setAdditionalDiscount(
        parseDecimal(additionalDiscountInput.getText().toString()));
    orderDTO.setAdjustment(
        parseDecimal(adjustmentInput.getText().toString()));
    orderDTO.setLatitude(latitude);
    orderDTO.setLongitude(longitude);
    if (cashRadio.isChecked()) {
      orderDTO.setPaymentType("CASH");
    } else if (creditRadio.isChecked()) {
      orderDTO.setPaymentType("CREDIT");
    }
    if (CommonUtils.hasText(commentInput.getText().toString())) {
      orderDTO.setRemarks(commentInput.getText().toString());
    }
    orderDTO.setOrderType(OrderType.ORDER.name());
    // api call
    Call<BaseAddResponse> call = service.add(
        AuthUtils.getAuthorizationHeader(this), orderDTO);
    showProgress();
    call.enqueue(new Callback<BaseAddResponse>() {
      @Override
      public void onResponse(Call<BaseAddResponse> call,
          Response<BaseAddResponse> response) {
        hideProgress();
        // On 401 the token is refreshed and the user asked to retry; nothing is resubmitted.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
          // refresh token
          try {
            TokenRefresher.refresh(activityContext);
            showAlertDialog(R.string.dialog_title_error,
                R.string.common_refresh_token_updated);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
        } else if (response.isSuccessful() || (response.body() != null)) {
          // success response
          handleSecondaryResponse(response.body());
        } else {
          // error response
          try {
            // The error body is parsed as the same response type so the server's message reaches
            // the error dialog. If parsing fails, the failure message is shown instead.
            String error = response.errorBody().string();
            ObjectMapper mapper = new ObjectMapper();
            BaseAddResponse baseAddResponse =
                mapper.readValue(error, BaseAddResponse.class);
            handleSecondaryResponse(baseAddResponse);
          } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
          }
        }
      }

      @Override
      public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
        hideProgress();
        showMessageDialog(R.string.dialog_title_error,
            throwable.getMessage());
      }
    });
  }

  /**
   * handle response from a secondary order creation
   *
   * @param response response
   */
  private void handleSecondaryResponse(BaseAddResponse response) {
    handleSubmitResponse(response);
  }

  /**
   * Sends customer, distributor, lines and location to the secondary details loader; its reply
   * arrives in onResult2 under the loader's request code.
   */
  private void previewSecondaryCampaign() {
    SecondaryOrderDTO orderDTO = new SecondaryOrderDTO();
    orderDTO.setCustomer(customer);
    orderDTO.setDistributor(distributor);
    List<SecondaryOrderDetailDTO> secondaryOrderDetails = new ArrayList<>();
    for (OrderDetailsBaseDTO orderDetails : orderDetails) {
      if (orderDetails == null) continue;
      secondaryOrderDetails.add(new SecondaryOrderDetailDTO(orderDetails));
    }
    orderDTO.setSecondaryOrderDetailList(secondaryOrderDetails);
    orderDTO.setLatitude(latitude);
    orderDTO.setLongitude(longitude);
    orderDTO.setOrderType(OrderType.ORDER.name());
    // call presenter
    SecondaryOrderDetailsLoader presenter =
        new SecondaryOrderDetailsLoader(this, this);
    presenter.loadDetails(orderDTO);
  }

  /**
   * Submission happens only if the shared rules hold: a customer for secondary orders, a
   * distributor and at least one line.
   */
  private void submitOrderIfValid() {
    if (validateForSubmit()) {
      submitOrder();
    }
  }

  /**
   * Asks Play services whether the device location settings satisfy locationRequest. If they need
   * changing, the system resolution dialog opens under request 104, and cancelling it closes this
   * screen in onActivityResult.
   */
  private void checkLocationSettings() {
    if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
      return;
    }
    if (locationRequested) {
      return;
    }
    // Set before the asynchronous check so a focus change meanwhile does not start another one.
    locationRequested = true;
    LocationSettingsRequest.Builder builder =
        new LocationSettingsRequest.Builder().addLocationRequest(
            locationRequest);
    // Asks for the resolution prompt to be shown even if the user has declined it before.
    builder.setAlwaysShow(true);
    PendingResult<LocationSettingsResult> result =
        LocationServices.SettingsApi.checkLocationSettings(apiClient,
            builder.build());
    result.setResultCallback(
        new ResultCallback<LocationSettingsResult>() {
          @Override
          public void onResult(LocationSettingsResult result) {
            final Status status = result.getStatus();
            int statusCode = status.getStatusCode();
            switch (statusCode) {
              case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                  status.startResolutionForResult(OrderAddActivity.this,
                      104);
                } catch (IntentSender.SendIntentException e) {
                  e.printStackTrace();
                }
                break;
              case LocationSettingsStatusCodes.SUCCESS:
                // Clearing the flag on success lets the next focus gain run the check again.
                locationRequested = false;
                break;
            }
          }
        });
  }

  private void setupLocationClient() {
    // High accuracy with a fixed 10-second interval; updates start once the client connects and
    // onConnected finds a location permission.
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
    locationRequest.setFastestInterval(10 * 1000); // 10 seconds, in milliseconds
    apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
    // Connecting asynchronously leads to onConnected or onConnectionFailed.
    apiClient.connect();
  }

  private void openCampaignList() {
    startActivity(new Intent(this, CampaignListActivity.class));
  }

  /**
   * Unpacks the draft into the working fields using the mapping saveDraft wrote, with latitude and
   * longitude taken from total and balance. Discount and adjustment are only overwritten when
   * stored.
   */
  private void loadSavedOrder() {
    if (savedOrder != null) {
      distributor = savedOrder.getDistributor();
      customer = savedOrder.getCustomer();
      latitude = savedOrder.getTotal();
      longitude = savedOrder.getBalance();
      orderDetails = savedOrder.getOrderDetails();
      // Each line's product is reloaded from the local product table by id, so pricing and VAT
      // reflect the current data rather than what was stored in the draft.
      for (OrderDetailsBaseDTO item : orderDetails) {
        if (item.getProduct() == null) continue;
        ProductDao dao = new ProductDao(this);
        ProductDTO updated = dao.findById(item.getProduct().getId());
        item.setProduct(updated);
      }
      // Used only to pre-check options when the campaign dialog opens; nothing is treated as
      // selected until the dialog is confirmed.
      savedCampaigns = savedOrder.getCampaigns();
      if (savedOrder.getDiscount() != null) {
        additionalDiscount = savedOrder.getDiscount();
      }
      if (savedOrder.getTax() != null) {
        adjustment = savedOrder.getTax();
      }
    }
  }

  /**
   * Checks only the button with the clicked id in group i and unchecks the rest. Clicking option B
   * in a group of A, B, C leaves just B checked; an index with no group is caught and ignored.
   */
  private void checkCampaignRadio(int i, int id) {
    if (CommonUtils.isNotEmpty(campaignRadioGroups)) {
      List<RadioButton> list = null;
      try {
        list = campaignRadioGroups.get(i);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (CommonUtils.isNotEmpty(list)) {
        for (RadioButton radioButton : list) {
          radioButton.setChecked(radioButton.getId() == id);
        }
      }
    }
  }

  /**
   * Clears the preview groups, radios, selection and free items, and empties the free-item list on
   * screen. savedCampaigns is kept so the next dialog pre-checks the last choice.
   */
  private void resetCampaignState() {
    // reset campaign
    campaignGroups = null;
    campaignRadioGroups = null;
    selectedCampaigns = null;
    offerDetails = null;
    refreshCampaignProducts();
  }

  /**
   * Same rules as submit and preview: a customer with an id for secondary orders, a distributor
   * with an id, and at least one line; the first failure shows a toast.
   */
  private boolean validateForStock() {
    if (!this.primaryOrder) {
      if (this.customer == null || this.customer.getId() == null) {
        showToast(R.string.order_add_validation_customer);
        return false;
      }
    }
    if (this.distributor == null || this.distributor.getId() == null) {
      showToast(R.string.order_add_validation_distributor);
      return false;
    }
    if (this.orderDetails == null || this.orderDetails.size() == 0) {
      showToast(R.string.order_add_validation_product);
      return false;
    }
    return true;
  }

  private void onSelectCustomerClick(View view) {
    openCustomerList();
  }

  /**
   * Lines are counted, not inspected, so a list holding only null rows still passes.
   */
  private boolean validateForSubmit() {
    if (!this.primaryOrder) {
      if (this.customer == null || this.customer.getId() == null) {
        showToast(R.string.order_add_validation_customer);
        return false;
      }
    }
    if (this.distributor == null || this.distributor.getId() == null) {
      showToast(R.string.order_add_validation_distributor);
      return false;
    }
    if (this.orderDetails == null || this.orderDetails.size() == 0) {
      showToast(R.string.order_add_validation_product);
      return false;
    }
    return true;
  }

  private void onRemoveCustomerClick(View view) {
    clearCustomer();
  }

  /**
   * Preview needs the same data as submit, since the server works out campaigns from it.
   */
  private boolean validateForPreview() {
    if (!this.primaryOrder) {
      if (this.customer == null || this.customer.getId() == null) {
        showToast(R.string.order_add_validation_customer);
        return false;
      }
    }
    if (this.distributor == null || this.distributor.getId() == null) {
      showToast(R.string.order_add_validation_distributor);
      return false;
    }
    if (this.orderDetails == null || this.orderDetails.size() == 0) {
      showToast(R.string.order_add_validation_product);
      return false;
    }
    return true;
  }

  private void onSelectDistributorClick(View view) {
    openDistributorList();
  }

  private void onRemoveDistributorClick(View view) {
    clearDistributor();
  }

  private void onAddItemClick(View view) {
    openProductList();
  }

  // <editor-fold desc="Lifecycle methods" defaultstate="collapsed">

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_order_add);
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    // The intent fixes the order kind, any preselected distributor and customer, and the order
    // type. Only SAVED_ORDER unpacks a draft, which can overwrite the distributor and customer
    // taken from the extras.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      this.primaryOrder = extras.getBoolean(
          "IS_PRIMARY_ORDER", false);
      this.distributor = (DistributorDTO) extras
          .getSerializable("DISTRIBUTOR_DETAILS_KEY");
      this.customer =
          (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
      // order type
      this.orderType = extras.getString("ORDER_TYPE", "");
      if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
        this.savedOrder =
            (OrderSummary) extras.getSerializable("SAVED_ORDER");
        loadSavedOrder();
      }
    }
  }

  @Override
  protected void onBindViews() {
    super.onBindViews();
    this.customerAddIcon.setOnClickListener(this::onSelectCustomerClick);
    this.customerRemoveIcon.setOnClickListener(this::onRemoveCustomerClick);
    this.distributorAddIcon.setOnClickListener(this::onSelectDistributorClick);
    this.distributorRemoveIcon.setOnClickListener(this::onRemoveDistributorClick);
    this.addItemIcon.setOnClickListener(this::onAddItemClick);
    this.checkStockButton.setOnClickListener(this::onCheckStockClick);
    this.campaignPreviewButton.setOnClickListener(this::onCampaignPreviewClick);
    this.submitButton.setOnClickListener(this::onSubmitClick);
    this.saveButton.setOnClickListener(this::onSaveClick);
    this.discardButton.setOnClickListener(this::onDiscardClick);
    this.additionalDiscountInput
        .addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start,
              int before, int count) {
            // Empty or invalid text stores 0, so a rebuild then shows 0.00 in the field.
            additionalDiscount = parseDecimal(s.toString());
            recalculateTotals();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start,
              int count, int after) {
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        });
    this.adjustmentInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        adjustment = parseDecimal(s.toString());
        recalculateTotals();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  protected void onInitState() {
    super.onInitState();
    // settings
    // get the value but do not save it
    SettingsHelper.getBooleanSetting(this,
        primaryOrder ? ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER
            : ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER);
    SettingsHelper.getBooleanSetting(this,
        primaryOrder
            ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
            : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
    SettingsHelper.getBooleanSetting(this,
        primaryOrder
            ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
            : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
    calculateDiscountOnTotal = SettingsHelper.getBooleanSetting(this,
        primaryOrder
            ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
            : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);
    applyAdditionalDiscount = SettingsHelper.getBooleanSetting(this,
        primaryOrder
            ? ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
            : ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER);
    applyAdjustment = SettingsHelper.getBooleanSetting(this,
        primaryOrder ? ConfigKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
            : ConfigKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);
    checkStockEnabled = SettingsHelper.getBooleanSetting(this,
        primaryOrder ? ConfigKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER :
            ConfigKey.CHECK_STOCK_DURING_SECONDARY_ORDER);
  }

  @Override
  protected void initBase() {
    super.initBase();
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    // customer
    customerAddLayout =
        findViewById(R.id.ll_customer_add);
    customerAddIcon =
        findViewById(R.id.iv_customer_add);
    customerLayout = findViewById(R.id.ll_customer);
    customerNameText = findViewById(R.id.tv_customer_name);
    customerRemoveIcon =
        findViewById(R.id.iv_customer_remove);
    customerCodeText = findViewById(R.id.tv_customer_code);
    customerAddressText =
        findViewById(R.id.tv_customer_address);
    // Distributor
    distributorAddLayout =
        findViewById(R.id.ll_distributor_add);
    distributorAddIcon =
        findViewById(R.id.iv_distributor_add);
    distributorLayout = findViewById(R.id.ll_distributor);
    distributorNameText = findViewById(R.id.tv_distributor_name);
    distributorRemoveIcon =
        findViewById(R.id.iv_distributor_remove);
    distributorCodeText = findViewById(R.id.tv_distributor_code);
    distributorAddressText =
        findViewById(R.id.tv_distributor_address);
    //product
    addItemIcon = findViewById(R.id.iv_add_item);
    productListLayout = findViewById(R.id.ll_product_list);
    AutoCompleteTextView productSearch = findViewById(R.id.autoCompleteTextView);
    totalPriceText = findViewById(R.id.tv_total_price);
    // additional discount
    additionalDiscountLayout = findViewById(R.id.ll_additional_discount);
    additionalDiscountInput = findViewById(R.id.et_additional_discount);
    additionalDiscountText = findViewById(R.id.tv_additional_discount);
    // adjustment
    adjustmentLayout = findViewById(R.id.ll_adjustment);
    adjustmentInput = findViewById(R.id.et_adjustment);
    // net payable
    netPayableText = findViewById(R.id.tv_net_payable);
    // check stock
    checkStockButton = findViewById(R.id.btn_check_stock);
    // campaign
    campaignLayout = findViewById(R.id.ll_campaign);
    campaignProductListLayout = findViewById(R.id.ll_campaign_product_list);
    campaignPreviewButton = findViewById(R.id.btn_campaign_preview);
    // payment
    cashRadio = findViewById(R.id.radio_cash);
    creditRadio = findViewById(R.id.radio_credit);
    // comment
    commentInput = findViewById(R.id.et_comment);
    // buttons
    saveButton = findViewById(R.id.btn_save);
    submitButton = findViewById(R.id.btn_submit);
    discardButton = findViewById(R.id.btn_discard);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    refreshCustomerInfo();
    refreshDistributorInfo();
    refreshProductList();
    refreshCampaignProducts();
    if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
      if (savedOrder != null) {
        if (CommonUtils.isEqual(savedOrder.getMemo(), "CASH")) {
          this.cashRadio.setChecked(true);
        } else if (
            CommonUtils.isEqual(savedOrder.getMemo(), "CREDIT")) {
          this.creditRadio.setChecked(true);
        }
        this.commentInput.setText(savedOrder.getRemark());
      }
    }
    // refresh discard button visibility
    updateDiscardVisibility();
  }

  // </editor-fold>

  // <editor-fold desc="callbacks" defaultstate="collapsed">

  @Override
  public void onResult2(Result result) {
    // Handles only campaign preview replies; the request code decides which DTO type the value
    // must be, and any other code or type is ignored.
    if (result == null) {
      return;
    }
    // in case of campaign preview
    OrderBaseDTO orderBaseDTO = null;
    if (CommonUtils.isEqual(result.getCode(),
        PrimaryOrderDetailsPresenter.requestId)) {
      if (!(result.getValue() instanceof PrimaryOrderDTO)) {
        return;
      }
      orderBaseDTO = ((PrimaryOrderDTO) result.getValue());
      if (orderBaseDTO == null) {
        return;
      }
    } else if (CommonUtils.isEqual(result.getCode(),
        SecondaryOrderDetailsLoader.requestCode)) {
      if (!(result.getValue() instanceof SecondaryOrderDTO)) {
        return;
      }
      orderBaseDTO = ((SecondaryOrderDTO) result.getValue());
      if (orderBaseDTO == null) {
        return;
      }
    } else {
      return;
    }
    // The preview's campaign groups replace any earlier ones before the dialog is built from them.
    campaignGroups = orderBaseDTO.getCampaignPreview();
    showCampaignDialog();
  }

  // </editor-fold>

  /** {@inheritDoc} */
  @Override
  protected void loadData() {
    // Rows are shown or hidden from the flags read in onInitState, and the campaign section needs
    // the CAMPAIGN role.
    super.loadData();
    setViewVisible(additionalDiscountLayout, applyAdditionalDiscount);
    setViewVisible(adjustmentLayout, applyAdjustment);
    setViewVisible(checkStockButton, checkStockEnabled);
    setViewVisible(campaignLayout, PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN));
  }

  @Override
  protected void onActivityResult(
      int requestCode, int resultCode, Intent data) {
    // Request codes: 101 distributor picker, 102 customer picker, 103 product picker, 104 location
    // settings prompt, 1010 stock list. Results other than RESULT_OK, and results with no extras,
    // leave the screen unchanged.
    if (requestCode == 101) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            this.distributor = (DistributorDTO) extras
                .getSerializable("DISTRIBUTOR_DETAILS_KEY");
            refreshDistributorInfo();
          }
        }
      }
    } else if (requestCode == 102) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            this.customer =
                (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
            refreshCustomerInfo();
          }
        }
      }
    } else if (requestCode == 103) {
      if (resultCode == Activity.RESULT_OK) {
        // data to add
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            ProductDTO product = (ProductDTO) extras
                .getSerializable("PRODUCT_DETAILS_KEY");
            if (product != null) {
              // A picked product is not added yet; the quantity dialog adds it on OK.
              showQuantityDialog(product);
            }
          }
        }
      }
    } else if (requestCode == 104) {
      // Declining to turn on location settings closes the order screen.
      if (resultCode == Activity.RESULT_CANCELED) {
        finish();
      }
    } else if (requestCode == 1010) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            OrderSummary orderSummary = (OrderSummary) extras.getSerializable(
                "ORDER_DETAILS");
            if (orderSummary != null && orderSummary.getOrderDetails() != null) {
              // The stock list result replaces the whole item list and resets campaign state.
              orderDetails = orderSummary.getOrderDetails();
              refreshProductList();
              resetCampaignState();
            }
          }
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back always asks first; saying no keeps the screen and its unsaved edits.
    showYesNoMessageDialog(R.string.dialog_title_warning,
        getResources().getString(R.string.order_add_exit_confirm),
        (dialog, which) -> onExitConfirmed(dialog, which), null);
  }

  /** {@inheritDoc} */
  @Override
  public void onConnected(Bundle bundle) {
    // Either fine or coarse permission is enough; without both, no updates are requested and the
    // coordinates keep their previous values.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
      LocationServices.FusedLocationApi
          .requestLocationUpdates(apiClient, locationRequest, this);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

  /** {@inheritDoc} */
  @Override
  public void onConnectionSuspended(int i) {}

  // <editor-fold desc="Menu" defaultstate="collapsed">

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (PermissionHelper2.hasPermission(this, UserRole.CAMPAIGN)) {
      // The item is added with id Menu.NONE, which onOptionsItemSelected matches to open the
      // campaign list.
      menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.campaign_show_list)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    // Only new orders created a client; disconnecting stops its location updates.
    if (apiClient != null) {
      apiClient.disconnect();
    }
    super.onDestroy();
  }

  /** {@inheritDoc} */
  @Override
  public void onLocationChanged(Location location) {
    try {
      // Each fix overwrites both coordinates, so requests carry the most recent location.
      latitude = location.getLatitude();
      longitude = location.getLongitude();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Matches the campaign menu item, which was added with id Menu.NONE.
      case Menu.NONE:
        openCampaignList();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Regaining focus, for example after the settings prompt closes, clears a pending check so it
    // runs again and prompts again if location is still off. While focus is lost a pending check
    // blocks a new one.
    super.onWindowFocusChanged(hasFocus);
    // location settings
    if (hasFocus && locationRequested) {
      locationRequested = false;
    }
    checkLocationSettings();
  }

  // </editor-fold>
}
