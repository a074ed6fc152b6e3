/*
 * Holds the state of the doctor edit form. The constructor queries the picker option lists
 * (degrees, designations, specialities, brands, institutes, chamber types, contact types, image
 * types) once as LiveData. It also creates empty holders for the chosen values, as MutableLiveData
 * or ObservableField for data binding. For an existing doctor, loadDoctor wires doctorDetail and
 * doctorMarkets to the database, and bindDoctor and applyDoctorMarkets turn an Outlet and its
 * market rows into form values; bindDoctor ends by setting loaded. Some setters use setValue and
 * must run on the main thread, while others use postValue and land later, so values can reach
 * observers in a different order than they were set.
 */
package com.dalveno.generic.ui.doctor;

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
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.database.entity.Company;
import com.dalveno.generic.database.entity.Contact;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Notification;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.Sector;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.entity.UserRole;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.database.mapper.DoctorMapper;
import com.dalveno.generic.database.mapper.DoctorMarketMapper;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.DoctorSpecialityDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.AcademicDegreeRepository;
import com.dalveno.generic.repository.ChamberTypeRepository;
import com.dalveno.generic.repository.ContactTypeRepository;
import com.dalveno.generic.repository.DoctorDesignationRepository;
import com.dalveno.generic.repository.DoctorImageTypeRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.DoctorSegmentRepository;
import com.dalveno.generic.repository.InstituteCategoryRepository;
import com.dalveno.generic.repository.ProductBrandRepository2;
import com.dalveno.generic.repository.SpecialityRepository;
import com.dalveno.generic.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorEditViewModel extends AndroidViewModel {

    // flags
    private boolean degreeRequired;
    /**
     * Like degreeRequired above, these flags are filled once by loadRequiredFlags in the
     * constructor and are only read through their getters afterwards.
     */
    private boolean specialityRequired;
    private boolean productBrandRequired;
    private boolean chamberRequired;
    private final LiveData<List<Company>> specialityOptions;
    /**
     * Plain field with no bounds check. It starts at 0 and changes only through setSelectedIndex.
     */
    private int selectedIndex = 0;
    private AppDatabase database;
    /**
     * Written only by setDoctorId. loadDoctor takes its id as an argument and does not read this
     * value.
     */
    private final MutableLiveData<Long> doctorId;
    /**
     * Has no value until loadDoctor adds the repository LiveData as a source.
     */
    private final MediatorLiveData<Outlet> doctorDetail;
    private final ObservableField<String> name;
    private final MutableLiveData<List<RecordRef>> designations;
    private final MutableLiveData<List<Store>> segments;
    private final MutableLiveData<List<SubSegmentEntity>> subSegments;
    /**
     * Holds the raw sub-segment DTOs parsed from the stored JSON. applyDoctorSubSegments turns
     * such a list into the items held in subSegments.
     */
    private MutableLiveData<List<DoctorSubSegmentDTO>> doctorSubSegments;
    private final ObservableField<String> chamberAddress;
    private final ObservableField<String> phone;
    /**
     * Index-aligned with categories, so categories.get(i) is the category for markets.get(i).
     * markets is observable but categories is a plain list, so replacing categories notifies no
     * one.
     */
    private MutableLiveData<List<Market>> markets;
    private List<Warehouse> categories;
    /**
     * Has no value until loadDoctor adds the market query as a source.
     */
    private MediatorLiveData<List<Invoice>> doctorMarkets;
    private final LiveData<List<com.dalveno.generic.database.entity.Sector>> designationOptions;
    private LiveData<List<Contact>> degreeOptions;
    private final ObservableField<String> division;
    private final ObservableField<String> district;
    private final ObservableField<String> union;
    private MutableLiveData<List<RecordRef>> degrees;
    private final ObservableField<String> thana;
    private MutableLiveData<List<RecordRef>> specialities;
    private MutableLiveData<List<RecordRef>> productBrands;
    private LiveData<List<Institute>> instituteOptions;
    private LiveData<List<ProductBrandEntity>> productBrandOptions;
    private MutableLiveData<List<RecordRef>> institutes;
    private LiveData<List<ChamberTypeEntity>> chamberTypes;
    /**
     * Written with postValue, so a new value appears on the main thread only after the current
     * task finishes.
     */
    private MutableLiveData<ChamberTypeEntity> chamberType;
    private LiveData<List<UserRole>> contactTypes;
    private MutableLiveData<UserRole> contactType;
    private LiveData<List<Notification>> imageTypes;
    /**
     * Changed only through setSubmitted; this model never sets it itself.
     */
    private boolean submitted;
    /**
     * Kept apart from union and thana. Only their setters change these, and bindDoctor leaves them
     * as they are.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Holds no value until setLoaded runs. bindDoctor sets it to true after filling the form.
     */
    private MutableLiveData<Boolean> loaded;

    public DoctorEditViewModel(@NonNull Application application) {
        super(application);
        // Casting to DalveNoApplication throws ClassCastException if the app runs under another
        // Application class.
        AppDatabase db = ((DalveNoApplication) application).getDatabase();
        this.database = db;
        this.loaded = new MutableLiveData<>();
        this.doctorId = new MutableLiveData<>();
        this.doctorDetail = new MediatorLiveData<>();
        this.name = new ObservableField<>();

        // The four required flags are read here once from settings, so this instance does not see
        // a later change to a setting.
        loadRequiredFlags(application.getApplicationContext());

        // Option lists are taken straight from the repositories and only handed out; this model
        // never writes to them.
        this.degreeOptions = AcademicDegreeRepository.getInstance(db).getAll();
        this.degrees = new MutableLiveData<>();
        DoctorDesignationRepository doctorDesignationRepository =
                DoctorDesignationRepository.getInstance(db);
        this.designationOptions = doctorDesignationRepository.getDoctorDesignations();
        SpecialityRepository speciality = SpecialityRepository.getInstance(db);
        specialityOptions = speciality.getSpecialities();
        this.designations = new MutableLiveData<>();
        segments = new MutableLiveData<>();
        this.specialities = new MutableLiveData<>();
        ProductBrandRepository2 productBrandRepository2 =
                ProductBrandRepository2.getInstance(db);
        this.productBrandOptions = productBrandRepository2.getAll();
        this.productBrands = new MutableLiveData<>();
        this.subSegments = new MutableLiveData<>();
        this.doctorSubSegments = new MutableLiveData<>();
        this.markets = new MutableLiveData<>();
        this.doctorMarkets = new MediatorLiveData<>();
        this.chamberAddress = new ObservableField<>();
        this.phone = new ObservableField<>();
        this.division = new ObservableField<>();
        this.district = new ObservableField<>();
        this.union = new ObservableField<>();
        this.thana = new ObservableField<>();
        // contact types list
        this.contactTypes = ContactTypeRepository.getInstance(db).getAll();
        this.contactType = new MutableLiveData<>();
        this.instituteOptions = InstituteCategoryRepository.getInstance(db).getAll();
        this.institutes = new MutableLiveData<>();
        this.chamberTypes = ChamberTypeRepository.getInstance(db).getAll();
        this.chamberType = new MutableLiveData<>();
        this.imageTypes = DoctorImageTypeRepository.getInstance(db).getDoctorImageTypes();
    }

    private void loadRequiredFlags(Context applicationContext) {
        // Each flag is a separate boolean setting read through SettingsHelper, and nothing here
        // combines them.
        degreeRequired = SettingsHelper.getBooleanSetting(applicationContext, ConfigKey.DOCTOR_DEGREE_REQUIRED);
        specialityRequired = SettingsHelper.getBooleanSetting(applicationContext, ConfigKey.DOCTOR_SPECIALITY_REQUIRED);
        productBrandRequired = SettingsHelper.getBooleanSetting(applicationContext, ConfigKey.DOCTOR_PRODUCT_BRAND_REQUIRED);
        chamberRequired = SettingsHelper.getBooleanSetting(applicationContext, ConfigKey.DOCTOR_CHAMBER_REQUIRED);
    }

    public LiveData<List<Store>> getSegments() {
        return segments;
    }

    public LiveData<ChamberTypeEntity> getChamberType() {
        return chamberType;
    }

    public LiveData<UserRole> getContactType() {
        return contactType;
    }

    public LiveData<List<RecordRef>> getDegrees() {
        return degrees;
    }

    public LiveData<List<RecordRef>> getDesignations() {
        return designations;
    }

    public LiveData<List<RecordRef>> getInstitutes() {
        return institutes;
    }

    public LiveData<List<Market>> getMarkets() {
        return markets;
    }

    public LiveData<List<RecordRef>> getProductBrands() {
        return productBrands;
    }

    public LiveData<List<RecordRef>> getSpecialities() {
        return specialities;
    }

    public LiveData<List<SubSegmentEntity>> getSubSegments() {
        return subSegments;
    }

    public LiveData<List<Company>> getSpecialityOptions() {
        return specialityOptions;
    }


    public ObservableField<String> getUnion() {
        return union;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ObservableField<String> getThana() {
        return thana;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean isChamberRequired() {
        return chamberRequired;
    }

    public boolean isDegreeRequired() {
        return degreeRequired;
    }

    public boolean isProductBrandRequired() {
        return productBrandRequired;
    }

    public boolean isSpecialityRequired() {
        return specialityRequired;
    }

    /**
     * Each call adds new sources to doctorDetail and doctorMarkets, and earlier sources are never
     * removed, so call this once per model instance.
     */
    public void loadDoctor(Long doctorId) {
        DoctorRepository doctorRepository = DoctorRepository.getInstance(database);
        LiveData<Outlet> doctor = doctorRepository.getDoctor(doctorId);
        // Every value the repository LiveData emits is copied into doctorDetail, so observers of
        // getDoctorDetail follow the stored row for as long as the source stays attached.
        doctorDetail.addSource(doctor, outlet -> {
            doctorDetail.setValue(outlet);
        });
        // Markets are wired in the same call, so both mediators are keyed by the same doctor id.
        loadDoctorMarket(doctorId);
    }

    public List<Warehouse> getCategories() {
        return categories;
    }

    private void loadDoctorMarket(Long doctorId) {
        DoctorSegmentRepository doctorSegmentRepo = DoctorSegmentRepository.getInstance(database);
        LiveData<List<Invoice>> marketLiveData = doctorSegmentRepo.getDoctorMarkets(doctorId);
        // Forwards the same way as doctorDetail: the rows land in doctorMarkets unchanged, and
        // splitting them into markets and categories is done by applyDoctorMarkets.
        doctorMarkets.addSource(marketLiveData, doctorInvoices -> {
            doctorMarkets.setValue(doctorInvoices);
        });
    }

    /**
     * Copies a stored Outlet into the form. Several Outlet columns hold JSON arrays or values for
     * other form fields: district holds degrees, email holds specialities, ownerPhone holds
     * brands, and displayName holds sub-segments. Which field gets which value depends only on
     * the getters used here. Gson returns null for null input, so the mappers and
     * setDoctorSubSegments can receive null.
     */
    public void bindDoctor(Outlet outlet) {
        // A null outlet leaves the form unchanged, and loaded is not set.
        if (outlet == null) return;
        // orEmpty turns a null name into an empty string for the bound text field.
        name.set(CommonUtils.orEmpty(outlet.getName()));
        Gson gson = new Gson();
        // The type token keeps the element type, so Gson builds DoctorDegreeDTO objects rather
        // than maps. A column holding a two-element JSON array yields two DTOs and then two select
        // items.
        List<DoctorDegreeDTO> degrees = gson.fromJson(outlet.getDistrict(),
                new TypeToken<ArrayList<DoctorDegreeDTO>>() {
                }.getType());
        setDegrees(DoctorMapper.degreesToSelectItems(degrees));
        // Without a route id the designations keep their earlier value instead of being cleared,
        // so a second bindDoctor keeps the previous designation.
        if (outlet.getRouteId() != null) {
            RecordRef recordRef = new RecordRef();
            recordRef.setId(outlet.getRouteId());
            recordRef.setCode(outlet.getRouteName());
            setDesignations(Collections.singletonList(recordRef));
        }
        List<DoctorSpecialityDTO> specialities = gson.fromJson(outlet.getEmail(),
                new TypeToken<ArrayList<DoctorSpecialityDTO>>() {
                }.getType());
        setSpecialities(DoctorMapper.specialitiesToSelectItems(specialities));
        List<DoctorBrandDTO> brands = gson.fromJson(outlet.getOwnerPhone(),
                new TypeToken<ArrayList<DoctorBrandDTO>>() {
                }.getType());
        setProductBrands(DoctorMapper.brandsToSelectItems(brands));
        List<DoctorSubSegmentDTO> subSegments = gson.fromJson(outlet.getDisplayName(),
                new TypeToken<ArrayList<DoctorSubSegmentDTO>>() {
                }.getType());
        // The DTOs are posted unconverted; applyDoctorSubSegments turns them into SubSegmentEntity
        // items.
        setDoctorSubSegments(subSegments);
        // Category id and name fill the chamber type. The rating id and the notes column fill the
        // contact type below.
        if (outlet.getCategoryId() != null) {
            ChamberTypeEntity chamberType = new ChamberTypeEntity();
            chamberType.setId(outlet.getCategoryId());
            chamberType.setName(outlet.getCategoryName());
            // setChamberType posts its value, so the chamber type reaches observers after the
            // fields this method sets with setValue.
            setChamberType(chamberType);
        }
        // Without a rating id the contact type keeps its earlier value.
        if (outlet.getRatingId() != null) {
            UserRole contactType = new UserRole();
            contactType.setUserId(outlet.getRatingId());
            contactType.setTitle(outlet.getNotes());
            setContactType(contactType);
        }
        // Phone and chamber address are not passed through emptyIfNull, so unlike the other text
        // fields they can become null.
        phone.set(outlet.getImageUrl());
        chamberAddress.set(outlet.getStatus());
        // orEmpty keeps these four bound text fields non-null even when the column is null.
        division.set(CommonUtils.orEmpty(outlet.getPhotoPath()));
        district.set(CommonUtils.orEmpty(outlet.getSignature()));
        // union and thana are filled from the longitude (union) and latitude (thana)
        // columns. The latitude and longitude Double fields of this model are not touched here.
        union.set(CommonUtils.orEmpty(outlet.getLongitude()));
        thana.set(CommonUtils.orEmpty(outlet.getLatitude()));
        // setLoaded and the list setters used above call setValue, so bindDoctor must run on
        // the main thread.
        setLoaded(true);
    }

    public ObservableField<String> getChamberAddress() {
        return chamberAddress;
    }

    public LiveData<List<ChamberTypeEntity>> getChamberTypes() {
        return chamberTypes;
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public LiveData<List<UserRole>> getContactTypes() {
        return contactTypes;
    }

    public LiveData<List<Contact>> getDegreeOptions() {
        return degreeOptions;
    }

    public ObservableField<String> getDivision() {
        return division;
    }

    public ObservableField<String> getDistrict() {
        return district;
    }

    public LiveData<Outlet> getDoctorDetail() {
        return doctorDetail;
    }

    public LiveData<List<Sector>> getDesignationOptions() {
        return designationOptions;
    }

    public LiveData<List<Notification>> getImageTypes() {
        return imageTypes;
    }

    public LiveData<List<Invoice>> getDoctorMarkets() {
        return doctorMarkets;
    }

    public LiveData<List<DoctorSubSegmentDTO>> getDoctorSubSegments() {
        return doctorSubSegments;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Only stores the reference and notifies nothing, so a caller that also changes markets must
     * keep the two lists paired.
     */
    public void setCategories(List<Warehouse> categories) {
        this.categories = categories;
    }

    /**
     * Uses postValue, so it can be called off the main thread, and observers see the list only on
     * a later main-thread pass.
     */
    public void setDoctorSubSegments(List<DoctorSubSegmentDTO> doctorSubSegments) {
        this.doctorSubSegments.postValue(doctorSubSegments);
    }

    public LiveData<Long> getDoctorId() {
        return doctorId;
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    public void setDoctorId(Long doctorId) {
        this.doctorId.setValue(doctorId);
    }

    public LiveData<List<Institute>> getInstituteOptions() {
        return instituteOptions;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public ObservableField<String> getName() {
        return name;
    }

    /**
     * Uses setValue, so it must run on the main thread. A null Boolean is stored as is.
     */
    public void setLoaded(Boolean status) {
        this.loaded.setValue(status);
    }

    public LiveData<Boolean> getLoaded() {
        return loaded;
    }

    public LiveData<List<ProductBrandEntity>> getProductBrandOptions() {
        return productBrandOptions;
    }

    /**
     * Splits market rows into markets and their categories. Both are set at once (on the main
     * thread), so getMarkets and getCategories stay index-aligned.
     */
    public void applyDoctorMarkets(List<Invoice> doctorMarkets) {
        // Both mappers receive the same rows, which keeps the two results in the same order.
        // markets is set first, then categories.
        markets.setValue(DoctorMarketMapper.toMarketEntities(doctorMarkets));
        setCategories(DoctorMarketMapper.toMarketParentEntities(doctorMarkets));
    }

    // converts the doctor's sub-segment DTOs into sub-segment items
    public void applyDoctorSubSegments(List<DoctorSubSegmentDTO> list) {
        // A fresh list is always set, so a null or empty input gives an empty list rather than
        // null.
        List<SubSegmentEntity> subSegmentList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (DoctorSubSegmentDTO dto : list) {
                // Null DTOs are skipped, so an input of [a, null, b] produces two items.
                if (dto != null) {
                    SubSegmentEntity item = new SubSegmentEntity();
                    SubSegmentDTO subSegment = dto.getSubSegment();
                    // A DTO without a sub-segment still yields an item that carries only
                    // parentTaskId. Without a segment, the item has the sub-segment fields but no
                    // projectId or description.
                    if (subSegment != null) {
                        // The sub-segment id goes to assigneeId and its name to title. Below, the
                        // segment id goes to projectId and its name to description, and the DTO's
                        // own id goes to parentTaskId.
                        item.setAssigneeId(subSegment.getId());
                        item.setTitle(subSegment.getName());
                        SegmentDTO segment = subSegment.getSegment();
                        if (segment != null) {
                            item.setProjectId(segment.getId());
                            item.setDescription(segment.getName());
                        }
                    }
                    item.setParentTaskId(dto.getId());
                    subSegmentList.add(item);
                }
            }
        }
        // setSubSegments posts the value, so this method can run on a background thread.
        setSubSegments(subSegmentList);
    }

    public void setSegments(List<Store> selectedSegments) {
        // Uses setValue, so it must run on the main thread.
        segments.setValue(selectedSegments);
    }

    public void setChamberType(ChamberTypeEntity value) {
        // Uses postValue, so it can be called from any thread. If it runs twice before the main
        // thread picks the value up, only the later value is delivered.
        chamberType.postValue(value);
    }

    public void setContactType(UserRole userRole) {
        contactType.setValue(userRole);
    }

    /**
     * This setter and the other RecordRef setters below use setValue, so they must run on the main
     * thread.
     */
    public void setDegrees(List<RecordRef> recordRefs) {
        degrees.setValue(recordRefs);
    }

    public void setDesignations(List<RecordRef> recordRefs) {
        designations.setValue(recordRefs);
    }

    public void setInstitutes(List<RecordRef> recordRefs) {
        institutes.setValue(recordRefs);
    }

    public void setMarkets(List<Market> marketList) {
        // Posts only the markets and leaves categories untouched, so a caller changing markets
        // this way must update categories separately to keep the indexes paired.
        markets.postValue(marketList);
    }

    /**
     * Same split as applyDoctorMarkets, for lists that are already mapped. Both lists are
     * expected to be index-aligned.
     */
    public void setMarketsAndCategories(List<Market> marketEntities, List<Warehouse> categoryParentEntities) {
        // markets is set with setValue before categories is replaced, so this must run on the main
        // thread.
        markets.setValue(marketEntities);
        setCategories(categoryParentEntities);
    }

    public void setProductBrands(List<RecordRef> brands) {
        this.productBrands.setValue(brands);
    }

    public void setSpecialities(List<RecordRef> specialities) {
        this.specialities.setValue(specialities);
    }

    public void setSubSegments(List<SubSegmentEntity> subSegments) {
        // Uses postValue, so it can be called from a background thread, and the value reaches
        // observers later.
        this.subSegments.postValue(subSegments);
    }

    public void setSelectedIndex(int selectedIndex) {
        // No range check is made; the value is only stored and returned.
        this.selectedIndex = selectedIndex;
    }
}
