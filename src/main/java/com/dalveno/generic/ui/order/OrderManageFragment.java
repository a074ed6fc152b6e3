/*
 * Runs an order form for a chemist: it reads a start mode from the fragment arguments, watches a
 * fragment-scoped OrderFormViewModel to rebuild the market spinner, order-line rows, offers and
 * summary, and writes user edits back into it. Data moves from chemist id to market selection,
 * from credit availability to product lines and search labels, and from the order-line list to
 * rendered rows and recalculated totals. Submitting validates the form, asks OrderFetchPresenter
 * for applicable campaigns, shows a one-choice-per-group campaign dialog and fetches again with
 * the choices; saving or updating goes through OrderSavePresenter or OrderCreatePresenter, whose
 * replies all arrive in onResult2. Drafts are kept locally through OrderRepository, and for new
 * orders fused location updates fill the coordinates that validation requires.
 */
package com.dalveno.generic.ui.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.FieldGroupBinding;
import com.dalveno.generic.binding.FragmentOrderManageBinding;
import com.dalveno.generic.binding.OrderDetailItemBindingBase;
import com.dalveno.generic.binding.OrderOfferBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.order.OrderCreatePresenter;
import com.dalveno.generic.j.order.OrderFetchPresenter;
import com.dalveno.generic.j.order.OrderSavePresenter;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.enums.PaymentType;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.CampaignTextFormatter;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.PriceCalculator;
import com.dalveno.generic.repository.OrderRepository;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.product.OrderProductDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Serves as the ResultListener for the three order presenters and as the GoogleApiClient callbacks
 * for location; the binding and observers are rebuilt with each view, while argumentsRead and the
 * location client last as long as the fragment instance, and ViewModelProvider(this) hands back
 * the same ViewModel across view recreations.
 */
