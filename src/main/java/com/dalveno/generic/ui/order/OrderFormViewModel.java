/*
 * Holds the state of an order form as LiveData and observable fields, and fills it from a stored
 * OrderEntity through loadFromEntity, from a remote OrderDTO through populateFromOrder, or from
 * repository queries started by selectMarket and the load methods. selectMarket swaps the single
 * chemist source, and each change to a different chemist triggers loadProductEntities. Its price
 * rows feed productMap, which the findProduct methods read. Some setters post values and others
 * set them directly, so a value just posted is not yet visible to getValue in the same main-thread
 * pass; this matters when loadProductLines reads chemistId. The boolean order settings and the
 * campaign permission are read once, in the constructor.
 */
package com.dalveno.generic.ui.order;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.PaymentType;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistSegmentRepository;
import com.dalveno.generic.repository.ChemistProductLineRepository;
import com.dalveno.generic.repository.ProductPriceListRepository;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class OrderFormViewModel extends AndroidViewModel {

  private boolean applyAdjustment;
  private boolean calculateVat;
  private boolean defaultCashPayment;
  private boolean cashCreditOptionVisible;
  private Double latitude;
  private Double longitude;

  /**
   * Set from the DTO id in populateFromOrder; loadFromEntity never sets it, so it stays as it was
   * for forms filled from an entity.
   */
  private Long orderId;

  private final MutableLiveData<Long> chemistId;
  /**
   * Written only by setStage, which also recomputes showPaymentFields from it.
   */
  private int stage = 0;
  /**
   * Starts as the value of CommonUtils.generateGuid and is replaced by the entity's guid in
   * loadFromEntity.
   */
  private String currencySymbol;
  private Calendar orderDate;

  private final MutableLiveData<Calendar> deliveryDate;
  private final MutableLiveData<Calendar> collectionDate;
  private boolean deliveryDateRequired;
  private boolean collectionDateRequired;

  private final MediatorLiveData<ChemistEntity> chemist;
  /**
   * The repository LiveData currently feeding chemist; kept so selectMarket can detach it before
   * attaching the next, leaving one chemist query attached at a time.
   */
  private LiveData<ChemistEntity> chemistSource;
  private final MediatorLiveData<List<ChemistMarket>> marketChemists;
  private final MediatorLiveData<Boolean> creditAvailable;
  private final MediatorLiveData<List<SalesTarget>> productLines;
  private final MediatorLiveData<List<Payment>> productEntities;
  private final MediatorLiveData<List<Measure>> orderLines;

  private final MutableLiveData<List<CampaignDTO>> appliedCampaigns;
  private final MutableLiveData<List<CampaignDTO>> availableCampaigns;
  private final MutableLiveData<List<List<CampaignDTO>>> campaignGroups;
  private final MutableLiveData<List<String>> productLabels;
  private final MutableLiveData<List<OrderOfferDTO>> orderOffers;
  private final MutableLiveData<OrderDTO> order;
  private final MutableLiveData<String> paymentType;

  private final MutableLiveData<ChemistMarket> selectedMarket;
  /**
   * Plain field set from the entity's local id in loadFromEntity; it is separate from
   * selectedMarket and from what resolveMarketId returns.
   */
  private Long marketId;

  private final ObservableField<String> adjustmentText;
  private final ObservableField<Double> adjustmentAmount;
  private final MutableLiveData<Double> totalAmount;
  private final MutableLiveData<Double> subTotal;
  private final MutableLiveData<Double> discountAmount;

  private final LiveData<Map<Long, Payment>> productMap;
  private final MutableLiveData<Boolean> showPaymentFields;

  private boolean viewCampaign;

  private AppDatabase database;

  public OrderFormViewModel(@NonNull Application application) {
    super(application);
    chemistId = new MutableLiveData<>();
    currencySymbol = CommonUtils.generateGuid(application.getApplicationContext());
    orderDate = Calendar.getInstance();
    deliveryDate = new MutableLiveData<>();
    collectionDate = new MutableLiveData<>();
    appliedCampaigns = new MutableLiveData<>();
    productLabels = new MutableLiveData<>();
    adjustmentText = new ObservableField<>();
    adjustmentAmount = new ObservableField<>();
    chemist = new MediatorLiveData<>();
    marketChemists = new MediatorLiveData<>();
    creditAvailable = new MediatorLiveData<>();
    selectedMarket = new MutableLiveData<>();
    productLines = new MediatorLiveData<>();
    productEntities = new MediatorLiveData<>();
    orderLines = new MediatorLiveData<>();
    availableCampaigns = new MutableLiveData<>();
    campaignGroups = new MutableLiveData<>();
    order = new MutableLiveData<>();
    subTotal = new MutableLiveData<>();
    discountAmount = new MutableLiveData<>();
    paymentType = new MutableLiveData<>();
    // The application must be a DalveNoApplication, or this cast throws ClassCastException; every
    // repository call below uses this database.
    database = ((DalveNoApplication) application).getDatabase();
    orderOffers = new MutableLiveData<>();
    totalAmount = new MutableLiveData<>();

    // Indexes the price rows by their region id and skips null entries; when two rows share an id,
    // the later one wins. Because this is a Transformations.map result, it recomputes only while
    // it has an active observer, so findProductById sees null or stale data otherwise.
    productMap = Transformations.map(productEntities, input -> {
      Map<Long, Payment> map = new HashMap<>();
      for (Payment prod : input) {
        if (prod != null) {
          map.put(prod.getRegionId(), prod);
        }
      }
      return map;
    });
    showPaymentFields = new MutableLiveData<>();

    // Settings and permission are read once here, so later changes to them are not seen by this
    // instance.
    loadViewCampaignFlag(application.getApplicationContext());
    loadOrderSettings(application.getApplicationContext());

    // Keeps adjustmentAmount in step with the text: every set of adjustmentText, including those
    // made by loadFromEntity and populateFromOrder, reparses it through CommonUtils.parseDouble.
    // Callers therefore set the text and read the amount.
    adjustmentText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(@NonNull Observable observable, int i) {
        String adjustText = adjustmentText.get();
        Double adjustment = CommonUtils.parseDouble(adjustText);
        adjustmentAmount.set(adjustment);
      }
    });
    // Starts as credit whatever isDefaultCashPayment says; the defaultCashPayment flag is not
    // applied here.
    setPaymentType(PaymentType.CREDIT.getName());
  }

  private void loadOrderSettings(Context context) {
    calculateVat = SettingsHelper.getBooleanSetting(context, ConfigKey.CALCULATE_VAT);
    applyAdjustment = SettingsHelper.getBooleanSetting(context, ConfigKey.APPLY_ADJUSTMENT);
    cashCreditOptionVisible =
        SettingsHelper.getBooleanSetting(
            context, ConfigKey.ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
    defaultCashPayment =
        SettingsHelper.getBooleanSetting(
            context, ConfigKey.ORDER_DEFAULT_PAYMENT_OPTION_IS_CASH);
    deliveryDateRequired =
        SettingsHelper.getBooleanSetting(context, ConfigKey.DELIVERY_DATE_IS_REQUIRED);
    collectionDateRequired =
        SettingsHelper.getBooleanSetting(context, ConfigKey.COLLECTION_DATE_IS_REQUIRED);
  }

  private void loadViewCampaignFlag(Context context) {
    viewCampaign = PermissionUtil.hasPermission(context, Permission.VIEW_CAMPAIGN);
  }

  @NonNull
  public ObservableField<Double> getAdjustmentAmount() {
    return adjustmentAmount;
  }

  @NonNull
  public ObservableField<String> getAdjustmentText() {
    return adjustmentText;
  }

  public void setAdjustmentText(@Nullable String adjustmentText) {
    this.adjustmentText.set(adjustmentText);
  }

  @NonNull
  public LiveData<List<CampaignDTO>> getAppliedCampaigns() {
    return appliedCampaigns;
  }

  public void setAppliedCampaigns(@Nullable List<CampaignDTO> appliedCampaigns) {
    this.appliedCampaigns.setValue(appliedCampaigns);
  }

  @NonNull
  public LiveData<List<List<CampaignDTO>>> getCampaignGroups() {
    return campaignGroups;
  }

  public void setCampaignGroups(@Nullable List<List<CampaignDTO>> campaignGroups) {
    this.campaignGroups.postValue(campaignGroups);
  }

  @NonNull
  public LiveData<ChemistEntity> getChemist() {
    return chemist;
  }

  public void setChemistId(Long chemistId) {
    // Posted, so getValue and loadProductLines see the new id only after the main thread
    // dispatches it; this setter may be called from a background thread.
    this.chemistId.postValue(chemistId);
  }

  @NonNull
  public LiveData<Long> getChemistId() {
    return chemistId;
  }

  @NonNull
  public LiveData<List<ChemistMarket>> getMarketChemists() {
    return marketChemists;
  }

  @Nullable
  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(@Nullable Double latitude) {
    this.latitude = latitude;
  }

  public void setCollectionDate(@Nullable Calendar collectionDate) {
    this.collectionDate.postValue(collectionDate);
  }

  @NonNull
  public LiveData<Calendar> getCollectionDate() {
    return collectionDate;
  }

  @NonNull
  public Calendar getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(@NonNull Calendar orderDate) {
    this.orderDate = orderDate;
  }

  @NonNull
  public String getCurrencySymbol() {
    return currencySymbol;
  }

  public void setCurrencySymbol(@NonNull String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  @NonNull
  public LiveData<Calendar> getDeliveryDate() {
    return deliveryDate;
  }

  public void setDeliveryDate(@Nullable Calendar deliveryDate) {
    this.deliveryDate.postValue(deliveryDate);
  }

  @Nullable
  public Long getOrderId() {
    return orderId;
  }

  public void setOrderId(@Nullable Long orderId) {
    this.orderId = orderId;
  }

  @Nullable
  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(@Nullable Double longitude) {
    this.longitude = longitude;
  }

  @NonNull
  public LiveData<List<String>> getProductLabels() {
    return productLabels;
  }

  /**
   * Posts one label per non-null row, formatting code and region name into
   * order_product_search_label, with valueOrEmpty filling missing parts. A null or empty list
   * posts an empty list, not null. Skipped null rows shift positions: rows [a, null, b] give two
   * labels, so label indexes can differ from row indexes.
   */
  public void buildProductLabels(@Nullable List<SalesTarget> lines) {
    Context context = getApplication().getApplicationContext();
    List<String> labels = new ArrayList<>();
    if (CommonUtils.isNotEmpty(lines)) {
      for (SalesTarget row : lines) {
        if (row != null) {
          String code = row.getCode();
          String name = row.getRegionName();
          labels.add(
              String.format(
                  Locale.US,
                  context.getString(R.string.order_product_search_label),
                  DialogUtils.valueOrEmpty(context, code),
                  DialogUtils.valueOrEmpty(context, name)));
        }
      }
    }
    productLabels.postValue(labels);
  }

  @NonNull
  public LiveData<OrderDTO> getOrder() {
    return order;
  }

  public void setOrder(@NonNull OrderDTO order) {
    this.order.postValue(order);
  }

  @NonNull
  public LiveData<String> getPaymentType() {
    return paymentType;
  }

  @NonNull
  public LiveData<Boolean> getCreditAvailable() {
    return creditAvailable;
  }

  @NonNull
  public LiveData<List<SalesTarget>> getProductLines() {
    return productLines;
  }

  @NonNull
  public LiveData<List<Payment>> getProductEntities() {
    return productEntities;
  }

  @Nullable
  public Long getMarketId() {
    return marketId;
  }

  public void setMarketId(@Nullable Long marketId) {
    this.marketId = marketId;
  }

  /**
   * The sales center whose stock the product dialog shows: the chemist's own takes precedence,
   * then the selected market's. The result is null when neither gives one.
   */
  @Nullable
  public Long resolveMarketId() {
    ChemistEntity chemistEntity = chemist.getValue();
    Long id;
    if (chemistEntity != null) {
      id = chemistEntity.getSalesCenterId();
    } else {
      id = null;
    }
    // Fall back to the selected market when the chemist gives none
    if (id == null) {
      ChemistMarket market = selectedMarket.getValue();
      if (market != null) {
        id = market.getSalesCenterId();
      }
    }
    return id;
  }

  @NonNull
  public LiveData<ChemistMarket> getSelectedMarket() {
    return selectedMarket;
  }

  @NonNull
  public LiveData<List<Measure>> getOrderLines() {
    return orderLines;
  }

  @NonNull
  public LiveData<List<CampaignDTO>> getAvailableCampaigns() {
    return availableCampaigns;
  }

  @NonNull
  public LiveData<List<OrderOfferDTO>> getOrderOffers() {
    return orderOffers;
  }

  @NonNull
  public LiveData<Double> getTotalAmount() {
    return totalAmount;
  }

  @NonNull
  public LiveData<Double> getSubTotal() {
    return subTotal;
  }

  @NonNull
  public LiveData<Double> getDiscountAmount() {
    return discountAmount;
  }

  public int getStage() {
    return stage;
  }

  public void setStage(int stage) {
    this.stage = stage;
    updatePaymentVisibility();
  }

  @NonNull
  public LiveData<Map<Long, Payment>> getProductMap() {
    return productMap;
  }

  @NonNull
  public LiveData<Boolean> getShowPaymentFields() {
    return showPaymentFields;
  }

  /**
   * Payment fields show for stages 0, 1 and 3 and hide for any other; for example, setStage(2)
   * posts false. Until setStage is first called, showPaymentFields holds no value, even though
   * stage starts at 0.
   */
  private void updatePaymentVisibility() {
    setShowPaymentFields(stage == 1 || stage == 3 || stage == 0);
  }

  public boolean isApplyAdjustment() {
    return applyAdjustment;
  }

  public boolean isCalculateVat() {
    return calculateVat;
  }

  public boolean isDefaultCashPayment() {
    return defaultCashPayment;
  }

  public boolean isViewCampaign() {
    return viewCampaign;
  }

  public boolean isDeliveryDateRequired() {
    return deliveryDateRequired;
  }

  public boolean isCollectionDateRequired() {
    return collectionDateRequired;
  }

  public boolean isCashCreditOptionVisible() {
    return cashCreditOptionVisible;
  }

  /**
   * Looks up a price row by region id in productMap; returns null when the map has not been
   * computed or has no entry for that id.
   */
  public Payment findProductById(Long id) {
    Map<Long, Payment> productMap = getProductMap().getValue();
    if (productMap != null) {
      return productMap.get(id);
    }
    return null;
  }

  public Payment findProductByItem(SalesTarget item) {
    if (item != null) {
      Long id = item.getRegionId();
      return findProductById(id);
    }
    return null;
  }

  /**
   * Resolves through the line's owner and then that owner's region id; a null at any step yields
   * null.
   */
  public Payment findProductByOrderLine(Measure orderLine) {
    if (orderLine != null) {
      SalesTarget owner = orderLine.getOwner();
      return findProductByItem(owner);
    }
    return null;
  }

  public void setShowPaymentFields(Boolean showPaymentFields) {
    this.showPaymentFields.postValue(showPaymentFields);
  }

  public void setOrderLines(List<Measure> orderLines) {
    this.orderLines.postValue(orderLines);
  }

  /**
   * Set synchronously, so resolveMarketId and loadProductEntities see the new market at once;
   * setValue must be called on the main thread.
   */
  public void setSelectedMarket(@Nullable ChemistMarket selectedMarket) {
    this.selectedMarket.setValue(selectedMarket);
  }

  public void setAvailableCampaigns(@Nullable List<CampaignDTO> availableCampaigns) {
    this.availableCampaigns.setValue(availableCampaigns);
  }

  public void setOrderOffers(@Nullable List<OrderOfferDTO> orderOfferList) {
    this.orderOffers.postValue(orderOfferList);
  }

  /**
   * Unlike the posting setters, the amount and payment-type setters use setValue and must run on
   * the main thread.
   */
  public void setTotalAmount(@Nullable Double totalAmount) {
    this.totalAmount.setValue(totalAmount);
  }

  public void setSubTotal(@Nullable Double subTotal) {
    this.subTotal.setValue(subTotal);
  }

  public void setDiscountAmount(@Nullable Double discountAmount) {
    this.discountAmount.setValue(discountAmount);
  }

  public void setPaymentType(@Nullable String paymentType) {
    this.paymentType.setValue(paymentType);
  }

  /**
   * Copies a stored order into the form; a null entity leaves everything unchanged. Fields the
   * entity lacks are still overwritten with null, except the selected market.
   */
  public void loadFromEntity(OrderEntity entity) {
    if (entity == null) {
      return;
    }
    setMarketId(entity.getLocalId());
    setCurrencySymbol(entity.getGuid());
    setOrderDate(entity.getCreatedAt());
    setChemistId(entity.getChemistId());
    // The selected market is only replaced when the entity has one; otherwise the previous
    // selection stays. The stub market carries only the market id.
    Long marketId = entity.getMarketId();
    if (marketId != null) {
      ChemistMarket market = new ChemistMarket();
      market.setMarketId(marketId);
      setSelectedMarket(market);
    }
    // Order lines and applied campaigns are stored as JSON arrays; a null JSON string makes Gson
    // return null, and that null is set as the value.
    Gson gson = new Gson();
    setOrderLines(
        gson.fromJson(entity.getDetailsJson(),
            new TypeToken<ArrayList<Measure>>() {
            }.getType()));
    // A missing adjustment becomes zero before formatting, so the text is formatted from zero
    // rather than from null.
    setAdjustmentText(
        CommonUtils.formatAmount(
            CommonUtils.nullToZero(entity.getAdjustment())));
    setTotalAmount(entity.getTotal());
    setAppliedCampaigns(
        gson.fromJson(entity.getCampaignList(),
            new TypeToken<ArrayList<CampaignDTO>>() {
            }.getType()));
    setDeliveryDate(entity.getDeliveryDate());
    setCollectionDate(entity.getCollectionDate());
    setPaymentType(entity.getPaymentType());
    setLatitude(entity.getLatitude());
    setLongitude(entity.getLongitude());
  }

  /**
   * Fills the form from a server order; a null order does nothing. Unlike loadFromEntity, order
   * lines and applied campaigns are replaced only when the DTO lists are non-empty, so an order
   * with no details keeps whatever lines were already set.
   */
  public void populateFromOrder(OrderDTO order) {
    if (order == null) {
      return;
    }
    setOrderId(order.getId());
    setOrderDate(DateUtils.parseDate(order.getCreatedAt()));
    BaseEntityDTO chemist = order.getChemist();
    if (chemist != null) {
      setChemistId(chemist.getId());
    }
    BaseEntityDTO market = order.getMarket();
    if (market != null) {
      Long id = market.getId();
      if (id != null) {
        ChemistMarket chemistMarket = new ChemistMarket();
        chemistMarket.setMarketId(id);
        setSelectedMarket(chemistMarket);
      }
    }

    List<OrderDetailDTO> dtoList = order.getDetailList();
    if (CommonUtils.isNotEmpty(dtoList)) {
      List<Measure> orderLineList = new ArrayList<>();
      for (OrderDetailDTO dto : dtoList) {
        if (dto != null) {
          // Each non-null detail becomes a line: its number is the detail id, its owner is the
          // mapped product and its ratio is the quantity.
          Measure orderLine = new Measure();
          orderLine.setNumber(dto.getId());
          orderLine.setOwner(ProductMapper.toProductEntity(dto.getProduct()));
          orderLine.setRatio(dto.getQuantity());
          orderLineList.add(orderLine);
        }
      }
      setOrderLines(orderLineList);
    }

    setAdjustmentText(CommonUtils.formatAmount(CommonUtils.nullToZero(order.getAdjustment())));
    setTotalAmount(order.getTotalAmount());

    // Offers are always set, even when null, while applied campaigns are derived from them: offers
    // [A with campaign c1, B with none] give applied [c1].
    setOrderOffers(order.getOrderOfferList());
    List<OrderOfferDTO> offers = order.getOrderOfferList();
    if (CommonUtils.isNotEmpty(offers)) {
      List<CampaignDTO> campaigns = new ArrayList<>();
      for (OrderOfferDTO offer : offers) {
        if (offer != null) {
          CampaignDTO campaign = offer.getCampaign();
          if (campaign != null) {
            campaigns.add(campaign);
          }
        }
      }
      setAppliedCampaigns(campaigns);
    }

    setDeliveryDate(DateUtils.parseDate(order.getDeliveryDate()));
    setCollectionDate(DateUtils.parseDate(order.getCollectionDate()));
    setPaymentType(order.getPaymentType());
    setLatitude(order.getLatitude());
    setLongitude(order.getLongitude());
  }

  /* [Data Loading] */

  public void selectMarket(Long marketId) {
    // The same id is handed to the chemist query, the market-chemist query and the credit query.
    ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
    // Detaching the previous source first means only the newest chemist query can write chemist.
    if (chemistSource != null) {
      chemist.removeSource(chemistSource);
    }
    chemistSource = chemistRepository.getChemist(marketId);
    // chemist is set before loadProductEntities runs, so that method reads the new chemist. Prices
    // reload only when the emitted chemist is non-null and its id differs from the previous one:
    // ids 5 then 5 reload nothing, while 5 then 7 reload once. A null emission clears chemist
    // without reloading.
    chemist.addSource(chemistSource, value -> {
      ChemistEntity previous = chemist.getValue();
      chemist.setValue(value);
      if (value != null
          && (previous == null || !Objects.equals(previous.getId(), value.getId()))) {
        loadProductEntities();
      }
    });
    loadMarketChemists(marketId);
    loadCreditAvailability(marketId);
  }

  public void loadProductLines(Boolean dr) {
    ProductRepository repository = ProductRepository.getInstance(database);
    // When isTrue(dr) holds, products are filtered by chemistId's current value, so a chemist id
    // that was just posted may not be used yet.
    if (CommonUtils.isTrue(dr)) {
      productLines.addSource(
          repository.getProductsByBrand(chemistId.getValue()),
          productLines::setValue);
    } else {
      productLines.addSource(repository.getAllProducts(), productLines::setValue);
    }
  }

  public void loadProductEntities() {
    ProductPriceListRepository productPriceListRepository =
        ProductPriceListRepository.getInstance(database);
    // A chemist with a parent id gets price lists by its own id. One without a parent needs a
    // selected market whose remote id is set, and then that market's id is used. With no chemist,
    // or a parentless chemist and no such market, nothing is loaded and productEntities keeps its
    // value.
    final ChemistEntity mChemist = chemist.getValue();
    if (mChemist != null) {
      if (mChemist.getParentId() != null) {
        productEntities.addSource(
            productPriceListRepository.getProductPriceLists(mChemist.getId()),
            productEntities::postValue);
        return;
      } else {
        ChemistMarket market = selectedMarket.getValue();
        if (market == null || market.getRemoteId() == null) {
          return;
        }
        productEntities.addSource(
            productPriceListRepository.getProductPriceListsByMarket(market.getId()),
            productEntities::postValue);
      }
    }
  }

  private void loadMarketChemists(Long segmentId) {
    ChemistSegmentRepository segmentRepository =
        ChemistSegmentRepository.getInstance(database);
    marketChemists.addSource(segmentRepository.getChemistMarkets(segmentId), marketChemists::postValue);
  }

  private void loadCreditAvailability(Long chemistId) {
    ChemistProductLineRepository subSegmentRepository =
        ChemistProductLineRepository.getInstance(database);
    // Emits whether product lines exist for the given id, as reported by the repository;
    // selectMarket passes its market id here.
    creditAvailable.addSource(
        subSegmentRepository.hasChemistProductLines(chemistId),
        creditAvailable::postValue);
  }
}
