/*
 * Backs the doctor visit form for one doctor id, collecting lookups and form state as LiveData.
 * The constructor reads two settings flags and starts repository queries for the doctor, visit
 * types, shifts, markets, chambers, user roles, promotion permissions and whether the doctor has
 * market brands. Brand and product lists are MediatorLiveData whose sources depend on those flags.
 * With all products allowed, products come from the whole catalogue at construction; otherwise
 * they follow the selected brands each time the by-brand loaders run. populateFromEntity and
 * populateFromPlan fill the form from a stored record or from a visit plan.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.PromotionType;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.OwnerReference;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.database.entity.UserRoleEntity;
import com.dalveno.generic.database.mapper.ProductBrandMapper;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.AllowedPromotionTypeRepository;
import com.dalveno.generic.repository.DailyShiftRepository;
import com.dalveno.generic.repository.DoctorMarketRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.ChamberRepository;
import com.dalveno.generic.repository.DoctorSegmentRepository;
import com.dalveno.generic.repository.DoctorVisitTypeRepository;
import com.dalveno.generic.repository.ProductBrandRepository2;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.repository.UserRepository;
import com.dalveno.generic.repository.UserRoleRepository;
import com.dalveno.generic.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorVisitFormViewModel extends AndroidViewModel {
  private AppDatabase database;
  /**
   * Read once from settings; when true, loadBrands offers every brand.
   */
  private boolean allowAllBrands;
  /**
   * Read once. When true, productList and sampleProductList are fed from the catalogue in the
   * constructor and the by-brand loaders do nothing. When false, the constructor attaches nothing
   * and only the by-brand loaders fill those lists.
   */
  private boolean allowAllProducts;
  private Long doctorId;
  private LiveData<Outlet> doctor;
  /**
   * Stays null unless populateFromEntity copies the record's server id into it.
   */
  private Long visitTimestamp;
  private Calendar visitDate;
  private final ObservableField<String> remark = new ObservableField<>();
  /**
   * A fresh id from the constructor, replaced by the stored one when a record is loaded.
   */
  private String guid;
  private LiveData<List<OwnerReference>> visitTypes;
  private int selectedPosition = 0;
  private MutableLiveData<OwnerReference> visitType;
  private LiveData<List<ProductItem>> shifts;
  private MutableLiveData<ProductItem> shift;
  private LiveData<List<com.dalveno.generic.database.entity.Invoice>> markets;
  private MutableLiveData<Invoice> market;
  private LiveData<List<ChamberEntity>> chambers;
  private MutableLiveData<ChamberEntity> chamber;
  private MediatorLiveData<List<ProductBrandEntity>> selectedBrands;
  private MediatorLiveData<List<ProductBrandEntity>> brandList;
  private LiveData<List<UserRoleEntity>> userRoles;
  private LiveData<Boolean> giftAllowed;
  private LiveData<Boolean> sampleAllowed;
  private LiveData<Boolean> otherAllowed;
  /**
   * Whether the doctor has doctor-market brands. loadBrands and loadSelectedBrands read its value
   * at call time, so call them only after it has a value.
   */
  private LiveData<Boolean> editable;
  private MediatorLiveData<List<UserEntity>> roleUsers;
  private MediatorLiveData<List<SalesTarget>> productList;
  private MediatorLiveData<List<SalesTarget>> sampleProductList;
  /**
   * The current by-brand source, kept so the next load can detach it before attaching a new one.
   */
  private LiveData<List<SalesTarget>> productsByPriceListSource;
  private LiveData<List<SalesTarget>> sampleProductsByBrandSource;
  private MutableLiveData<List<Measure>> giftList;
  private MutableLiveData<List<Measure>> sampleList;
  private MutableLiveData<List<RecordRef>> accompanyList;
  private Double latitude;
  private Double longitude;

  public DoctorVisitFormViewModel(Application application, long doctorId) {
    super(application);
    this.guid = CommonUtils.generateGuid(application.getApplicationContext());
    this.database = ((DalveNoApplication) application).getDatabase();
    this.doctorId = doctorId;
    this.allowAllBrands =
        SettingsHelper.getBooleanSetting(
            application.getApplicationContext(), ConfigKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
    this.allowAllProducts =
        SettingsHelper.getBooleanSetting(
            application.getApplicationContext(), ConfigKey.ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED);
    doctor = DoctorRepository.getInstance(database).getDoctor(doctorId);
    visitDate = Calendar.getInstance();
    visitTypes = DoctorVisitTypeRepository.getInstance(database).getDoctorVisitTypes();
    visitType = new MutableLiveData<>();
    shifts = DailyShiftRepository.getInstance(database).getAll();
    shift = new MutableLiveData<>();
    markets = DoctorSegmentRepository.getInstance(database).getDoctorMarkets(doctorId);
    market = new MutableLiveData<>();
    chambers = ChamberRepository.getInstance(database).getByParentId(doctorId);
    chamber = new MutableLiveData<>();
    userRoles = UserRoleRepository.getInstance(database).getAll();
    roleUsers = new MediatorLiveData<>();
    accompanyList = new MutableLiveData<>();

    AllowedPromotionTypeRepository allowedPromotionTypeRepository =
        AllowedPromotionTypeRepository.getInstance(database);
    allowedPromotionTypeRepository.isAllowed(PromotionType.PROMO);
    giftAllowed = allowedPromotionTypeRepository.isAllowed(PromotionType.GIFT);
    sampleAllowed = allowedPromotionTypeRepository.isAllowed(PromotionType.SAMPLE);
    otherAllowed = allowedPromotionTypeRepository.isAllowed(PromotionType.OTHER);

    editable = DoctorMarketRepository.getInstance(database).hasDoctorProductBrand(doctorId);
    brandList = new MediatorLiveData<>();
    selectedBrands = new MediatorLiveData<>();

    productList = new MediatorLiveData<>();
    // With allowAllProducts false this attaches nothing, and productList holds no value until
    // loadProductsByPriceList runs.
    loadProductList();

    giftList = new MutableLiveData<>();

    sampleProductList = new MediatorLiveData<>();
    // As with productList, sampleProductList stays without a value until loadSampleProductsByBrand
    // runs when products are limited by brand.
    loadSampleProducts();

    sampleList = new MutableLiveData<>();
  }

  /**
   * Each call attaches another source to roleUsers. Earlier sources stay attached, so whichever
   * emits last sets the list.
   */
  public void loadRoleUsers(Long userRoleId) {
    UserRepository repository = UserRepository.getInstance(database);
    roleUsers.addSource(repository.getByParentId(userRoleId), roleUsers::setValue);
  }

  public void loadProductList() {
    // Does nothing when products are limited by brand; in that case loadProductsByPriceList
    // supplies the list.
    if (allowAllProducts) {
      ProductRepository repository = ProductRepository.getInstance(database);
      productList.addSource(repository.getActiveProducts(), productList::setValue);
    }
  }

  /**
   * Offers every brand when all brands are allowed or the visit is not editable. Otherwise it
   * offers only the doctor-market brands for this doctor id. editable is read once, at call time.
   */
  public void loadBrands() {
    // Sources are only added, never removed, so a second call leaves the earlier brand source
    // attached as well.
    if (allowAllBrands || CommonUtils.isFalse(editable.getValue())) {
      ProductBrandRepository2 repository = ProductBrandRepository2.getInstance(database);
      brandList.addSource(repository.getAll(), brandList::setValue);
    } else {
      DoctorMarketRepository repository = DoctorMarketRepository.getInstance(database);
      brandList.addSource(repository.getDoctorProductBrands(doctorId), brandList::setValue);
    }
  }

  public void loadSampleProducts() {
    if (allowAllProducts) {
      ProductRepository repository = ProductRepository.getInstance(database);
      sampleProductList.addSource(repository.getProductsWithoutPrice(), sampleProductList::setValue);
    }
  }

  public void loadSelectedBrands() {
    // Only an editable visit gets the doctor's market brands as its preselection. Otherwise
    // selectedBrands keeps whatever setSelectedBrands posted. Like loadBrands, this only adds
    // sources.
    if (CommonUtils.isTrue(editable.getValue())) {
      DoctorMarketRepository repository = DoctorMarketRepository.getInstance(database);
      selectedBrands.addSource(
          repository.getDoctorProductBrands(doctorId),
          selectedBrands::setValue);
    }
  };

  public void populateFromEntity(DetailedRecord entity) {
    // A null record leaves the form as constructed.
    if (entity == null) return;

    // Each generic column of the record is read into one form field, and the pairs in this method
    // are the whole mapping.
    setVisitTimestamp(entity.getServerId());
    setGuid(entity.getServerName());
    setVisitDate(entity.getCreatedAt());
    // Visit type, shift, market and chamber are rebuilt as bare objects that carry only the stored
    // id; no other field of them is set here.
    OwnerReference visitType = new OwnerReference();
    visitType.setParentId(entity.getFromId());
    setVisitType(visitType);
    ProductItem shift = new ProductItem();
    shift.setCategoryId(entity.getToId());
    setShift(shift);
    Invoice market = new Invoice();
    market.setOrderId(entity.getOwnerId());
    setMarket(market);
    ChamberEntity chamber = new ChamberEntity();
    chamber.setProductId(entity.getProductId());
    setChamber(chamber);

    // The record keeps the accompany list, brands, gifts and samples as JSON text. Gson returns
    // null for null input, so a missing column yields a null list, not an empty one.
    Gson gson = new Gson();
    Type accompanyListType = new TypeToken<ArrayList<RecordRef>>() {}.getType();
    List<RecordRef> accompanyList = gson.fromJson(entity.getTitle(), accompanyListType);
    // setAccompanyList uses setValue, so this method must run on the main thread. The other list
    // setters post, so their values arrive later.
    setAccompanyList(accompanyList);

    Type selectedBrandListType = new TypeToken<ArrayList<ProductBrandEntity>>() {}.getType();
    List<ProductBrandEntity> selectedBrandList =
        gson.fromJson(entity.getDescription(), selectedBrandListType);
    setSelectedBrands(selectedBrandList);

    Type giftListType = new TypeToken<ArrayList<Measure>>() {}.getType();
    List<Measure> giftListList = gson.fromJson(entity.getStatus(), giftListType);
    setGiftList(giftListList);

    Type sampleListType = new TypeToken<ArrayList<Measure>>() {}.getType();
    List<Measure> sampleListList = gson.fromJson(entity.getNote(), sampleListType);
    setSampleList(sampleListList);
    // remark is an ObservableField, so bound views see the new text at once.
    setRemark(entity.getReference());
    setLatitude(entity.getAmount());
    setLongitude(entity.getDiscount());
  }

  /**
   * Replaces rather than adds. The old price-list source is removed first, so productList follows
   * only the latest brand selection.
   */
  public void loadProductsByPriceList() {
    if (!allowAllProducts) {
      ProductRepository repository = ProductRepository.getInstance(database);
      if (productsByPriceListSource != null) productList.removeSource(productsByPriceListSource);
      // Reads selectedBrands.getValue(). setSelectedBrands posts its value, so a call made right
      // after it, for example after populateFromPlan, still sees the previous brand list.
      productsByPriceListSource = repository.getProductsByPriceList(selectedBrands.getValue());
      productList.addSource(
          productsByPriceListSource,
          productList::setValue);
    }
  }

  public void loadSampleProductsByBrand() {
    if (!allowAllProducts) {
      ProductRepository repository = ProductRepository.getInstance(database);
      if (sampleProductsByBrandSource != null) {
        // Same swap as in loadProductsByPriceList, here for the sample list.
        sampleProductList.removeSource(sampleProductsByBrandSource);
      }
      sampleProductsByBrandSource =
          repository.getProductsByPriceListFiltered(selectedBrands.getValue());
      sampleProductList.addSource(
          sampleProductsByBrandSource,
          sampleProductList::setValue);
    }
  }

  public void removeAccompany(int position) {
    List<RecordRef> list = accompanyList.getValue();
    // The list is changed in place, and setting the same instance again is what notifies
    // observers. An out-of-range position removes nothing but still notifies: for a list of 3,
    // position 3 changes nothing, yet observers are called again.
    if (list != null && position >= 0 && position < list.size()) list.remove(position);
    setAccompanyList(list);
  }

  public LiveData<List<UserRoleEntity>> getUserRoles() {
    return userRoles;
  }

  public void setVisitDate(Calendar visitDate) {
    this.visitDate = visitDate;
  }

  public void setRemark(String remark) {
    this.remark.set(remark);
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setAccompanyList(List<RecordRef> accompanyList) {
    this.accompanyList.setValue(accompanyList);
  }

  public LiveData<List<UserEntity>> getRoleUsers() {
    return roleUsers;
  }

  public LiveData<List<ProductBrandEntity>> getBrandList() {
    return brandList;
  }

  public LiveData<Boolean> isEditable() {
    return editable;
  }

  public LiveData<Boolean> isGiftAllowed() {
    return giftAllowed;
  }

  public LiveData<List<ProductBrandEntity>> getSelectedBrands() {
    return selectedBrands;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setVisitType(OwnerReference visitType) {
    // Posted, so it may be called from a worker thread; getVisitType shows the value only after
    // the main thread runs the post. The other posting setters below behave the same.
    this.visitType.postValue(visitType);
  }

  public void setShift(ProductItem shift) {
    this.shift.postValue(shift);
  }

  public void setChamber(ChamberEntity chamber) {
    this.chamber.postValue(chamber);
  }

  public void setSelectedBrands(List<ProductBrandEntity> selectedBrands) {
    this.selectedBrands.postValue(selectedBrands);
  }

  public void setGiftList(List<Measure> giftList) {
    this.giftList.postValue(giftList);
  }

  public void setSampleList(List<Measure> sampleList) {
    this.sampleList.postValue(sampleList);
  }

  public void setVisitTimestamp(Long visitTimestamp) {
    this.visitTimestamp = visitTimestamp;
  }

  public void setMarket(Invoice market) {
    this.market.postValue(market);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void populateFromPlan(DoctorVisitPlanDTO plan) {
    // A null plan leaves the form unchanged.
    if (plan == null) return;
    List<DoctorVisitPlanBrandDTO> planBrands = plan.getVisitPlanBrandList();
    // Brands are replaced only when the plan has some. Null entries are skipped, so a plan whose
    // entries are all null posts an empty selection.
    if (CommonUtils.isNotEmpty(planBrands)) {
      List<ProductBrandEntity> selectedBrands = new ArrayList<>();
      for (DoctorVisitPlanBrandDTO planBrand : planBrands) {
        if (planBrand == null) continue;
        selectedBrands.add(ProductBrandMapper.toEntity(planBrand.getBrand()));
      }
      setSelectedBrands(selectedBrands);
    }

    List<DoctorVisitPlanProductDTO> planProducts = plan.getVisitPlanProductList();
    if (CommonUtils.isNotEmpty(planProducts)) {
      List<Measure> giftList = new ArrayList<>();
      List<Measure> sampleList = new ArrayList<>();
      for (DoctorVisitPlanProductDTO planProduct : planProducts) {
        if (planProduct == null) continue;
        ProductDTO product = planProduct.getProduct();
        if (product == null) continue;
        Measure measure = new Measure();
        measure.setOwner(ProductMapper.toProductEntity(product));
        measure.setRatio(planProduct.getQuantity());
        // A product flagged as both gift and sample puts one shared Measure into both lists. A
        // product with neither flag is dropped.
        if (CommonUtils.isTrue(product.getGift())) giftList.add(measure);
        if (CommonUtils.isTrue(product.getSample())) sampleList.add(measure);
      }
      // An empty result keeps the existing gift or sample list instead of clearing it.
      if (CommonUtils.isNotEmpty(giftList)) setGiftList(giftList);
      if (CommonUtils.isNotEmpty(sampleList)) setSampleList(sampleList);
    }
  }

  public LiveData<List<OwnerReference>> getVisitTypes() {
    return visitTypes;
  }

  public LiveData<OwnerReference> getVisitType() {
    return visitType;
  }

  public LiveData<List<ChamberEntity>> getChambers() {
    return chambers;
  }

  public Long getVisitTimestamp() {
    return visitTimestamp;
  }

  public LiveData<ChamberEntity> getChamber() {
    return chamber;
  }

  public LiveData<List<ProductItem>> getShifts() {
    return shifts;
  }

  public MutableLiveData<ProductItem> getShift() {
    return shift;
  }

  public MutableLiveData<Invoice> getMarket() {
    return market;
  }

  public LiveData<List<SalesTarget>> getProductList() {
    return productList;
  }

  public Calendar getVisitDate() {
    return visitDate;
  }

  public ObservableField<String> getRemark() {
    return remark;
  }

  public LiveData<Boolean> isSampleAllowed() {
    return sampleAllowed;
  }

  public LiveData<Boolean> isOtherAllowed() {
    return otherAllowed;
  }

  public LiveData<List<Measure>> getGiftList() {
    return giftList;
  }

  public LiveData<List<Measure>> getSampleList() {
    return sampleList;
  }

  public String getGuid() {
    return guid;
  }

  public LiveData<Outlet> getDoctor() {
    return doctor;
  }

  public LiveData<List<SalesTarget>> getSampleProductList() {
    return sampleProductList;
  }

  public LiveData<List<RecordRef>> getAccompanyList() {
    return accompanyList;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public boolean isAllowAllProducts() {
    return allowAllProducts;
  }

  public LiveData<List<com.dalveno.generic.database.entity.Invoice>> getMarkets() {
    return markets;
  }

  /**
   * The view model needs doctorId in its constructor, which a no-argument factory cannot
   * supply.
   */
  public static class DoctorVisitFormViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private long doctorId;

    public DoctorVisitFormViewModelFactory(Application application, long doctorId) {
      this.application = application;
      this.doctorId = doctorId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      // Builds the form view model whatever modelClass is requested, so this factory must only be
      // used for DoctorVisitFormViewModel.
      return (T) new DoctorVisitFormViewModel(application, doctorId);
    }
  }
}
