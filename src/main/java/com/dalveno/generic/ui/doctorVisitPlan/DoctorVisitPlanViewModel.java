/*
 * Backs the screen for a single doctor visit plan: it splits the plan's product lines into gift
 * and sample lists and supplies brand and product lists from the local database. A stored setting
 * decides whether products come from all active products or from price lists filtered by the
 * selected brands. Brands come either from every brand or from the doctor's own brands. The brand
 * and product lists are MediatorLiveData whose sources are swapped as the selection changes, so
 * observers keep one LiveData per list. A nested factory passes the row position, calendar and
 * plan into the constructor.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.repository.ProductBrandRepository2;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.repository.DoctorMarketRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ViewModel holding the brands, products, gifts and samples of a single doctor visit plan.
 */
public class DoctorVisitPlanViewModel extends AndroidViewModel {

    private AppDatabase database;
    /**
     * Set only by populateItems from the plan's doctor; it stays null when the plan or its doctor
     * is missing.
     */
    private Long doctorId;

    // Settings and Permissions
    private boolean allowAllProducts;
    /**
     * When true, loadBrands uses every brand whatever doctor is set.
     */
    private boolean allowAllBrands;
    private boolean allowBrand;

    // Calendar
    private Calendar calendar;
    private int position;
    private MutableLiveData<List<ProductBrandEntity>> selectedBrands;
    private DoctorVisitPlanDTO visitPlan;
    private MutableLiveData<List<Measure>> giftItems;
    private MutableLiveData<List<Measure>> sampleItems;
    private LiveData<Boolean> doctorExists;
    private MediatorLiveData<List<SalesTarget>> promotedProducts;
    private MediatorLiveData<List<ProductBrandEntity>> brands;
    private MediatorLiveData<List<SalesTarget>> allProducts;
    /**
     * The selection-based sources attached last, kept so the next selection call can detach them
     * before attaching new ones.
     */
    private LiveData<List<SalesTarget>> promotedProductsBySelectionSource;
    private LiveData<List<SalesTarget>> allProductsBySelectionSource;

    /**
     * Settings are loaded before the product sources are attached, because loadPromotedProducts
     * and loadAllProducts choose their source from allowAllProducts. giftItems and sampleItems are
     * created before populateItems, because populateItems publishes through their setters. The
     * doctor-market check comes after populateItems, which sets doctorId.
     */
    public DoctorVisitPlanViewModel(
            @NonNull Application application,
            int position,
            Calendar calendar,
            DoctorVisitPlanDTO visitPlan
    ) {
        super(application);
        Context context = application.getApplicationContext();
        database = ((DalveNoApplication) application).getDatabase();
        this.position = position;
        this.calendar = calendar;
        this.visitPlan = visitPlan;
        loadPermissions(context);
        brands = new MediatorLiveData<>();
        selectedBrands = new MutableLiveData<>();
        promotedProducts = new MediatorLiveData<>();
        loadPromotedProducts();
        giftItems = new MutableLiveData<>();
        allProducts = new MediatorLiveData<>();
        loadAllProducts();
        sampleItems = new MutableLiveData<>();
        populateItems();
        // Queried with doctorId as left by populateItems; loadBrands reads the answer later.
        doctorExists = DoctorMarketRepository.getInstance(database).
                hasDoctorProductBrand(doctorId);
    }

    /**
     * Returns early on a null plan, leaving giftItems and sampleItems without a value and doctorId
     * null. Otherwise each line not marked deleted becomes a Measure that holds the product
     * entity, with the quantity as its ratio.
     */
    private void populateItems() {
        if (visitPlan == null) return;
        if (visitPlan.getDoctor() != null) {
            doctorId = visitPlan.getDoctor().getId();
        }
        List<Measure> giftItems = new ArrayList<>();
        List<Measure> sampleItems = new ArrayList<>();
        List<DoctorVisitPlanProductDTO> visitPlanProductList = visitPlan.getVisitPlanProductList();
        if (CommonUtils.isNotEmpty(visitPlanProductList)) {
            for (DoctorVisitPlanProductDTO item : visitPlanProductList) {
                // Skips null lines and lines whose deleted flag is true.
                if (item == null || !CommonUtils.isNotTrue(item.getDeleted())) continue;
                Measure m = new Measure();
                ProductDTO product = item.getProduct();
                m.setOwner(ProductMapper.toProductEntity(product));
                m.setRatio(item.getQuantity());
                // A line without a product is dropped here, after its Measure was built, so it
                // reaches neither list.
                if (product == null) continue;
                // A product flagged as both gift and sample counts as a gift; a product flagged as
                // neither is dropped.
                if (CommonUtils.isTrue(product.getGift())) {
                    giftItems.add(m);
                } else if (CommonUtils.isTrue(product.getSample())) {
                    sampleItems.add(m);
                }
            }
        }
        // Posted, so the lists reach observers on a later main-thread pass. A plan with no usable
        // lines publishes empty lists, not null.
        setGiftItems(giftItems);
        setSampleItems(sampleItems);
    }

