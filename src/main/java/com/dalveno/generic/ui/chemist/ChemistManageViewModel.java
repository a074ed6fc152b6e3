/*
 * Backs the create and edit form for a chemist. The constructor reads permission flags, boolean
 * settings and the user's product lines once, and subscribes to all sales centers. When editing,
 * loadChemistDetails connects repository LiveData for the chemist, its markets, product lines and
 * sub-segments. The screen observes these and passes the results back to bindChemist, loadMarkets,
 * loadSelectedProductLines and loadChemistSubSegments, which copy or map them into the form. Text
 * inputs are ObservableFields for data binding and selections are LiveData. loadDistributionRoutes
 * swaps the route source whenever the chosen sales center changes.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.entity.ChemistProductLine;
import com.dalveno.generic.database.entity.DistributionRoute;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistMarketMapper;
import com.dalveno.generic.database.mapper.ChemistProductLineMapper;
import com.dalveno.generic.database.mapper.ChemistSubSegmentMapper;
import com.dalveno.generic.dto.UserProductLineDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistSegmentRepository;
import com.dalveno.generic.repository.ChemistProductLineRepository;
import com.dalveno.generic.repository.ChemistTypeRepository;
import com.dalveno.generic.repository.DistributionRouteRepository;
import com.dalveno.generic.repository.SalesCenterRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class ChemistManageViewModel extends AndroidViewModel {

  /**
   * Plain flag with no LiveData behind it; only setSubmitted changes it, and nothing in this class
   * reacts to it.
   */
  private boolean submitted;
  private final MutableLiveData<Long> chemistId;
  private final MediatorLiveData<ChemistEntity> chemist;

  private boolean segmentVisible;
  private boolean subSegmentVisible;
  /**
   * These four settings, like the two permission flags above, are read once in the constructor and
   * are not refreshed afterwards.
   */
  private boolean autoGenerateCode;
  private boolean showCreditLimit;
  private boolean creditLimitRequired;
  private boolean imageRequired;

  /**
   * Defaults to 0 and is only changed through setChemistType.
   */
  private int chemistType = 0;

  /**
   * The text inputs start null; bindChemist fills them from a loaded chemist.
   */
  private final ObservableField<String> name;
  private final ObservableField<String> code;
  private final ObservableField<String> address;
  private final ObservableField<String> phone;
  private final ObservableField<String> mobile;
  private final ObservableField<String> ownerName;
  /**
   * Held as text for the form; bindChemist converts the entity's credit limit with
   * CommonUtils.asString.
   */
  private final ObservableField<String> creditLimit;
  /**
   * Written by both setMarkets (posted) and loadMarkets (set at once); whichever write is
   * delivered last wins.
   */
  private MutableLiveData<List<Market>> markets;
  private MediatorLiveData<List<ChemistMarket>> chemistMarkets;
  private final ObservableField<String> division;
  private final ObservableField<String> district;
  private final ObservableField<String> thana;
  private final ObservableField<String> union;
  /**
   * selectedProductLines holds the RecordRef form of productLines, which is the raw repository
   * list fed by loadChemistDetails.
   */
  private MutableLiveData<List<RecordRef>> selectedProductLines;
  private MediatorLiveData<List<ChemistProductLine>> productLines;

  /**
   * Replaced by setSalesCenter, and by bindChemist when the chemist has a sales center id.
   */
  private MutableLiveData<Branch> salesCenter;

  private MediatorLiveData<List<DistributionRoute>> distributionRoutes;
  /**
   * Tracks the one source currently attached to distributionRoutes, so that loadDistributionRoutes
   * can detach it before attaching the next.
   */
  private LiveData<List<DistributionRoute>> distributionRoutesSource;
  private MutableLiveData<DistributionRoute> distributionRoute;

  private final MutableLiveData<List<Store>> segments;

  private final MutableLiveData<List<SubSegmentEntity>> subSegments;
  private final MediatorLiveData<List<ChemistDocument>> chemistSubSegments;
  private MutableLiveData<ImageItem> imageInfo;

  private final AppDatabase database;

  private LiveData<List<Branch>> salesCenters;

  /**
   * Loaded once at construction from the stored user session.
   */
  private List<UserProductLineDTO> userProductLines;

  /**
   * Boxed so that a missing coordinate stays null; bindChemist copies them straight from the
   * entity, nulls included.
   */
  private Double latitude;
  private Double longitude;

  public ChemistManageViewModel(@NonNull Application application) {
    super(application);
    this.chemistId = new MutableLiveData<>();
    // Carries no value until loadChemistDetails adds a repository source to it.
    this.chemist = new MediatorLiveData<>();
    this.name = new ObservableField<>();
    this.code = new ObservableField<>();
    this.address = new ObservableField<>();
    this.phone = new ObservableField<>();
    this.mobile = new ObservableField<>();
    this.ownerName = new ObservableField<>();
    this.creditLimit = new ObservableField<>();
    this.markets = new MutableLiveData<>();
    this.chemistMarkets = new MediatorLiveData<>();
    this.division = new ObservableField<>();
    this.district = new ObservableField<>();
    this.thana = new ObservableField<>();
    this.union = new ObservableField<>();
    this.selectedProductLines = new MutableLiveData<>();
    this.productLines = new MediatorLiveData<>();
    this.salesCenter = new MutableLiveData<>();
    this.distributionRoutes = new MediatorLiveData<>();
    this.distributionRoute = new MutableLiveData<>();
    this.segments = new MutableLiveData<>();
    this.subSegments = new MutableLiveData<>();
    this.chemistSubSegments = new MediatorLiveData<>();
    this.imageInfo = new MutableLiveData<>();

    // Permissions and settings are read through the application context, which outlives any screen
    // that uses this view model.
    loadPermissions(application.getApplicationContext());
    loadPreferences(application.getApplicationContext());
    // The user's product lines are captured once here, so later changes to the session are not
    // seen by this view model.
    this.userProductLines = UserSession.loadUser(application.getApplicationContext()).getUserProductLineList();

    // Casts to DalveNoApplication, so this view model only works inside that application class;
    // any other throws ClassCastException.
    this.database = ((DalveNoApplication) application).getDatabase();

    // Assigned once here; every caller of getSalesCenters observes this same LiveData.
    salesCenters = SalesCenterRepository.getInstance(database).getAll();
  }

  // START - Preferences //
  private void loadPreferences(Context context) {
    this.autoGenerateCode =
        SettingsHelper.getBooleanSetting(context, ConfigKey.AUTO_GENERATE_CHEMIST_CODE);
    this.showCreditLimit =
        SettingsHelper.getBooleanSetting(context, ConfigKey.SHOW_CUSTOMER_CREDIT_LIMIT);
    this.creditLimitRequired =
        SettingsHelper.getBooleanSetting(context, ConfigKey.CREDIT_LIMIT_REQUIRED_FOR_CUSTOMER);
    this.imageRequired = SettingsHelper.getBooleanSetting(context, ConfigKey.CHEMIST_IMAGE_REQUIRED);
  }
  // END - Preferences //

  // START - Permissions //
  private void loadPermissions(Context context) {
    this.segmentVisible = PermissionUtil.hasPermission(context, Permission.VIEW_SEGMENT);
    this.subSegmentVisible = PermissionUtil.hasPermission(context, Permission.VIEW_SUB_SEGMENT);
  }
  // END - Permissions //

  // START - getters  //
  public LiveData<List<ChemistProductLine>> getProductLines() {
    return productLines;
  }

  public LiveData<List<DistributionRoute>> getDistributionRoutes() {
    return distributionRoutes;
  }

  public LiveData<DistributionRoute> getDistributionRoute() {
    return distributionRoute;
  }

  public LiveData<List<ChemistDocument>> getChemistSubSegments() {
    return chemistSubSegments;
  }

  public LiveData<List<ChemistMarket>> getChemistMarkets() {
    return chemistMarkets;
  }

  public LiveData<List<RecordRef>> getSelectedProductLines() {
    return selectedProductLines;
  }

  public LiveData<Branch> getSalesCenter() {
    return salesCenter;
  }

  public LiveData<List<Branch>> getSalesCenters() {
    return salesCenters;
  }

  public LiveData<List<SubSegmentEntity>> getSubSegments() {
    return subSegments;
  }

  public LiveData<List<Store>> getSegments() {
    return segments;
  }

  public LiveData<ChemistEntity> getChemist() {
    return chemist;
  }

  public LiveData<List<Market>> getMarkets() {
    return markets;
  }

  public LiveData<Long> getChemistId() {
    return chemistId;
  }

  public ObservableField<String> getName() {
    return name;
  }

  public ObservableField<String> getCode() {
    return code;
  }

  public ObservableField<String> getAddress() {
    return address;
  }

  public ObservableField<String> getPhone() {
    return phone;
  }

  public ObservableField<String> getMobile() {
    return mobile;
  }

  public ObservableField<String> getOwnerName() {
    return ownerName;
  }

  public ObservableField<String> getCreditLimit() {
    return creditLimit;
  }

  public ObservableField<String> getDivision() {
    return division;
  }

  public ObservableField<String> getDistrict() {
    return district;
  }

  public ObservableField<String> getThana() {
    return thana;
  }

  public ObservableField<String> getUnion() {
    return union;
  }

  public boolean isAutoGenerateCode() {
    return autoGenerateCode;
  }

  public boolean isShowCreditLimit() {
    return showCreditLimit;
  }

  public boolean isCreditLimitRequired() {
    return creditLimitRequired;
  }

  public boolean isSubmitted() {
    return submitted;
  }

  public boolean isImageRequired() {
    return imageRequired;
  }

  public LiveData<ImageItem> getImageInfo() {
    return imageInfo;
  }

  public boolean isSegmentVisible() {
    return segmentVisible;
  }

  public boolean isSubSegmentVisible() {
    return subSegmentVisible;
  }

  public List<UserProductLineDTO> getUserProductLines() {
    return userProductLines;
  }

  public int getChemistType() {
    return chemistType;
  }
  // END - getters  //

  // START - setters //

  public void setSelectedProductLines(List<RecordRef> selectedProductLines) {
    // Uses setValue, so this is main-thread only, and active observers get the new list before it
    // returns.
    this.selectedProductLines.setValue(selectedProductLines);
  }

  public void setSalesCenter(Branch salesCenter) {
    // Main-thread only. A Branch built by bindChemist carries only the server id, so observers
    // cannot rely on its other fields.
    this.salesCenter.setValue(salesCenter);
  }

  /**
   * Main-thread only; bindChemist calls it with a route that carries only the id and name.
   */
  public void setDistributionRoute(DistributionRoute distributionRoute) {
    this.distributionRoute.setValue(distributionRoute);
  }

  public void setSubSegments(List<SubSegmentEntity> subSegments) {
    this.subSegments.setValue(subSegments);
  }

  /**
   * Replaced as a whole; bindChemist builds an ImageItem whose subtitle holds the chemist's image
   * value.
   */
  public void setImageInfo(ImageItem imageInfo) {
    this.imageInfo.setValue(imageInfo);
  }

  // END - setters //

  public void setSubmitted(boolean submitted) {
    // Only stored in memory, so the flag lasts as long as this view model.
    this.submitted = submitted;
  }

  public void setChemistType(int chemistType) {
    this.chemistType = chemistType;
  }

  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setMarkets(List<Market> markets) {
    // postValue may be called from any thread. The value arrives on a later main-loop pass, and of
    // several quick posts only the last is delivered.
    this.markets.postValue(markets);
  }

  public void setSegments(List<Store> segments) {
    // Uses setValue, unlike setMarkets, so segments must be set on the main thread.
    this.segments.setValue(segments);
  }

  /**
   * Posted like setMarkets, so getChemistId does not return the new id immediately after this
   * call.
   */
  public void setChemistId(Long id) {
    this.chemistId.postValue(id);
  }

  /**
   * Adds one source per LiveData, and no source is removed here. Each call adds another set, so
   * call it once per view model. Sources only deliver while the matching LiveData has an active
   * observer. Feeds: chemistMarkets from getChemistMarkets, productLines from getChemistProductLines,
   * chemistSubSegments from getChemistSubSegments.
   */
  public void loadChemistDetails(Long chemistId) {
    ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
    // Unlike the detail view model, this uses setValue, so the chemist reaches observers in the
    // same pass in which the repository emits it.
    this.chemist.addSource(chemistRepository.getChemist(chemistId), this.chemist::setValue);
    ChemistSegmentRepository segmentRepository = ChemistSegmentRepository.getInstance(database);
    this.chemistMarkets.addSource(segmentRepository.getChemistMarkets(chemistId),
        this.chemistMarkets::setValue);
    ChemistProductLineRepository productLineRepository = ChemistProductLineRepository.getInstance(database);
    this.productLines.addSource(productLineRepository.getChemistProductLines(chemistId),
        this.productLines::setValue);
    ChemistTypeRepository typeRepository = ChemistTypeRepository.getInstance(database);
    this.chemistSubSegments.addSource(typeRepository.getChemistSubSegments(chemistId),
        this.chemistSubSegments::setValue);
  }

  /**
   * A null sales center passes a null server id to the repository. Each call replaces the previous
   * source of distributionRoutes.
   */
  public void loadDistributionRoutes(Branch salesCenter) {
    // Example: a Branch with server id 7 passes 7, and a null Branch passes null; the repository
    // decides what that query returns.
    Long salesCenterServerId = salesCenter != null ? salesCenter.getServerId() : null;
    DistributionRouteRepository repository = DistributionRouteRepository.getInstance(database);
    // Without this removal, choosing sales center A and then B would leave A's routes still
    // writing into distributionRoutes alongside B's. The null check covers the first call, when no
    // source exists yet.
    if (distributionRoutesSource != null) {
      this.distributionRoutes.removeSource(distributionRoutesSource);
    }
    distributionRoutesSource = repository.getDistributionRoutes(salesCenterServerId);
    // Each route list from the new source goes straight into distributionRoutes through setValue.
    this.distributionRoutes.addSource(distributionRoutesSource,
        this.distributionRoutes::setValue);
  }

  public void bindChemist(ChemistEntity chemist) {
    // A null chemist leaves every field, selection and coordinate unchanged.
    if (chemist == null) return;
    // Each string passes through CommonUtils.orEmpty before it reaches the form field.
    this.name.set(CommonUtils.orEmpty(chemist.getName()));
    this.code.set(CommonUtils.orEmpty(chemist.getCode()));
    this.address.set(CommonUtils.orEmpty(chemist.getAddress()));
    this.phone.set(CommonUtils.orEmpty(chemist.getPhone()));
    this.mobile.set(CommonUtils.orEmpty(chemist.getMobile()));
    this.ownerName.set(CommonUtils.orEmpty(chemist.getOwnerName()));
    this.creditLimit.set(CommonUtils.asString(chemist.getCreditLimit()));
    this.division.set(CommonUtils.orEmpty(chemist.getDivision()));
    this.district.set(CommonUtils.orEmpty(chemist.getDistrict()));
    this.thana.set(CommonUtils.orEmpty(chemist.getThana()));
    this.union.set(CommonUtils.orEmpty(chemist.getUnion()));

    // The sales center is only replaced when the chemist has one, so a chemist without one keeps any
    // sales center set earlier. The Branch built here carries only the server id.
    if (chemist.getSalesCenterId() != null) {
      Branch salesCenter = new Branch();
      salesCenter.setServerId(chemist.getSalesCenterId());
      setSalesCenter(salesCenter);
    }

    // Same rule as for the sales center: only a non-null route id replaces the current route, and
    // the new route gets that id and the route name.
    if (chemist.getDistributionRouteId() != null) {
      DistributionRoute distributionRoute = new DistributionRoute();
      distributionRoute.setServerId(chemist.getDistributionRouteId());
      distributionRoute.setName(chemist.getDistributionRouteName());
      setDistributionRoute(distributionRoute);
    }
    // The image item is always replaced, even when the chemist has no image, so an image picked
    // earlier is dropped.
    ImageItem imageItem = new ImageItem();
    imageItem.setSubtitle(chemist.getImage());
    setImageInfo(imageItem);
    // The coordinates are always overwritten, so a chemist without them clears values that were
    // set before.
    setLatitude(chemist.getLatitude());
    setLongitude(chemist.getLongitude());
  }

  /**
   * Maps the chemist's markets to Market entities and sets them at once (on the main thread), so
   * getMarkets returns them straight after this call.
   */
  public void loadMarkets(List<ChemistMarket> chemistMarkets) {
    List<Market> markets = ChemistMarketMapper.toMarketEntityList(chemistMarkets);
    this.markets.setValue(markets);
  }

  /**
   * Maps chemist product lines to RecordRef items and publishes them as selectedProductLines.
   */
  public void loadSelectedProductLines(List<ChemistProductLine> chemistProductLines) {
    List<RecordRef> selectedProductLines = ChemistProductLineMapper.toChemistProductLineDTOList(chemistProductLines);
    // Goes through setSelectedProductLines, so this must also run on the main thread.
    this.setSelectedProductLines(selectedProductLines);
  }

  /**
   * Maps the chemist's sub-segments to SubSegmentEntity items and publishes them as subSegments.
   */
  public void loadChemistSubSegments(List<ChemistDocument> chemistSubSegments) {
    List<SubSegmentEntity> subSegments = ChemistSubSegmentMapper.toSubSegmentEntityList(chemistSubSegments);
    // Goes through setSubSegments, so this must run on the main thread.
    this.setSubSegments(subSegments);
  }
}