public class OrderManageFragment extends Fragment
  implements
    ResultListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  private FragmentOrderManageBinding binding;
  private OrderFormViewModel viewModel;
  /**
   * Activity-scoped, so it outlives this fragment; here it only records a successful edit through
   * setOrderUpdated.
   */
  private OrderActivityViewModel activityViewModel;
  /**
   * Set in onAttach and used for every dialog, adapter and inflater in this class.
   */
  private Context context;

  /**
   * Built in startLocationUpdates and used later in onConnected, once the client has connected.
   */
  private LocationRequest locationRequest;
  private GoogleApiClient googleApiClient;
  /**
   * Created only in onConnected when location permission is granted; onDestroy uses it together
   * with locationCallback to stop updates, so null means updates were never requested.
   */
  private FusedLocationProviderClient fusedLocationClient;
  private LocationCallback locationCallback;

  /**
   * One inner list per campaign group, in the same order as the group list given to
   * showCampaignDialog; checkRadioButton and applyCampaignSelection index into it, and
   * clearSelections sets it back to null.
   */
  private List<List<RadioButton>> campaignRadioButtons;
  /**
   * Held so onDestroyView can detach it from the ObservableField, which lives in the ViewModel and
   * outlives the view.
   */
  private Observable.OnPropertyChangedCallback adjustmentCallback;
  /**
   * Survives view recreation, so arguments are applied to the ViewModel once per fragment instance
   * and a returning view does not overwrite edits made since.
   */
  private boolean argumentsRead;

  /**
   * Registers every observer against the view lifecycle, so they are dropped with the view and
   * registered again by the next onActivityCreated. Several observers feed the ViewModel back: a
   * chemist id selects a market, a selected market loads product entities, credit availability
   * loads product lines, and product lines build the labels that setSuggestions shows.
   */
  private void bindViewModel() {
    observeChemistId(viewModel.getChemistId());
    observeMarkets(viewModel.getMarketChemists());
    observeMarket(viewModel.getSelectedMarket());
    observeCreditAvailable(viewModel.getCreditAvailable());
    observeProducts(viewModel.getProductLines());
    observeProductEntities(viewModel.getProductEntities());
    observeProductMap(viewModel.getProductMap());
    observeOrderItems(viewModel.getOrderLines());
    observeSuggestions(viewModel.getProductLabels());
    observeAdjustment(viewModel.getAdjustmentAmount());
    observeCampaigns(viewModel.getCampaignGroups());
    observeOffers(viewModel.getOrderOffers());
    observeOrder(viewModel.getOrder());
    observePaymentType(viewModel.getPaymentType());
  }

  /**
   * Maps controls to actions: infoInclude.container and titleText open the delivery and collection
   * date pickers, dateInclude.clearButton opens the product selector, secondaryButton stores a
   * local draft, thirdButton starts the campaign fetch, fourthButton saves or updates on the
   * server, and primaryButton deletes the draft.
   */
  private void bindClickListeners() {
    binding.infoInclude.container.setOnClickListener(this::onDeliveryDateClick);
    binding.titleText.setOnClickListener(this::onCollectionDateClick);
    binding.dateInclude.clearButton.setOnClickListener(this::onAddProductClick);
    binding.secondaryButton.setOnClickListener(this::onSaveClick);
    binding.thirdButton.setOnClickListener(this::onSubmitClick);
    binding.fourthButton.setOnClickListener(this::onDiscardOrSubmitClick);
    binding.primaryButton.setOnClickListener(this::onDiscardClick);
  }

  private void onDeliveryDateClick(View view) {
    showDatePicker(view.getId(), viewModel.getDeliveryDate().getValue());
  }

  private void onAddProductClick(View view) {
    showProductSelector();
  }

  /**
   * Submitting stores nothing; it only validates and starts the campaign fetch whose reply opens
   * the campaign dialog.
   */
  private void onSubmitClick(View view) {
    submit();
  }

  private void onSaveClick(View view) {
    saveOrder();
  }

  private void onCollectionDateClick(View view) {
    showDatePicker(view.getId(), viewModel.getCollectionDate().getValue());
  }

  private void onDiscardOrSubmitClick(View view) {
    submitOrUpdate();
  }

  private void onDiscardClick(View view) {
    discardOrder();
  }

  /**
   * This is an ObservableField, not LiveData, so the callback is removed by hand in onDestroyView.
   * Any adjustment change discards the fetched campaign result and recalculates the totals.
   */
  private void observeAdjustment(ObservableField<Double> adjustment) {
    // bindViewModel runs once per view and onDestroyView removes the callback, so each view adds
    // its own single callback.
    adjustmentCallback =
      new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
          clearSelections();
          recalculateTotals();
        }
      };
    adjustment.addOnPropertyChangedCallback(adjustmentCallback);
  }

  /**
   * The radio group's change listener is attached inside showPaymentType, so user changes are not
   * recorded until this LiveData has delivered a value.
   */
  private void observePaymentType(LiveData<String> paymentType) {
    paymentType.observe(getViewLifecycleOwner(), this::showPaymentType);
  }

  private void observeCampaigns(
    LiveData<List<List<CampaignDTO>>> campaignGroups
  ) {
    campaignGroups.observe(getViewLifecycleOwner(), groups -> {});
  }

  private void observeOffers(LiveData<List<OrderOfferDTO>> orderOffers) {
    orderOffers.observe(getViewLifecycleOwner(), this::showOffers);
  }

  private void observeSuggestions(LiveData<List<String>> productLabels) {
    productLabels.observe(getViewLifecycleOwner(), this::setSuggestions);
  }

  private void observeProductMap(LiveData<Map<Long, Payment>> productMap) {
    productMap.observe(getViewLifecycleOwner(), map -> {});
  }

  private void observeProductEntities(LiveData<List<Payment>> productEntities) {
    productEntities.observe(
      getViewLifecycleOwner(),
      entities -> {}
    );
  }

  /**
   * Each emission rebuilds the search labels, which come back through getProductLabels to
   * setSuggestions.
   */
  private void observeProducts(LiveData<List<SalesTarget>> products) {
    products.observe(
      getViewLifecycleOwner(),
      prods -> {
        viewModel.buildProductLabels(prods);
      }
    );
  }

  private void observeOrderItems(LiveData<List<Measure>> orderItems) {
    orderItems.observe(getViewLifecycleOwner(), this::showOrderItems);
  }

  /**
   * The credit flag decides which product lines the ViewModel loads; every change reloads them.
   */
  private void observeCreditAvailable(LiveData<Boolean> creditAvailable) {
    creditAvailable.observe(
      getViewLifecycleOwner(),
      hasCredit -> {
        viewModel.loadProductLines(hasCredit);
      }
    );
  }

  /**
   * A null order, as clearSelections sets, empties the summary area.
   */
  private void observeOrder(LiveData<OrderDTO> order) {
    order.observe(getViewLifecycleOwner(), this::showSummary);
  }

  private void observeMarket(LiveData<ChemistMarket> selectedMarket) {
    selectedMarket.observe(
      getViewLifecycleOwner(),
      market -> {
        onMarketSelected(market);
      }
    );
  }

  private void observeMarkets(LiveData<List<ChemistMarket>> markets) {
    markets.observe(getViewLifecycleOwner(), this::populateMarkets);
  }

  /**
   * Every chemist id, null included, is forwarded to viewModel.selectMarket.
   */
  private void observeChemistId(LiveData<Long> chemistId) {
    chemistId.observe(getViewLifecycleOwner(), viewModel::selectMarket);
  }

  /**
   * The market value itself is not read here; every emission triggers loadProductEntities.
   */
  private void onMarketSelected(ChemistMarket market) {
    viewModel.loadProductEntities();
  }

  /**
   * Fills the market spinner with a placeholder first; marketIds and marketNames stay parallel to
   * marketList, so spinner position i maps to marketList.get(i) and a null entry means no market
   * is chosen.
   */
  private void populateMarkets(List<ChemistMarket> chemistMarkets) {
    if (chemistMarkets == null) {
      chemistMarkets = new ArrayList<>();
    }
    // Adds the null placeholder at the front unless the list already starts with null, so a list
    // delivered again does not get a second one; the given list is changed in place. Example: [A]
    // becomes [null, A], while [null, A] is left as is.
    if (
      chemistMarkets.isEmpty() ||
      (chemistMarkets.size() > 0 && chemistMarkets.get(0) != null)
    ) {
      chemistMarkets.add(0, null);
    }
    final List<ChemistMarket> marketList = chemistMarkets;
    List<Long> marketIds = new ArrayList<>();
    List<String> marketNames = new ArrayList<>();
    for (ChemistMarket entity : marketList) {
      String name;
      if (entity == null) {
        marketIds.add(null);
        name = getResources().getString(R.string.common_please_select);
      } else {
        marketIds.add(entity.getMarketId());
        name = DialogUtils.getDisplayText(context, entity.getMarketName());
      }
      marketNames.add(name);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      marketNames
    );
    binding.statusInclude.spinner.setAdapter(adapter);
    // Restores the spinner to the market already held by the ViewModel, matched by market id.
    int index = 0;
    if (viewModel.getSelectedMarket().getValue() != null) {
      index =
        DialogUtils.indexOf(marketIds, viewModel.getSelectedMarket().getValue().getMarketId());
    }
    // With one real market plus the placeholder, that market is chosen automatically. Example:
    // [null, A] selects A at position 1, overriding any index found above.
    if (marketList.size() == 2) {
      viewModel.setSelectedMarket(marketList.get(1));
      index = 1;
    }
    binding.statusInclude.spinner.setSelection(index);
    // Every position is written back, so picking the placeholder at position 0 calls
    // setSelectedMarket(null).
    binding.statusInclude.spinner.setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> adapterView,
          View view,
          int i,
          long l
        ) {
          viewModel.setSelectedMarket(marketList.get(i));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
      }
    );
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Order matters: the ViewModel must exist before readArguments sets its stage, the stage must be
   * set before startLocationUpdates and initTitle read it, and the binding from onCreateView must
   * exist before setOrder and the click and observer wiring.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(OrderFormViewModel.class);
    binding.setOrder(viewModel);
    activityViewModel =
      new ViewModelProvider(requireActivity())
        .get(OrderActivityViewModel.class);
    if (!argumentsRead) {
      readArguments();
      argumentsRead = true;
    }
    // The client survives view recreation, so a returning view does not open a second connection.
    if (googleApiClient == null) {
      startLocationUpdates();
    }
    bindClickListeners();
    bindViewModel();
    initTitle();
  }

  /**
   * Clears earlier campaign data first, passing null to setAvailableCampaigns among others;
   * onResult2 opens the campaign dialog only when getAvailableCampaigns holds no value.
   */
  private void submit() {
    clearSelections();
    if (validateForSubmit()) {
      fetchApplicableCampaigns();
    }
  }

  /**
   * Stage 2 is the edit mode set from an ORDER argument; stages 0, 1 and 3 all show the add title.
   */
  private void updateTitle() {
    if (viewModel.getStage() == 2) {
      ((HomeActivity) requireActivity()).setToolbarTitle(R.string.navigation_order_edit);
    } else {
      ((HomeActivity) requireActivity()).setToolbarTitle(R.string.navigation_order_add);
    }
  }

  private void initTitle() {
    updateTitle();
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    // Only inflates here; ViewModel wiring waits for onActivityCreated, and the options-menu flag
    // lets onCreateOptionsMenu add the campaign action.
    binding =
      (FragmentOrderManageBinding) DataBindingUtil.inflate(
        inflater,
        R.layout.order_manage_fragment,
        container,
        false
      );
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.order_add_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Without VIEW_CAMPAIGN permission the campaign action is hidden each time the menu is prepared.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    if (
      !PermissionUtil.hasPermission(context, Permission.VIEW_CAMPAIGN)
    ) {
      MenuItem item = menu.findItem(R.id.action_campaign);
      if (item != null) {
        item.setVisible(false);
      }
    }
  }

  @Override
  @SuppressLint("NonConstantResourceId")
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_campaign:
        openCampaignList();
        return true;
      default:
        break;
    }
    return false;
  }

  /**
   * Opens the campaign list in TYPE 1 mode, with CHEMIST_ID only when a chemist is loaded.
   */
  private void openCampaignList() {
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", 1);
    if (viewModel.getChemist().getValue() != null) {
      bundle.putLong(
        "CHEMIST_ID",
        viewModel.getChemist().getValue().getId()
      );
    }
    Navigation
      .findNavController(requireActivity(), R.id.my_nav_host_fragment)
      .navigate(R.id.dest_campaign_list, bundle);
  }

  /**
   * Rebuilds the offer rows from scratch on every emission; null or empty clears the area and null
   * entries are skipped.
   */
  private void showOffers(List<OrderOfferDTO> orderOffers) {
    binding.contentLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(orderOffers)) {
      for (OrderOfferDTO orderOffer : orderOffers) {
        if (orderOffer == null) continue;
        ViewDataBinding viewDataBinding =
          DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.order_details_campaign_list_item,
            null,
            false
          );
        OrderOfferBindingBase orderOfferBinding =
          (OrderOfferBindingBase) viewDataBinding;
        orderOfferBinding.setOrderOffer(orderOffer);
        binding.contentLayout.addView(orderOfferBinding.getRoot());
      }
    }
  }

  /**
   * Deletes only the stored draft keyed by getMarketId; the form contents in the ViewModel stay as
   * they are.
   */
  private void discardOrder() {
    clearDraft();
    DialogUtils.showDialog(
      context,
      binding.getRoot(),
      R.string.dialog_title_success,
      R.string.discard_successful
    );
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).refreshToolbar();
  }

  /**
   * TYPE chooses the mode and is stored as the stage: 0 or 1 start a new order with an optional
   * CHEMIST_ID, 2 edits an OrderDTO passed as ORDER, and 3 reloads an OrderEntity passed as ORDER.
   * Any other TYPE sets the stage but loads nothing; without arguments the stage is not set here.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    int type = bundle.getInt("TYPE", 0);
    viewModel.setStage(type);
    if (type == 1 || type == 0) {
      Long chemistId = null;
      // getLong alone returns 0 for a missing key, so the key is checked first to keep an absent
      // chemist as null.
      if (bundle.containsKey("CHEMIST_ID")) {
        chemistId = bundle.getLong("CHEMIST_ID");
      }
      viewModel.setChemistId(chemistId);
    } else if (type == 2) {
      OrderDTO order =
        (OrderDTO) bundle.getSerializable("ORDER");
      viewModel.populateFromOrder(order);
    } else if (type == 3) {
      OrderEntity order =
        (OrderEntity) bundle.getSerializable("ORDER");
      viewModel.loadFromEntity(order);
    }
  }

  /**
   * Maps the picker's source view id back to its field; ids from any other view are ignored.
   */
  private void setDate(int viewId, Calendar calendar) {
    if (viewId == binding.infoInclude.container.getId()) { // delivery date
      viewModel.setDeliveryDate(calendar);
    } else if (viewId == binding.titleText.getId()) { // collection date
      viewModel.setCollectionDate(calendar);
    }
  }

  /**
   * The picker opens on the current value, or today when unset. Months are zero-based in both
   * DatePickerDialog and Calendar, so they pass through unchanged; the new Calendar keeps the
   * current time of day, e.g. picking 5 March at 14:20 stores 5 March 14:20.
   */
  private void showDatePicker(int viewId, Calendar initialDate) {
    DatePickerDialog.OnDateSetListener dateSetListener = (
      view,
      year,
      monthOfYear,
      dayOfMonth
    ) -> {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, monthOfYear);
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      setDate(viewId, calendar);
    };
    final Calendar calendar = (initialDate != null) ? initialDate : Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(
      context,
      dateSetListener,
      year,
      month,
      day
    );
    datePickerDialog.show();
  }

  /**
   * radioYes maps to CASH and radioNo to CREDIT; any other checked id leaves the payment type
   * unchanged.
   */
  private void onPaymentTypeChanged(RadioGroup radioGroup, int i) {
    if (i == binding.radioYes.getId()) {
      viewModel.setPaymentType(PaymentType.CASH.getName());
    } else if (i == binding.radioNo.getId()) {
      viewModel.setPaymentType(
        PaymentType.CREDIT.getName()
      );
    }
  }

  /**
   * Values other than CASH and CREDIT leave both buttons as they are. On the first call the
   * listener is attached after the check, so restoring the stored type does not write it back
   * through onPaymentTypeChanged.
   */
  private void showPaymentType(String paymentType) {
    if (CommonUtils.isEqual(paymentType, PaymentType.CASH.getName())) {
      binding.radioYes.setChecked(true);
    } else if (CommonUtils.isEqual(paymentType, PaymentType.CREDIT.getName())) {
      binding.radioNo.setChecked(true);
    }
    binding.radioGroup.setOnCheckedChangeListener(this::onPaymentTypeChanged);
  }

  /**
   * index is the position in the full order-line list, hidden lines included, so onRemoveConfirmed
   * reaches the right entry. Any failure, such as a line whose getOwner is null, is logged and no
   * dialog appears.
   */
  private void confirmRemoveItem(final int index, final Measure item) {
    try {
      String productName = item.getOwner().getName();
      DialogInterface.OnClickListener onClickListener = (
        dialog,
        which
      ) -> onRemoveConfirmed(item, index, dialog, which);
      DialogUtils.showDeleteConfirmation(context, productName, onClickListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the autocomplete adapter on each label update; the click listener closes over this
   * adapter so the clicked position is read from the same list.
   */
  private void setSuggestions(List<String> suggestions) {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      suggestions
    );
    binding.dateInclude.productSearch.setAdapter(adapter);
    binding.dateInclude.productSearch.setOnItemClickListener(
      (adapterView, view, i, l) -> {
        onSuggestionSelected(adapter, adapterView, view, i, l);
      }
    );
  }

  /**
   * Location is gathered only for new orders, stages 0 and 1; other stages return without a
   * client. Fused updates begin later in onConnected, after the client connects.
   */
  private void startLocationUpdates() {
    // request for updated geolocation
    if (viewModel.getStage() != 1 && viewModel.getStage() != 0) {
      return;
    }
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(1000 * 10);
    // Without an attached context no client is built and nothing connects.
    if (context != null) {
      googleApiClient =
        new GoogleApiClient.Builder(context)
          .addApi(LocationServices.API)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .build();
    }
    if (googleApiClient != null) googleApiClient.connect();
  }

  /**
   * Requests updates only when fine or coarse location permission is already granted; nothing here
   * asks for it, so without permission no coordinates arrive from this path and validateOrder
   * stops at the location warning.
   */
  @Override
  public void onConnected(Bundle bundle) {
    if (
      ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
      ) ==
      PackageManager.PERMISSION_GRANTED ||
      ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
      ) ==
      PackageManager.PERMISSION_GRANTED
    ) {
      fusedLocationClient =
        LocationServices.getFusedLocationProviderClient(context);
      locationCallback =
        new LocationCallback() {
          @Override
          public void onLocationResult(
            LocationResult locationResult
          ) {
            if (locationResult == null) {
              return;
            }
            if (viewModel.getStage() != 1 && viewModel.getStage() != 0) {
              return;
            }
            // Each usable fix in the batch overwrites the previous one, so the last wins; a
            // reading with latitude or longitude exactly 0.0 is skipped, matching validateOrder's
            // rejection of zero coordinates.
            for (Location location : locationResult.getLocations()) {
              if (location == null) {
                continue;
              }
              double latitude = location.getLatitude();
              double longitude = location.getLongitude();
              if (
                CommonUtils.isNotEqual(latitude, 0.0) &&
                CommonUtils.isNotEqual(longitude, 0.0)
              ) {
                viewModel.setLatitude(latitude);
                viewModel.setLongitude(longitude);
              }
            }
          }
        };
      fusedLocationClient.requestLocationUpdates(
        locationRequest,
        locationCallback,
        null
      );
    }
  }

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

  /**
   * Requires a market first; the dialog receives the market id, the available product lines and
   * the current order lines.
   */
  private void showProductSelector() {
    if (!validateMarket()) {
      return;
    }
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    OrderProductDialogFragment orderProductDialogFragment = OrderProductDialogFragment.newInstance(
      viewModel.resolveMarketId(),
      viewModel.getProductLines().getValue(),
      viewModel.getOrderLines().getValue()
    );
    orderProductDialogFragment.show(ft, "product");
    orderProductDialogFragment.setListener(
      new OrderProductDialogFragment.OnOrderProductsSelectedListener() {
        @Override
        public void onProductsSelected(List<Measure> items) {
          // The dialog's selection replaces the whole order-line list: each entry is copied from
          // getNumber, getFlag, getOwner and getRatio plus the record from findProductByOrderLine,
          // null entries are dropped, and a null or empty result leaves an empty list.
          List<Measure> orderItems = new ArrayList<>();
          if (CommonUtils.isNotEmpty(items)) {
            for (Measure item : items) {
              if (item == null) {
                continue;
              }
              orderItems.add(
                new Measure(
                  item.getNumber(),
                  item.getFlag(),
                  item.getOwner(),
                  item.getRatio(),
                  viewModel.findProductByOrderLine(item)
                )
              );
            }
          }
          viewModel.setOrderLines(orderItems);
          // The lines changed, so campaign results computed for the old lines are discarded.
          clearSelections();
        }
      }
    );
  }

  /**
   * The code is taken as the text after the last '-' in the label, trimmed, and looked up.
   * Example: 'Widget - AB12' gives 'AB12'; a label without '-' is used whole, since lastIndexOf
   * returns -1 and substring(0) keeps everything.
   */
  private void onSuggestionSelected(
    ArrayAdapter<String> adapter,
    AdapterView<?> adapterView,
    View view,
    int i,
    long l
  ) {
    try {
      // Clears the search box so the next search starts empty.
      binding.dateInclude.productSearch.setText("");
      String selectedItem = adapter.getItem(i);
      if (selectedItem == null) {
        return;
      }
      selectedItem =
        selectedItem.substring(selectedItem.lastIndexOf("-") + 1);
      String finalSelectedItem = CommonUtils.trim(selectedItem);
      ProductRepository productRepository = ProductRepository.getInstance(
        ((DalveNoApplication) requireActivity().getApplication())
          .getDatabase()
      );
      LiveData<SalesTarget> productData =
        productRepository.getProductByCode(finalSelectedItem);
      // One-shot observer: it removes itself on the first value and opens the quantity dialog
      // once; it is bound to the fragment lifecycle rather than the view's.
      productData.observe(
        this,
        new Observer<SalesTarget>() {
          @Override
          public void onChanged(SalesTarget product) {
            productData.removeObserver(this);
            showQuantityDialog(product);
          }
        }
      );
    } catch (Exception ex) {}
  }

  /**
   * Dispatches presenter replies by request tag. An EmptyResult is turned into an exception that
   * the local catch only logs, which skips the success handling for that reply.
   */
  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    if (
      CommonUtils.isEqual(result.getCode(), OrderSavePresenter.requestTag)
    ) {
      // Reply to submitAddOrder's OrderSavePresenter call: the local draft for this form is
      // deleted before the success message.
      try {
        if ((result.getValue() instanceof EmptyResult)) {
          throw new Exception();
        }
        clearDraft();
        DialogUtils.showDialog(
          context,
          binding.getRoot(),
          R.string.dialog_title_success,
          R.string.order_add_submit_successful
        );
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (
      CommonUtils.isEqual(result.getCode(), OrderFetchPresenter.requestTag)
    ) {
      // Reply to fetchApplicableCampaigns; the returned order fills the summary through
      // observeOrder.
      try {
        if ((result.getValue() instanceof EmptyResult)) {
          throw new Exception();
        }
        if (result.getValue() instanceof OrderDTO) {
          OrderDTO order = (OrderDTO) result.getValue();
          viewModel.setOrder(order);
          // The dialog opens only when no campaigns are stored yet. applyCampaignSelection passes
          // a non-null list to setAvailableCampaigns before its follow-up fetch, so that second
          // reply updates the summary without reopening the dialog.
          if (
            viewModel.getAvailableCampaigns().getValue() == null &&
            order != null
          ) {
            viewModel.setCampaignGroups(
              order.getApplicableCampaignList()
            );
            showCampaignDialog(order.getApplicableCampaignList());
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (
      CommonUtils.isEqual(result.getCode(), OrderCreatePresenter.requestTag)
    ) {
      // Reply to submitEditOrder's OrderCreatePresenter call; success is also recorded in the
      // activity-scoped OrderActivityViewModel.
      try {
        if ((result.getValue() instanceof EmptyResult)) {
          throw new Exception();
        }
        DialogUtils.showDialog(
          context,
          binding.getRoot(),
          R.string.dialog_title_success,
          R.string.edit_successful
        );
        activityViewModel.setOrderUpdated(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * A null selected market, which is also what the spinner placeholder writes, fails with a
   * warning.
   */
  private boolean validateMarket() {
    if (viewModel.getSelectedMarket().getValue() == null) {
      DialogUtils.showWarning(
        context,
        R.string.order_validation_market
      );
      return false;
    }
    return true;
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which alone is warned about:
   * chemist, market, order lines, delivery date, collection date, then location. Example: with a
   * chemist and market but no order lines, only the product warning appears.
   */
  private boolean validateOrder() {
    if (viewModel.getChemist().getValue() == null) {
      DialogUtils.showWarning(
        context,
        R.string.order_validation_chemist
      );
      return false;
    } else if (!validateMarket()) {
      return false;
    } else if (
      CommonUtils.isEmpty(viewModel.getOrderLines().getValue())
    ) {
      DialogUtils.showWarning(
        context,
        R.string.order_add_validation_product
      );
      return false;
    } else if (
      viewModel.isDeliveryDateRequired() &&
      viewModel.getDeliveryDate().getValue() == null ||
      DateUtils.isPastDate(viewModel.getDeliveryDate().getValue())
    ) {
      // && binds tighter than ||, so this warning shows when a required delivery date is unset, or
      // whenever DateUtils.isPastDate reports the value as past, required or not.
      DialogUtils.showWarning(
        context,
        R.string.order_validation_delivery_date
      );
      return false;
    } else if (
      viewModel.isCollectionDateRequired() &&
      viewModel.getCollectionDate().getValue() == null ||
      DateUtils.isPastDate(viewModel.getCollectionDate().getValue())
    ) {
      // Same shape as the delivery check, applied to the collection date.
      DialogUtils.showWarning(
        context,
        R.string.order_validation_collection_date
      );
      return false;
    } else if (
      viewModel.getLatitude() == null ||
      viewModel.getLongitude() == null ||
      CommonUtils.isEqual(viewModel.getLatitude(), 0.0d) ||
      CommonUtils.isEqual(viewModel.getLongitude(), 0.0d)
    ) {
      // Coordinates come from the location callback or from what the ViewModel already held; a
      // missing or zero value blocks the order.
      DialogUtils.showWarning(context, R.string.location_validation);
      return false;
    }
    return true;
  }

  /**
   * Submit and save apply the same checks.
   */
  private boolean validateForSubmit() {
    return validateOrder();
  }

  /**
   * Passes the group index so only buttons of that group are unchecked.
   */
  private void onCampaignOptionSelected(int radioGroupIndex, View view) {
    Timber.d("radio button id: %d", view.getId());
    checkRadioButton(radioGroupIndex, view.getId());
  }

  /**
   * OK always adds or updates the line; an empty or unparsable entry becomes quantity 0 through
   * parseQuantity.
   */
  private void onQuantityEntered(
    SalesTarget product,
    EditText editText,
    DialogInterface dialogInterface,
    int i
  ) {
    updateOrderLine(
      product,
      true,
      (double) parseQuantity(editText.getText().toString())
    );
  }

  /**
   * Example: '12' gives 12, '' gives 0, and '99999999999' overflows int, throws
   * NumberFormatException and gives 0.
   */
  private int parseQuantity(String value) {
    if (value == null || value.trim().length() <= 0) {
      return 0;
    }
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException ne) {
      ne.printStackTrace();
    }
    return 0;
  }

  /**
   * A line with no getNumber value is removed outright; a line that has one stays and is flagged,
   * and buildOrderDto passes that flag to setDeleted.
   */
  private void onRemoveConfirmed(
    Measure item,
    int index,
    DialogInterface dialogInterface,
    int i
  ) {
    if (item == null || item.getNumber() == null) {
      viewModel.getOrderLines().getValue().remove(index);
    } else {
      item.setFlag(true);
    }
    // The list was changed in place rather than replaced through setOrderLines, so rows and totals
    // are redrawn here by hand.
    showOrderItems(viewModel.getOrderLines().getValue());
    clearSelections();
  }

  /**
   * Sends the current form as an OrderDTO, including the campaigns from getAvailableCampaigns; the
   * reply comes back in onResult2 under OrderFetchPresenter.requestTag.
   */
  private void fetchApplicableCampaigns() {
    OrderDTO order = buildOrderDto();
    OrderFetchPresenter presenter = new OrderFetchPresenter(
      context,
      this
    );
    presenter.fetchOrderDetails(order);
  }

  private boolean validateForSave() {
    return validateOrder();
  }

  /**
   * Builds a dialog sized to match the parent, not cancelable by back or outside touch, with one
   * radio group per campaign group and each option's offer texts beside its button. Buttons start
   * checked when their campaign id is among the applied campaigns. Done keeps the dialog open
   * until every group has a choice, then fetches again; Cancel only closes it. A null or empty
   * group list shows a 'nothing to apply' message instead.
   */
  private void showCampaignDialog(List<List<CampaignDTO>> campaignGroups) {
    if (CommonUtils.isNotEmpty(campaignGroups)) {
      campaignRadioButtons = new ArrayList<>();
      final Dialog dialog;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        dialog =
          new Dialog(
            context,
            android.R.style.Theme_Material_Light_Dialog
          );
      } else {
        dialog = new Dialog(context);
      }
      Window window = dialog.getWindow();
      if (window != null) {
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      }
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setContentView(R.layout.campaign_selection_dialog);
      dialog.setTitle(R.string.campaign_select_title);
      LinearLayout layoutCampaign =
        (LinearLayout) dialog.findViewById(R.id.ll_campaign);
      Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
      Button done = (Button) dialog.findViewById(R.id.btn_done);
      for (
        int radioGroupIndex = 0;
        radioGroupIndex < campaignGroups.size();
        radioGroupIndex++
      ) {
        // A black divider separates consecutive groups, so none is drawn above the first.
        if (radioGroupIndex != 0) {
          // divider
          View mView = new View(context);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) (context.getResources().getDimension(R.dimen.border))
          );
          params.setMargins(0, 8, 0, 8);
          mView.setLayoutParams(params);
          mView.setBackgroundColor(
            getResources().getColor(R.color.colorBlack)
          );
          mView.setPadding(0, 8, 0, 8);
          layoutCampaign.addView(mView);
        }
        List<CampaignDTO> radioButtonCampaigns = campaignGroups.get(
          radioGroupIndex
        );
        RadioGroup rg = new RadioGroup(context);
        List<RadioButton> radioButtons = new ArrayList<>();
        if (CommonUtils.isNotEmpty(radioButtonCampaigns)) {
          for (CampaignDTO radioButtonCampaign : radioButtonCampaigns) {
            if (radioButtonCampaign == null) continue;
            // Each button sits in its own LinearLayout inside the RadioGroup. RadioGroup only
            // links RadioButtons that are its direct children, so it does not uncheck the others
            // here; checkRadioButton does that by hand through campaignRadioButtons.
            LinearLayout radioGroupLayout = new LinearLayout(context);
            // creating radio button
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(View.generateViewId());
            radioButton.setTag(radioButtonCampaign);
            RadioButton finalRadioButton = radioButton;
            radioButtons.add(finalRadioButton);
            List<CampaignDTO> campaigns = viewModel.getAppliedCampaigns().getValue();
            if (CommonUtils.isNotEmpty(campaigns)) {
              for (CampaignDTO appliedCampaign : campaigns) {
                if (
                  CommonUtils.isEqual(
                    radioButtonCampaign.getId(),
                    appliedCampaign.getId()
                  )
                ) {
                  finalRadioButton.setChecked(true);
                }
              }
            }
            LinearLayout innerLayout = new LinearLayout(context);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            radioGroupLayout.addView(
              radioButton,
              new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
              )
            );
            radioGroupLayout.addView(
              innerLayout,
              new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
              )
            );
            if (
              CommonUtils.isNotEmpty(
                radioButtonCampaign.getOrderOfferList()
              )
            ) {
              for (
                OrderOfferDTO offer : radioButtonCampaign.getOrderOfferList()
              ) {
                TextView mTextView = new TextView(context);
                mTextView.setText(
                  DialogUtils.getDisplayText(
                    context,
                    CampaignTextFormatter.appliedOfferText(
                      context,
                      offer
                    )
                  )
                );
                innerLayout.addView(mTextView);
              }
            }
            // Copied to a final local so the click lambda captures this group's index.
            final int finalRadioGroupIndex = radioGroupIndex;
            radioButton.setOnClickListener(
              view ->
                onCampaignOptionSelected(finalRadioGroupIndex, view)
            );
            // insert into main tree
            rg.addView(radioGroupLayout);
          }
        }
        layoutCampaign.addView(rg);
        // The outer index matches the campaignGroups index. Within a group, buttons are added in
        // campaign order, and applyCampaignSelection reads a checked button's campaign from its
        // tag.
        campaignRadioButtons.add(radioButtons);
      }
      // onclick
      cancel.setOnClickListener(view -> dialog.dismiss());
      // applyCampaignSelection returns false while a group lacks a choice, which keeps the dialog
      // on screen.
      done.setOnClickListener(
        view -> {
          if (applyCampaignSelection(campaignGroups)) {
            dialog.dismiss();
            fetchApplicableCampaigns();
          }
        }
      );
      dialog.show();
    } else {
      DialogUtils.showDialog(
        context,
        R.string.dialog_title_success,
        R.string.campaign_nothing_to_apply
      );
    }
  }

  /**
   * Reads one checked campaign per group in group order, stores them as both the available and the
   * applied campaigns, and gathers all their offers into the offer list. Example: with three
   * groups and nothing checked in the second, the warning is formatted with 2 and false is
   * returned before the ViewModel is touched. With no radio groups, empty lists are stored and
   * true is returned.
   */
  private boolean applyCampaignSelection(
    List<List<CampaignDTO>> campaignGroups
  ) {
    List<CampaignDTO> selectedCampaigns = new ArrayList<>();
    try {
      if (CommonUtils.isNotEmpty(campaignRadioButtons)) {
        // traverse radio buttons
        for (
          int ridioBtnGrpIdx = 0;
          ridioBtnGrpIdx < campaignRadioButtons.size();
          ridioBtnGrpIdx++
        ) {
          List<RadioButton> rG = campaignRadioButtons.get(
            ridioBtnGrpIdx
          );
          CampaignDTO campaignDTO = null;
          if (CommonUtils.isNotEmpty(rG)) {
            // check if selected
            for (int j = 0; j < rG.size(); j++) {
              RadioButton rb = rG.get(j);
              if (rb.isChecked()) {
                try {
                  campaignDTO = (CampaignDTO) rb.getTag();
                  break;
                } catch (Exception eNot) {
                  eNot.printStackTrace();
                }
              }
            }
          }
          if (campaignDTO == null) {
            DialogUtils.showWarningMessage(
              context,
              String.format(
                getString(R.string.order_select_campaign_option_tv),
                ridioBtnGrpIdx + 1
              )
            );
            // flag to avoid dismiss
            return false;
          } else {
            // add to campaign list
            selectedCampaigns.add(campaignDTO);
          }
        }
      }
      viewModel.setAvailableCampaigns(selectedCampaigns);
      // The applied list is a separate ArrayList, so adding to or removing from one list does not
      // change the other.
      viewModel.setAppliedCampaigns(new ArrayList<>(selectedCampaigns));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Offers are gathered even if storing the campaigns threw, using whatever reached
    // selectedCampaigns.
    try {
      List<OrderOfferDTO> orderOffers = new ArrayList<>();
      if (CommonUtils.isNotEmpty(selectedCampaigns)) {
        for (CampaignDTO selectedCampaign : selectedCampaigns) {
          if (selectedCampaign == null) continue;
          List<OrderOfferDTO> offers =
            selectedCampaign.getOrderOfferList();
          if (CommonUtils.isNotEmpty(offers)) {
            orderOffers.addAll(offers);
          }
        }
      }
      viewModel.setOrderOffers(orderOffers);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * Leaves only the clicked button checked within the group at index; an index outside
   * campaignRadioButtons is logged and nothing changes.
   */
  private void checkRadioButton(int index, int checkedButtonId) {
    if (CommonUtils.isNotEmpty(campaignRadioButtons)) {
      List<RadioButton> radioButtons = null;
      try {
        radioButtons = campaignRadioButtons.get(index);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (CommonUtils.isNotEmpty(radioButtons)) {
        for (RadioButton radioButton : radioButtons) {
          radioButton.setChecked(
            radioButton.getId() == checkedButtonId
          );
        }
      }
    }
  }

  /**
   * Prompts for a whole-number quantity for the looked-up product; OK hands the text to
   * onQuantityEntered and Cancel does nothing.
   */
  private void showQuantityDialog(SalesTarget product) {
    AlertDialog.Builder inputDialog = new AlertDialog.Builder(
      context
    );
    int titleId = R.string.common_quantity;
    inputDialog.setTitle(titleId);
    LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setPadding(20, 0, 20, 0);
    final EditText editText = new EditText(context);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    ll.addView(editText);
    inputDialog.setView(ll);
    inputDialog.setPositiveButton(
      R.string.action_dialog_ok,
      (dialogInterface, i) -> {
        onQuantityEntered(
          product,
          editText,
          dialogInterface,
          i
        );
      }
    );
    inputDialog.setNegativeButton(R.string.action_dialog_cancel, null);
    inputDialog.show();
  }

  private boolean onItemLongClick(
    final int index,
    final Measure item,
    final View view
  ) {
    confirmRemoveItem(index, item);
    return true;
  }

  /**
   * Inflates one row bound to the order line itself. Quantity edits write straight into the line
   * through setRatio and refresh the row's amounts and the totals without calling setOrderLines,
   * so the list observer does not rebuild the rows while the user types.
   */
  private View createItemView(final int index, final Measure item) {
    if (item == null) {
      return null;
    }

    FieldGroupBinding fieldGroupBinding = (FieldGroupBinding) DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.order_list_item_layout,
      null,
      false
    );
    fieldGroupBinding.setSelection(item);
    fieldGroupBinding.setEditable(viewModel.isCalculateVat());
    fieldGroupBinding.editText.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
        ) {}

        @Override
        public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count
        ) {}

        @Override
        public void afterTextChanged(Editable s) {
          try {
            // An empty field is left alone while typing; the focus listener below sets the ratio
            // when focus changes.
            if (s == null || s.length() == 0) {
              return;
            }
            // Clamps to 1..100000, and text CommonUtils.isNumber rejects counts as 1. Example: '0'
            // becomes 1, '250000' becomes 100000, '12' stays 12.
            double quantity = 1.0;
            String qString = s.toString();
            if (CommonUtils.isNumber(qString)) {
              quantity = Double.valueOf(qString);
              if (quantity < 1) {
                quantity = 1.0;
              }
              if (quantity > 100000.0) {
                quantity = 100000.0;
              }
            }
            item.setRatio(quantity);
            // Quantity changed, so any campaign result is out of date.
            clearSelections();
            // The row shows the line's amounts as its binding does: base in label2, net in totalText.
            ViewBindingAdapters.setDecimalText(fieldGroupBinding.label2,
              PriceCalculator.calculateBaseAmount(item, viewModel.isCalculateVat()));
            ViewBindingAdapters.setDecimalText(fieldGroupBinding.totalText,
              PriceCalculator.calculateNetAmount(item, viewModel.isCalculateVat()));
            recalculateTotals();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    );

    // Fires on both gaining and losing focus and applies the same clamping, setting the ratio from
    // whatever the field holds at that moment.
    fieldGroupBinding.editText.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          String quantityString = null;
          Editable text = fieldGroupBinding.editText.getText();
          if (text != null) {
            quantityString = text.toString();
          }
          double quantity = 1.0;
          if (CommonUtils.isNumber(quantityString)) {
            quantity = Double.valueOf(quantityString);
            if (quantity < 1) {
              quantity = 1.0;
            }
            if (quantity > 100000.0) {
              quantity = 100000.0;
            }
          }
          item.setRatio(quantity);
          clearSelections();
          ViewBindingAdapters.setDecimalText(fieldGroupBinding.label2,
            PriceCalculator.calculateBaseAmount(item, viewModel.isCalculateVat()));
          ViewBindingAdapters.setDecimalText(fieldGroupBinding.totalText,
            PriceCalculator.calculateNetAmount(item, viewModel.isCalculateVat()));
          recalculateTotals();
        }
      }
    );
    fieldGroupBinding
      .getRoot()
      .setOnLongClickListener(view ->
        OrderManageFragment.this.onItemLongClick(index, item, view)
      );
    return fieldGroupBinding.getRoot();
  }

  /**
   * Drops every result tied to the last campaign fetch: campaign groups, dialog buttons, chosen
   * campaigns, offers and the fetched order, after which the offer and summary observers empty
   * their areas. getAppliedCampaigns is left untouched, so the next campaign dialog can pre-check
   * earlier choices.
   */
  private void clearSelections() {
    viewModel.setCampaignGroups(null);
    campaignRadioButtons = null;
    viewModel.setAvailableCampaigns(null);
    viewModel.setOrderOffers(null);
    viewModel.setOrder(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (adjustmentCallback != null) {
      viewModel.getAdjustmentAmount().removeOnPropertyChangedCallback(adjustmentCallback);
      adjustmentCallback = null;
    }
  }

  /**
   * Location updates stop with the fragment, not the view, in step with the client that is kept
   * across view recreation.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (googleApiClient != null && googleApiClient.isConnected()) {
      googleApiClient.disconnect();
    }
  }

  /**
   * Sums PriceCalculator's base, taxed and net amounts over every entry in the order-line list,
   * then subtracts the adjustment from the net total only; the taxed sum is what is stored as the
   * discount amount. Example: net amounts 100 and 50 with an adjustment of 20 give a total of 130,
   * and subtotal and discount ignore the adjustment.
   */
  private void recalculateTotals() {
    double totalAmount = 0.0d;
    double subTotal = 0.0d;
    double discountAmount = 0.0d;
    List<Measure> orderItems = viewModel.getOrderLines().getValue();
    if (CommonUtils.isNotEmpty(orderItems)) {
      for (Measure item : orderItems) {
        subTotal +=
          PriceCalculator.calculateBaseAmount(
            item,
            viewModel.isCalculateVat()
          );
        discountAmount +=
          PriceCalculator.calculateTaxedAmount(
            item,
            viewModel.isCalculateVat()
          );
        totalAmount +=
          PriceCalculator.calculateNetAmount(
            item,
            viewModel.isCalculateVat()
          );
      }
    }
    if (
      viewModel.getAdjustmentAmount() != null &&
      viewModel.getAdjustmentAmount().get() != null
    ) {
      totalAmount -= viewModel.getAdjustmentAmount().get();
    }
    viewModel.setSubTotal(subTotal);
    viewModel.setDiscountAmount(discountAmount);
    viewModel.setTotalAmount(totalAmount);
  }

  /**
   * Rebuilds all rows on each call; lines that are null or whose flag fails CommonUtils.isNotTrue
   * get no row but keep their place, so i always matches the list position. Totals are
   * recalculated afterwards.
   */
  private void showOrderItems(List<Measure> orderItems) {
    binding.dateInclude.resultLayout.removeAllViews();
    View view;
    if (CommonUtils.isNotEmpty(orderItems)) {
      for (int i = 0; i < orderItems.size(); ++i) {
        Measure item = orderItems.get(i);
        if (item == null || !CommonUtils.isNotTrue(item.getFlag())) {
          continue;
        }

        view = createItemView(i, item);
        if (view != null) {
          binding.dateInclude.resultLayout.addView(view);
        }
      }
    }
    recalculateTotals();
  }

  /**
   * Clears first so a null order leaves the summary empty; details are drawn only when their
   * deleted flag passes CommonUtils.isNotTrue, the same test the order rows use.
   */
  private void showSummary(OrderDTO order) {
    binding.footerLayout.removeAllViews();
    ViewDataBinding viewDataBinding;
    if (order == null) {
      return;
    }
    List<OrderDetailDTO> details = order.getSummary();
    if (CommonUtils.isNotEmpty(details)) {
      for (OrderDetailDTO detail : details) {
        if (detail == null || !CommonUtils.isNotTrue(detail.getDeleted())) {
          continue;
        }
        viewDataBinding =
          DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.order_details_list_item,
            null,
            false
          );
        OrderDetailItemBindingBase viewBinding =
          (OrderDetailItemBindingBase) viewDataBinding;
        viewBinding.setOrderDetail(detail);
        binding.footerLayout.addView(viewBinding.getRoot());
      }
    }
  }

  /**
   * With isSelected true, adds a line for the product or updates the one found by id, setting the
   * quantity and resetting its flag to null, which brings back a line flagged by a removal; the
   * list is then published and the campaign result cleared. A null quantity counts as 0.
   */
  public void updateOrderLine(
    SalesTarget item,
    Boolean isSelected,
    Double quantity
  ) {
    List<Measure> orderLines = viewModel.getOrderLines().getValue();
    if (orderLines == null) {
      orderLines = new ArrayList<>();
    }
    if (quantity == null) {
      quantity = 0.0d;
    }
    int itemIndex = findItemIndex(item);
    Measure orderItem;
    if (isSelected) {
      if (itemIndex == -1) {
        orderItem =
          new Measure(item, quantity, viewModel.findProductByItem(item));
        orderLines.add(orderItem);
      } else {
        orderItem = orderLines.get(itemIndex);
        if (orderItem == null) {
          orderItem = new Measure();
        }
        if (orderItem.getOwner() == null) {
          orderItem.setOwner(item);
        }
        orderItem.setRatio(quantity);
        orderItem.setFlag(null);
      }
      viewModel.setOrderLines(orderLines);
      clearSelections();
    } else {
      // Removal follows the rule in onRemoveConfirmed: lines without a getNumber value are
      // dropped, others are flagged.
      if (itemIndex != -1) { // remove
        orderItem = orderLines.get(itemIndex);
        if (orderItem == null || orderItem.getNumber() == null) {
          orderLines.remove(itemIndex);
        } else {
          orderItem.setFlag(true);
        }
      }
    }
  }

  /**
   * Returns the first line whose product id equals the item's, or -1; flagged lines count too, so
   * re-adding a removed product reuses its line.
   */
  private int findItemIndex(SalesTarget item) {
    List<Measure> orderLines = viewModel.getOrderLines().getValue();
    if (item == null || orderLines == null) {
      return -1;
    }
    int index = -1;
    for (int i = 0; i < orderLines.size(); ++i) {
      Measure bufferItem = orderLines.get(i);
      if (bufferItem == null) {
        continue;
      }
      SalesTarget buffer = bufferItem.getOwner();
      if (buffer == null) {
        continue;
      }
      if (CommonUtils.isEqual(buffer.getId(), item.getId())) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Sends the order without a new campaign fetch, using whatever getAvailableCampaigns holds at
   * that moment: stage 2 goes through OrderCreatePresenter, every other stage through
   * OrderSavePresenter.
   */
  private void submitOrUpdate() {
    if (!validateForSave()) {
      return;
    }
    if (viewModel.getStage() == 2) {
      submitEditOrder();
    } else {
      submitAddOrder();
    }
  }

  private void clearDraft() {
    OrderRepository
      .getInstance(
        ((DalveNoApplication) requireActivity().getApplication()).getDatabase()
      )
      .deleteById(viewModel.getMarketId());
  }

  /**
   * Stores the form as a local OrderEntity: order lines and applied campaigns are serialized to
   * JSON with Gson, and chemist and market fields are filled only when those values are set. The
   * success dialog is shown straight after insert is called.
   */
  private void saveOrder() {
    if (!validateForSave()) {
      return;
    }
    OrderEntity entity = new OrderEntity();
    // The draft key is getMarketId(), handed back once the draft is stored. clearDraft deletes by
    // the same value, so a draft made here is removed after a submit or a discard.
    entity.setLocalId(viewModel.getMarketId());
    // The same getter supplies the guid in buildOrderDto.
    entity.setGuid(viewModel.getCurrencySymbol());
    entity.setCreatedAt(viewModel.getOrderDate());
    if (viewModel.getChemist().getValue() != null) {
      entity.setChemistId(viewModel.getChemist().getValue().getId());
      entity.setChemistName(viewModel.getChemist().getValue().getName());
    }
    if (viewModel.getSelectedMarket().getValue() != null) {
      entity.setMarketId(viewModel.getSelectedMarket().getValue().getMarketId());
    }
    final Gson gson = new Gson();
    String orderLines = gson.toJson(viewModel.getOrderLines().getValue());
    entity.setDetailsJson(orderLines);
    entity.setAdjustment(viewModel.getAdjustmentAmount().get());
    entity.setTotal(viewModel.getTotalAmount().getValue());
    // Left null when no campaigns were applied, so such a draft stores no campaign JSON.
    String companyOfferXml = null;
    if (viewModel.getAppliedCampaigns().getValue() != null) {
      companyOfferXml =
        gson.toJson(viewModel.getAppliedCampaigns().getValue());
    }
    entity.setCampaignList(companyOfferXml);
    entity.setDeliveryDate(viewModel.getDeliveryDate().getValue());
    entity.setCollectionDate(viewModel.getCollectionDate().getValue());
    entity.setPaymentType(viewModel.getPaymentType().getValue());
    entity.setLatitude(viewModel.getLatitude());
    entity.setLongitude(viewModel.getLongitude());
    OrderRepository
      .getInstance(
        ((DalveNoApplication) requireActivity().getApplication()).getDatabase()
      )
      .insert(entity, viewModel::setMarketId);
    DialogUtils.showDialog(
      context,
      binding.getRoot(),
      R.string.dialog_title_success,
      R.string.save_successful
    );
  }

  private void submitAddOrder() {
    OrderDTO order = buildOrderDto();
    OrderSavePresenter presenter = new OrderSavePresenter(
      context,
      this
    );
    presenter.saveOrder(order);
  }

  private void submitEditOrder() {
    OrderDTO order = buildOrderDto();
    OrderCreatePresenter presenter = new OrderCreatePresenter(
      context,
      this
    );
    presenter.createOrder(order);
  }

  /**
   * Builds the request from ViewModel state: chemist and market are sent by id only, and each line
   * becomes a detail carrying its getNumber id, deleted flag, product id and name, and quantity.
   * Lines without a product are left out, and with no lines the detail list is not set. Dates go
   * out as text through DateUtils.formatDate.
   */
  private OrderDTO buildOrderDto() {
    OrderDTO order = new OrderDTO();
    order.setGuid(viewModel.getCurrencySymbol());
    order.setId(viewModel.getOrderId());
    ChemistEntity chemistEntity = viewModel.getChemist().getValue();
    if (chemistEntity != null) {
      ChemistDTO chemist = new ChemistDTO();
      chemist.setId(chemistEntity.getId());
      order.setChemist(chemist);
    }
    ChemistMarket market = viewModel.getSelectedMarket().getValue();
    if (market != null) {
      MarketDTO marketDTO = new MarketDTO();
      marketDTO.setId(market.getMarketId());
      order.setMarket(marketDTO);
    }
    List<Measure> orderLines = viewModel.getOrderLines().getValue();
    if (CommonUtils.isNotEmpty(orderLines)) {
      List<OrderDetailDTO> details = new ArrayList<>();
      for (Measure orderLine : orderLines) {
        if (orderLine == null) {
          continue;
        }
        SalesTarget product = orderLine.getOwner();
        if (product == null) {
          continue;
        }
        OrderDetailDTO orderDetail = new OrderDetailDTO();
        orderDetail.setId(orderLine.getNumber());
        orderDetail.setDeleted(orderLine.getFlag());
        ProductDTO productDTO = new ProductDTO();
        productDTO.setId(product.getId());
        productDTO.setName(product.getName());
        orderDetail.setProduct(productDTO);
        orderDetail.setQuantity(orderLine.getRatio());
        details.add(orderDetail);
      }
      order.setDetailList(details);
    }
    if (viewModel.getAdjustmentAmount() != null) {
      order.setAdjustment(viewModel.getAdjustmentAmount().get());
    }
    // Holds the campaigns stored by applyCampaignSelection; clearSelections passes null to it, so
    // a fetch right after clearing sends no selection.
    List<CampaignDTO> campaignList = viewModel.getAvailableCampaigns().getValue();
    order.setSelectedCampaignList(campaignList);
    Calendar deliveryDate = viewModel.getDeliveryDate().getValue();
    if (deliveryDate != null) {
      order.setDeliveryDate(DateUtils.formatDate(deliveryDate));
    }
    order.setPaymentType(viewModel.getPaymentType().getValue());
    Calendar collectionDate = viewModel.getCollectionDate().getValue();
    if (collectionDate != null) {
      order.setCollectionDate(DateUtils.formatDate(collectionDate));
    }
    order.setLatitude(viewModel.getLatitude());
    order.setLongitude(viewModel.getLongitude());
    return order;
  }
}