    /**
     * Reads three stored settings: brand selection, all brands, and all products.
     */
    private void loadPermissions(Context context) {
        allowBrand = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        allowAllBrands = SettingsHelper.getBooleanSetting(context, ConfigKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
        allowAllProducts = SettingsHelper.getBooleanSetting(context, ConfigKey.ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED);
    }

    public void setSampleItems(List<Measure> sampleItems) {
        this.sampleItems.postValue(sampleItems);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public DoctorVisitPlanDTO getVisitPlan() {
        return visitPlan;
    }

    public LiveData<List<SalesTarget>> getPromotedProducts() {
        return promotedProducts;
    }

    public LiveData<Boolean> getDoctorExists() {
        return doctorExists;
    }

    public int getPosition() {
        return position;
    }

    public LiveData<List<ProductBrandEntity>> getBrands() {
        return brands;
    }

    public LiveData<List<SalesTarget>> getAllProducts() {
        return allProducts;
    }

    public LiveData<List<Measure>> getGiftItems() {
        return giftItems;
    }

    public LiveData<List<ProductBrandEntity>> getSelectedBrands() {
        return selectedBrands;
    }

    public LiveData<List<Measure>> getSampleItems() {
        return sampleItems;
    }

    /**
     * Method to load promoted products
     */
    public void loadPromotedProducts() {
        // Acts only when all products may be promoted. Otherwise promotedProducts has no source
        // until loadPromotedProductsBySelection attaches a price-list source.
        if (allowAllProducts) {
            ProductRepository repository = ProductRepository.getInstance(database);
            promotedProducts.addSource(repository.getActiveProducts(), promotedProducts::setValue);
        }
    }

    /**
     * Method to load brands
     */
    public void loadBrands() {
        LiveData<List<ProductBrandEntity>> source;
        // doctorExists.getValue() is read once at call time, so the choice depends on whether
        // doctorExists has delivered its value by then. For example, with allowAllBrands false, a
        // doctor set and doctorExists true, only that doctor's brands are loaded.
        if (allowAllBrands || doctorId == null || CommonUtils.isNotTrue(doctorExists.getValue())) {
            ProductBrandRepository2 productBrandRepository = ProductBrandRepository2.getInstance(database);
            source = productBrandRepository.getAll();
        } else {
            DoctorMarketRepository rep = DoctorMarketRepository.getInstance(database);
            source = rep.getDoctorProductBrands(doctorId);
        }
        // No earlier source is removed, so every source added by repeated calls stays attached and
        // the latest emission sets the list.
        brands.addSource(source, brands::setValue);
    }

    /**
     * Method to load all products
     */
    public void loadAllProducts() {
        if (allowAllProducts) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            allProducts.addSource(productRepository.getProductsWithoutPrice(), allProducts::setValue);
        }
    }

    /**
     * Method to select the brands
     */
    public void selectBrands() {
        // With brand selection off, the whole brands list counts as selected. It copies the list
        // as it stands at call time, so it must run after loadBrands has delivered data.
        if (!allowBrand) setSelectedBrands(brands.getValue());
    }

    /**
     * Method to load promoted products for the selected brands
     */
    public void loadPromotedProductsBySelection() {
        // Reads selectedBrands at call time, so selectBrands or setSelectedBrands must come
        // first. Otherwise the price-list query gets whatever selection is current.
        if (!allowAllProducts) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            // Detaching the previous price-list source keeps a result for an older brand selection
            // from overwriting the new one.
            if (promotedProductsBySelectionSource != null) promotedProducts.removeSource(promotedProductsBySelectionSource);
            promotedProductsBySelectionSource = productRepository.getProductsByPriceList(selectedBrands.getValue());
            promotedProducts.addSource(promotedProductsBySelectionSource, promotedProducts::setValue);
        }
    }

    /**
     * Method to load all products for the selected brands
     */
    public void loadAllProductsBySelection() {
        // Does the same for the full product list using the filtered price-list query. It also
        // does nothing when all products are allowed, since loadAllProducts has already attached
        // the full list.
        if (!allowAllProducts) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            if (allProductsBySelectionSource != null) allProducts.removeSource(allProductsBySelectionSource);
            allProductsBySelectionSource = productRepository.getProductsByPriceListFiltered(selectedBrands.getValue());
            allProducts.addSource(allProductsBySelectionSource, allProducts::setValue);
        }
    }


    public void setGiftItems(List<Measure> giftItems) {
        this.giftItems.postValue(giftItems);
    }

    public void setSelectedBrands(List<ProductBrandEntity> selectedBrands) {
        // Posted rather than set, so the new list becomes readable through getValue only after the
        // main thread runs the post.
        this.selectedBrands.postValue(selectedBrands);
    }


    /**
     * Needed because the view model takes constructor arguments that the default factory cannot
     * supply. Each create call builds a new instance from the stored arguments, whatever
     * modelClass is passed.
     */
    public static class DoctorVisitPlanFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private int position;
        private Calendar calendar;
        private DoctorVisitPlanDTO visitPlan;

        public DoctorVisitPlanFactory(
                Application application,
                int position,
                Calendar calendar,
                DoctorVisitPlanDTO visitPlan
        ) {
            this.application = application;
            this.position = position;
            this.calendar = calendar;
            this.visitPlan = visitPlan;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DoctorVisitPlanViewModel(application, position, calendar, visitPlan);
        }
    }

}
