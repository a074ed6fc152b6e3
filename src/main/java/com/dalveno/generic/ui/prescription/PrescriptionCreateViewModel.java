/*
 * Holds the state of a prescription entry form. Settings flags and the department permission are
 * read once in the constructor. Option lists come straight from repositories, while doctor,
 * chambers, markets, products and competitor products are MediatorLiveData whose single backing
 * source is swapped by the matching load method. loadChambers and loadMarkets read the doctor and
 * selected institute at the moment they are called and do not re-run on change, so they must be
 * called again after loadDoctor or setSelectedInstitute has delivered a value. setStatus drives
 * canSave and editable.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.CapturedFrom;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.cart.Label;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.PrescriptionType;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.DoctorMarketMapper;
import com.dalveno.generic.database.mapper.InstituteMarketMapper;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.repository.CompetitorProductRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.ChamberRepository;
import com.dalveno.generic.repository.DoctorSegmentRepository;
import com.dalveno.generic.repository.InstituteCategoryRepository;
import com.dalveno.generic.repository.InstituteDepartmentRepository;
import com.dalveno.generic.repository.InstituteRepository;
import com.dalveno.generic.repository.PrescriptionTypeRepository;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class PrescriptionCreateViewModel extends AndroidViewModel {

    private final MutableLiveData<InstituteDepartmentEntity> selectedDepartment;
    private final MutableLiveData<List<CapturedFrom>> capturedFromOptions;
    private final MutableLiveData<CapturedFrom> selectedCapturedFrom;
    private final LiveData<List<InstituteDepartmentEntity>> departments;
    private final MutableLiveData<Boolean> canSave;
    private AppDatabase database;
    /**
     * Generated in the constructor and replaceable through setGuid.
     */
    private String guid;
    private MutableLiveData<Calendar> date;
    private Long localId;
    /**
     * Plain field set synchronously by updateStatusFlags, unlike canSave, which is posted.
     */
    private Boolean editable;
    private MediatorLiveData<Outlet> doctor;
    private MediatorLiveData<List<ChamberEntity>> chambers;
    private MutableLiveData<ChamberEntity> selectedChamber;
    private LiveData<List<Institute>> institutes;
    private MutableLiveData<Institute> selectedInstitute;
    private MediatorLiveData<List<Label>> markets;
    private MutableLiveData<Label> selectedMarket;
    private LiveData<List<PrescriptionType>> prescriptionTypes;
    private MutableLiveData<PrescriptionType> selectedPrescriptionType;
    private MutableLiveData<String> image;
    private MutableLiveData<String> imagePath;
    private MutableLiveData<Boolean> enabled;
    private Long prescriptionId;
    /**
     * productOptions and competitorProductOptions list every choice, while products and
     * competitorProducts hold only the rows picked by id in loadProducts and
     * loadCompetitorProducts.
     */
    private LiveData<List<SalesTarget>> productOptions;
    private MediatorLiveData<List<Measure>> products;
    private LiveData<List<SalesTarget>> competitorProductOptions;
    private MediatorLiveData<List<Measure>> competitorProducts;
    /**
     * Each of these five fields holds the source currently attached to its mediator, so the next
     * load call can detach it before attaching a new one.
     */
    private LiveData<List<ChamberEntity>> chambersSource;
    private LiveData<List<Label>> marketsSource;
    private LiveData<Outlet> doctorSource;
    private LiveData<List<SalesTarget>> competitorProductsSource;
    private LiveData<List<SalesTarget>> productsSource;

    private int status;
    /**
     * These flags come from settings in loadConfig and are not refreshed afterwards; a settings
     * change is seen only by a new instance.
     */
    private boolean imageRequired;
    private boolean withoutDoctorAllowed;
    private boolean productRequired;
    private boolean competitorProductRequired;
    private boolean galleryImageForbidden;
    private boolean deleteGalleryImageAfterSubmit;
    private boolean departmentVisible;
    /**
     * Boxed, so they stay null until setLatitude and setLongitude are called.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Order matters: doctor and selectedInstitute must exist before loadMarkets, which reads
     * both. Both are still empty then, so markets starts as null.
     */
    public PrescriptionCreateViewModel(@NonNull Application application) {
        super(application);
        // status starts at 0, but canSave and editable stay unset until setStatus runs
        // updateStatusFlags.
        status = 0;
        // The cast requires the application object to be a DalveNoApplication; any other
        // Application class fails here with a ClassCastException.
        database = ((DalveNoApplication) application).getDatabase();
        // A fresh guid is made for every new instance; setGuid replaces it.
        guid = CommonUtils.generateGuid(application.getApplicationContext());

        loadDepartmentPermission(application.getApplicationContext());
        loadConfig(application.getApplicationContext());

        date = new MutableLiveData<>();
        // setDate posts, so getDate().getValue() read right after construction is still null until
        // the main thread processes the post.
        setDate(Calendar.getInstance());
        doctor = new MediatorLiveData<>();
        chambers = new MediatorLiveData<>();
        selectedChamber = new MutableLiveData<>();
        // These option lists keep the same query for the life of the ViewModel, so they are
        // exposed directly rather than through a mediator.
        institutes = InstituteCategoryRepository.getInstance(database).getAll();
        selectedInstitute = new MutableLiveData<>();
        selectedDepartment = new MutableLiveData<>();
        departments = InstituteDepartmentRepository.getInstance(database).getAll();
        capturedFromOptions = new MutableLiveData<>();
        // setCapturedFromOptions is private and called only here, so this list is posted once and
        // not refreshed.
        setCapturedFromOptions(CapturedFrom.getAll());
        selectedCapturedFrom = new MutableLiveData<>();
        markets = new MediatorLiveData<>();
        loadMarkets();
        selectedMarket = new MutableLiveData<>();
        prescriptionTypes = PrescriptionTypeRepository.getInstance(database).getAll();
        selectedPrescriptionType = new MutableLiveData<>();
        image = new MutableLiveData<>();
        imagePath = new MutableLiveData<>();
        enabled = new MutableLiveData<>();
        productOptions = ProductRepository.getInstance(database).getAllProducts();
        products = new MediatorLiveData<>();
        competitorProductOptions = CompetitorProductRepository.getInstance(database).getAll();
        competitorProducts = new MediatorLiveData<>();
        canSave = new MutableLiveData<>();
    }

    private void loadConfig(Context context) {
        imageRequired =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.IMAGE_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        withoutDoctorAllowed =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.PRESCRIPTION_WITHOUT_DOCTOR_OR_INSTITUTE_IS_ALLOWED);
        productRequired =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.PRODUCT_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        competitorProductRequired =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.COMPETITOR_PRODUCT_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        galleryImageForbidden =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.IMAGE_FROM_GALLERY_IS_NOT_ACCEPTABLE_FOR_PRESCRIPTION);
        deleteGalleryImageAfterSubmit =
                SettingsHelper.getBooleanSetting(
                        context, ConfigKey.DELETE_IMAGE_SELECTED_FROM_GALLERY_AFTER_PRESCRIPTION_SUBMISSION);
    }

    private void loadDepartmentPermission(Context context) {
        departmentVisible = PermissionUtil.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
    }

    /**
     * Runs in the competitorProducts mediator callback; it maps the SalesTarget rows to Measure
     * items with ProductMapper and posts them, replacing any list set through
     * setCompetitorProducts.
     */
    private void updateCompetitorProducts(List<SalesTarget> entities) {
        competitorProducts.postValue(ProductMapper.toProductViewModelList(entities));
    }

    /**
     * Same mapping for the products mediator; each database emission overwrites what setProducts
     * posted.
     */
    private void updateProducts(List<SalesTarget> entities) {
        products.postValue(ProductMapper.toProductViewModelList(entities));
    }

    /**
     * Statuses 0 to 3 allow saving and editing; any other value turns both off.
     */
    private void updateStatusFlags() {
        setCanSave(status == 1 || status == 2 || status == 3 || status == 0);
        setEditable(status == 1 || status == 2 || status == 3 || status == 0);
    }

    private void setCapturedFromOptions(List<CapturedFrom> entities) {
        capturedFromOptions.postValue(entities);
    }

    public LiveData<List<SalesTarget>> getProductOptions() {
        return productOptions;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public LiveData<ChamberEntity> getSelectedChamber() {
        return selectedChamber;
    }

    public LiveData<List<Measure>> getCompetitorProducts() {
        return competitorProducts;
    }

    public LiveData<Institute> getSelectedInstitute() {
        return selectedInstitute;
    }

    public LiveData<CapturedFrom> getSelectedCapturedFrom() {
        return selectedCapturedFrom;
    }

    public LiveData<InstituteDepartmentEntity> getSelectedDepartment() {
        return selectedDepartment;
    }

    public LiveData<PrescriptionType> getSelectedPrescriptionType() {
        return selectedPrescriptionType;
    }

    public LiveData<List<Measure>> getProducts() {
        return products;
    }

    public LiveData<Boolean> getCanSave() {
        return canSave;
    }

    public int getStatus() {
        return status;
    }

    public Long getLocalId() {
        return localId;
    }

    public boolean isDepartmentVisible() {
        return departmentVisible;
    }

    public boolean isCompetitorProductRequired() {
        return competitorProductRequired;
    }

    public boolean isDeleteGalleryImageAfterSubmit() {
        return deleteGalleryImageAfterSubmit;
    }

    public boolean isGalleryImageForbidden() {
        return galleryImageForbidden;
    }

    public boolean isImageRequired() {
        return imageRequired;
    }

    public boolean isWithoutDoctorAllowed() {
        return withoutDoctorAllowed;
    }

    public boolean isProductRequired() {
        return productRequired;
    }

    /**
     * Follows the chambers under the loaded doctor's region id. With no doctor or no
     * region id, the list is cleared.
     */
    public void loadChambers() {
        // Detaching first means only the latest doctor's region feeds chambers; otherwise a
        // previous region's updates would keep overwriting the list.
        if (chambersSource != null) {
            chambers.removeSource(chambersSource);
            chambersSource = null;
        }
        // doctor.getValue() is whatever the mediator last received; right after loadDoctor it may
        // still be the previous doctor or null, because the new source delivers its record only
        // when it emits while observed.
        if (doctor.getValue() != null && doctor.getValue().getRegionId() != null) {
            ChamberRepository repository = ChamberRepository.getInstance(database);
            LiveData<List<ChamberEntity>> source =
                    repository.getByParentId(doctor.getValue().getRegionId());
            // A MediatorLiveData relays source updates only while it has an active observer, so
            // chambers stays empty until something observes it.
            chambers.addSource(source, entities -> chambers.setValue(entities));
            chambersSource = source;
        } else {
            // Cleared with postValue, so getChambers().getValue() still returns the old list until
            // the main thread runs the post.
            chambers.postValue(null);
        }
    }

    /**
     * A region id on the loaded doctor takes priority; only without it does the selected
     * institute's id drive the list. With neither, markets is cleared. Call again after either
     * changes.
     */
    public void loadMarkets() {
        if (marketsSource != null) {
            markets.removeSource(marketsSource);
            marketsSource = null;
        }
        // Example: a doctor with region id 7 and an institute with id 3 selected gives the doctor
        // markets for region 7; the institute is ignored until the doctor is cleared and this runs
        // again.
        if (doctor.getValue() != null && doctor.getValue().getRegionId() != null) {
            DoctorSegmentRepository repository = DoctorSegmentRepository.getInstance(database);
            // Transformations.map converts each emission of raw doctor markets into Label items
            // with DoctorMarketMapper; the mapped LiveData is what marketsSource keeps, so it can
            // be removed later.
            LiveData<List<Label>> filtered = Transformations.map(
                    repository.getDoctorMarkets(doctor.getValue().getRegionId()),
                    DoctorMarketMapper::toMarketSummaries);
            markets.addSource(filtered, entities -> markets.setValue(entities));
            marketsSource = filtered;
        } else {
            // selectedInstitute is set with postValue, so a call made right after
            // setSelectedInstitute can still read the previous institute.
            if (selectedInstitute.getValue() != null && selectedInstitute.getValue().getId() != null) {
                InstituteRepository repository = InstituteRepository.getInstance(database);
                LiveData<List<Label>> filtered =
                        Transformations.map(
                                repository.getByParentId(selectedInstitute.getValue().getId()),
                                InstituteMarketMapper::toOptionList);
                markets.addSource(filtered, entities -> markets.setValue(entities));
                marketsSource = filtered;
            } else {
                markets.postValue(null);
            }
        }
    }

    /**
     * Posting lets this and the other posting setters here be called from any thread, but getValue
     * reflects the change only after the main thread handles it.
     */
    public void setDate(Calendar date) {
        this.date.postValue(date);
    }

    /**
     * Synchronous plain field, unlike the posted canSave; setStatus writes both through
     * updateStatusFlags.
     */
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * Null clears the doctor; otherwise it follows the repository record for that id.
     */
    public void loadDoctor(Long doctorId) {
        if (doctorSource != null) {
            doctor.removeSource(doctorSource);
            doctorSource = null;
        }
        if (doctorId == null) {
            doctor.postValue(null);
        } else {
            DoctorRepository repository = DoctorRepository.getInstance(database);
            LiveData<Outlet> source = repository.getDoctor(doctorId);
            // Only one doctor source is attached at a time because the previous one was removed
            // above; chambers and markets are not reloaded here.
            doctor.addSource(source, entity -> doctor.setValue(entity));
            doctorSource = source;
        }
    }

    public LiveData<Calendar> getDate() {
        return date;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setPrescriptionId(Long id) {
        this.prescriptionId = id;
    }

    public LiveData<List<ChamberEntity>> getChambers() {
        return chambers;
    }

    public void setImage(String image) {
        this.image.postValue(image);
    }

    public LiveData<List<SalesTarget>> getCompetitorProductOptions() {
        return competitorProductOptions;
    }

    public void setImagePath(String imagePath) {
        this.imagePath.postValue(imagePath);
    }

    public LiveData<Outlet> getDoctor() {
        return doctor;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.postValue(enabled);
    }

    public String getGuid() {
        return guid;
    }

    public Long getPrescriptionId() {
        return prescriptionId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public LiveData<String> getImage() {
        return image;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public LiveData<String> getImagePath() {
        return imagePath;
    }

    public void setSelectedChamber(ChamberEntity entity) {
        selectedChamber.postValue(entity);
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * The id list is split into ids by CommonUtils.parseIdList. Matching rows are
     * mapped through ProductMapper before being posted to competitorProducts.
     */
    public void loadCompetitorProducts(String competitorProductIdList) {
        // The old source is detached and the field is overwritten below, so each call leaves one
        // source feeding competitorProducts.
        if (competitorProductsSource != null) {
            competitorProducts.removeSource(competitorProductsSource);
        }
        CompetitorProductRepository repository = CompetitorProductRepository.getInstance(database);
        // Each call builds a new repository query for the parsed ids; the previous query stops
        // feeding competitorProducts.
        List<Long> competitorProductIds = CommonUtils.parseIdList(competitorProductIdList);
        LiveData<List<SalesTarget>> source = repository.getByIds(competitorProductIds);
        competitorProducts.addSource(source, list -> updateCompetitorProducts(list));
        competitorProductsSource = source;
    }

    public LiveData<List<CapturedFrom>> getCapturedFromOptions() {
        return capturedFromOptions;
    }

    /**
     * A list posted here is overwritten the next time the source attached by
     * loadCompetitorProducts emits.
     */
    public void setCompetitorProducts(List<Measure> entities) {
        competitorProducts.postValue(entities);
    }

    public LiveData<List<InstituteDepartmentEntity>> getDepartments() {
        return departments;
    }

    public void setSelectedInstitute(Institute entity) {
        // Posting does not refresh markets; call loadMarkets after the new value has arrived,
        // because loadMarkets reads selectedInstitute.getValue().
        selectedInstitute.postValue(entity);
    }

    public LiveData<List<Institute>> getInstitutes() {
        return institutes;
    }

    public void setSelectedCapturedFrom(CapturedFrom capturedFrom) {
        // Uses setValue, unlike the other setters, so it must be called on the main thread, and
        // getValue sees the new value at once.
        selectedCapturedFrom.setValue(capturedFrom);
    }

    /**
     * True under the same condition that makes loadChambers and loadMarkets use the region id.
     */
    public LiveData<Boolean> isDoctorSelected() {
        // Each call builds a new mapped LiveData; observe the returned instance rather than
        // calling this repeatedly.
        return Transformations.map(
                doctor, input -> input != null && input.getRegionId() != null);
    }

    public void setSelectedDepartment(InstituteDepartmentEntity entity) {
        this.selectedDepartment.postValue(entity);
    }

    public LiveData<Boolean> isImageSet() {
        // True when CommonUtils.isNotEmpty accepts the image string; like isDoctorSelected, each
        // call returns a new mapped LiveData.
        return Transformations.map(image, CommonUtils::isNotEmpty);
    }

    public void setSelectedMarket(Label market) {
        selectedMarket.postValue(market);
    }

    public LiveData<Label> getSelectedMarket() {
        return selectedMarket;
    }

    /**
     * Mirrors the condition for the institute branch of loadMarkets.
     */
    public LiveData<Boolean> isInstituteSelected() {
        return Transformations.map(
                selectedInstitute, input -> input != null && input.getId() != null);
    }

    public void setSelectedPrescriptionType(PrescriptionType prescriptionType) {
        selectedPrescriptionType.postValue(prescriptionType);
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Same as loadCompetitorProducts, but reads ProductRepository and posts to products.
     */
    public void loadProducts(String productIdList) {
        if (productsSource != null) {
            this.products.removeSource(productsSource);
        }
        ProductRepository repository = ProductRepository.getInstance(database);
        List<Long> productIds = CommonUtils.parseIdList(productIdList);
        LiveData<List<SalesTarget>> source = repository.getProductsByIds(productIds);
        // As with competitor products, a later database emission replaces a list posted through
        // setProducts.
        this.products.addSource(source, list -> updateProducts(list));
        productsSource = source;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setProducts(List<Measure> entities) {
        products.postValue(entities);
    }

    public LiveData<List<Label>> getMarkets() {
        return markets;
    }

    public void setCanSave(Boolean canSave) {
        this.canSave.postValue(canSave);
    }

    public LiveData<List<PrescriptionType>> getPrescriptionTypes() {
        return prescriptionTypes;
    }

    /**
     * Example: setStatus(4) sets editable to false at once and posts false to canSave;
     * setStatus(2) turns both back on.
     */
    public void setStatus(int status) {
        this.status = status;
        updateStatusFlags();
    }
}
