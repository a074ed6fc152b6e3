/*
 * Holds the editable state of one visit on a details screen: its id, coordinates, duration and
 * note, the chosen chemist or site, the visit sub-type, and a value and id for each form field
 * keyed by VisitTypeEntity. loadVisit fills this state from a VisitDTO. loadChemist, loadSite and
 * loadFieldList attach repository LiveData as sources of the MediatorLiveData that the getters
 * expose. The tab value picks which sub-type query backs getVisits, and every setTab call makes
 * that choice again. One AppDatabase, fetched in the constructor, serves every repository lookup
 * here.
 */
package com.dalveno.generic.ui.visit;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.database.entity.VisitSubTypeEntity;
import com.dalveno.generic.database.entity.VisitTypeEntity;
import com.dalveno.generic.database.mapper.VisitTypeFieldMapper;
import com.dalveno.generic.database.mapper.VisitTypeMapper;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.enums.FieldType;
import com.dalveno.generic.helper.FilePicker;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.OptionItem;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.SiteRepository;
import com.dalveno.generic.repository.VisitSubTypeRepository;
import com.dalveno.generic.repository.VisitTypeRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitDetailsViewModel extends AndroidViewModel {

    /**
     * Sub-type list for the current tab. updateVisitQuery swaps the reference itself, so a caller
     * still holding an older instance keeps observing the previous query.
     */
    private LiveData<List<VisitSubTypeEntity>> visits;
    private Double latitude;
    private Double longitude;
    private Double checkInLatitude;
    private Double checkInLongitude;
    private Double checkOutLatitude;
    private Double checkOutLongitude;
    private Integer duration;
    private Long visitId;
    private int tab = 0; // 0 --> none, 1 --> chemist, 2 --> site
    private int queryType = 0;

    /**
     * The id holders and the entity holders are independent. Posting an id through setChemistId or
     * setSiteId does not call loadChemist or loadSite, so callers load the entity separately.
     */
    private MutableLiveData<Long> chemistIdLive = new MutableLiveData<>();
    /**
     * Each loadChemist call adds a further source and none is ever removed, so every chemist
     * LiveData attached so far can still push a value here.
     */
    private MediatorLiveData<ChemistEntity> chemistLive = new MediatorLiveData<>();
    private MutableLiveData<Long> siteIdLive = new MutableLiveData<>();
    private MediatorLiveData<Customer> siteLive = new MediatorLiveData<>();
    /**
     * loadVisit sets this to true; no method in this class sets it back to false.
     */
    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();

    private MutableLiveData<VisitSubTypeEntity> visitTypeLive = new MutableLiveData<>();
    private MediatorLiveData<List<VisitTypeEntity>> fieldListLive = new MediatorLiveData<>();
    /**
     * Remembered so the next loadFieldList call can detach it before attaching the new query.
     */
    private LiveData<List<VisitTypeEntity>> fieldListSource;

    /**
     * Both maps are keyed by VisitTypeEntity instances, so getFieldValue and getFieldId find an
     * entry only for a key that is equal under that class's equals and hashCode. HashMap also
     * accepts a null key.
     */
    private Map<VisitTypeEntity, Object> fieldValues = new HashMap<>();
    private Map<VisitTypeEntity, Long> fieldIds = new HashMap<>();
    /**
     * An ObservableField rather than LiveData, so set notifies observers at once on the calling
     * thread instead of being posted.
     */
    private final ObservableField<String> noteLive = new ObservableField<>();
    private AppDatabase database;

    /**
     * The cast requires the application to be a DalveNoApplication and throws ClassCastException
     * otherwise. The initial list is the unfiltered query, which matches tab 0.
     */
    public VisitDetailsViewModel(Application application) {
        super(application);
        database = ((DalveNoApplication) application).getDatabase();
        visits = VisitSubTypeRepository.getInstance(database).getAll();
    }

    /**
     * Assigns a new LiveData to visits. Observers attached to the previous one are not moved over,
     * so getVisits must be read again after the tab changes.
     */
    private void updateVisitQuery() {
        VisitSubTypeRepository visitSubTypeRepository = VisitSubTypeRepository.getInstance(database);
        // Tab 1 lists sub-types that require a customer and tab 2 those that require a site. Tab 0
        // and any other value fall back to all sub-types.
        if (tab == 1) {
            visits = visitSubTypeRepository.getAllCustomerRequired();
        } else if (tab == 2) {
            visits = visitSubTypeRepository.getAllSiteRequired();
        } else {
            visits = visitSubTypeRepository.getAll();
        }
    }

    public LiveData<List<VisitSubTypeEntity>> getVisits() {
        return visits;
    }

    public void loadChemist(Long chemistId) {
        ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
        LiveData<ChemistEntity> internalData = chemistRepository.getChemist(chemistId);
        // A MediatorLiveData receives source values on the main thread, so setValue can be used
        // here. loadSite forwards with postValue instead, which defers delivery to a later
        // main-thread pass.
        chemistLive.addSource(internalData, chemistLive::setValue);
    }

    public void loadSite(Long siteId) {
        SiteRepository siteRepository = SiteRepository.getInstance(database);
        LiveData<Customer> internalData = siteRepository.getSite(siteId);
        siteLive.addSource(internalData, siteLive::postValue);
    }

    /**
     * A null visit type queries with a null parent id. Each call replaces the previous source of
     * fieldListLive.
     */
    public void loadFieldList(VisitSubTypeEntity visitType) {
        Long visitTypeId = visitType != null ? visitType.getId() : null;
        VisitTypeRepository visitTypeRepository = VisitTypeRepository.getInstance(database);
        // Detaching first keeps a slower, earlier query for another sub-type from overwriting the
        // current field list.
        if (fieldListSource != null) fieldListLive.removeSource(fieldListSource);
        fieldListSource = visitTypeRepository.getByParentId(visitTypeId);
        fieldListLive.addSource(fieldListSource, fieldListLive::postValue);
    }

    /**
     * A null visit leaves all state untouched. If the visit has both a chemist and a site, the
     * site is applied second, so the tab ends as 2.
     */
    public void loadVisit(VisitDTO visit) {
        if (visit == null) {
            return;
        }
        // Values posted through LiveData in this method (loading, chemist and site ids, visit
        // type) reach observers only after it returns. Plain fields and the note are already set
        // by the time it returns.
        setLoading(true);
        setVisitId(visit.getId());
        BaseEntityDTO chemist = visit.getChemist();
        if (chemist != null) {
            // Each setTab call rebuilds the visits query, so a visit with both a chemist and a
            // site runs it twice.
            setTab(1);
            setChemistId(chemist.getId());
        }
        BaseEntityDTO site = visit.getSite();
        if (site != null) {
            setTab(2);
            setSiteId(site.getId());
        }
        VisitSubTypeEntity visitType = VisitTypeMapper.toEntity(visit.getVisitType());
        setVisitType(visitType);
        List<VisitFieldDTO> fieldList = visit.getFieldList();
        if (CommonUtils.isNotEmpty(fieldList)) {
            for (VisitFieldDTO visitField : fieldList) {
                if (visitField != null) {
                    // If the mapper yields null, the id and value are still stored under a null
                    // key. The null typeName then sends the value down the string branch.
                    VisitTypeEntity visitTypeEntity = VisitTypeFieldMapper.toVisitTypeFieldEntity(visitField.getField());
                    putFieldId(visitTypeEntity, visitField.getId());
                    String typeName = visitTypeEntity != null ? visitTypeEntity.getType() : null;
                    Object value = null;
                    // The field kind comes from the entity's data type compared with FieldType names.
                    // IMAGE and FILE keep the raw value and take their id from
                    // FilePicker.parseTrailingId. Any other kind is stored as a string.
                    if (CommonUtils.isEqual(typeName, FieldType.IMAGE.getName())) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setId(FilePicker.parseTrailingId(visitField.getValue()));
                        imageItem.setSubtitle(visitField.getValue());
                        value = imageItem;
                    } else if (CommonUtils.isEqual(typeName, FieldType.FILE.getName())) {
                        OptionItem fileItem = new OptionItem();
                        fileItem.setId(FilePicker.parseTrailingId(visitField.getValue()));
                        fileItem.setCode(visitField.getValue());
                        fileItem.setDescription(CommonUtils.orEmpty(visitField.getFieldDescription()));
                        value = fileItem;
                    } else {
                        // This branch and the file description both go through
                        // CommonUtils.orEmpty, so a null from the DTO is normalised the same way
                        // in both places.
                        value = CommonUtils.orEmpty(visitField.getValue());
                    }
                    putFieldValue(visitTypeEntity, value);
                }
            }
        }
        // Check-in and check-out coordinates and the duration are copied as they are, nulls
        // included. Loading does not touch latitude and longitude.
        setNote(visit.getNote());
        setCheckInLatitude(visit.getCheckInLatitude());
        setCheckInLongitude(visit.getCheckInLongitude());
        setCheckOutLatitude(visit.getCheckOutLatitude());
        setCheckOutLongitude(visit.getCheckOutLongitude());
        setDuration(visit.getDuration());
    }

    public void setCheckInLatitude(Double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public void setCheckInLongitude(Double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public void setCheckOutLatitude(Double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public void setCheckOutLongitude(Double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    /**
     * postValue can be called from any thread. If several ids are posted before the main thread
     * runs, observers see only the last one.
     */
    public void setChemistId(Long chemistId) {
        this.chemistIdLive.postValue(chemistId);
    }

    public void setNote(String note) {
        this.noteLive.set(note);
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * A later put for an equal field replaces the earlier id; putFieldValue behaves the same way.
     */
    public void putFieldId(VisitTypeEntity field, Long fieldId) {
        this.fieldIds.put(field, fieldId);
    }

    public void putFieldValue(VisitTypeEntity field, Object value) {
        this.fieldValues.put(field, value);
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setVisitType(VisitSubTypeEntity visitType) {
        this.visitTypeLive.postValue(visitType);
    }

    public void setSiteId(Long siteId) {
        this.siteIdLive.postValue(siteId);
    }

    /**
     * After this call, callers must call getVisits again and observe the new LiveData it returns.
     */
    public void setTab(int tab) {
        this.tab = tab;
        updateVisitQuery();
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setLoading(Boolean loading) {
        loadingLive.postValue(loading);
    }

    public Double getCheckInLatitude() {
        return checkInLatitude;
    }

    public Double getCheckInLongitude() {
        return checkInLongitude;
    }

    public Double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public Double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    /**
     * Exposed as read-only LiveData. It has no value until a source attached by loadChemist emits
     * one.
     */
    public LiveData<ChemistEntity> getChemist() {
        return chemistLive;
    }

    public LiveData<Long> getChemistIdLive() {
        return chemistIdLive;
    }

    public ObservableField<String> getNote() {
        return noteLive;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * Returns null both when no id was stored and when null was stored for that field.
     */
    public Long getFieldId(VisitTypeEntity field) {
        return fieldIds.get(field);
    }

    public Object getFieldValue(VisitTypeEntity field) {
        return fieldValues.get(field);
    }

    public Long getVisitId() {
        return visitId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public LiveData<VisitSubTypeEntity> getVisitType() {
        return visitTypeLive;
    }

    public LiveData<Customer> getSite() {
        return siteLive;
    }

    public LiveData<Long> getSiteId() {
        return siteIdLive;
    }

    public int getTab() {
        return tab;
    }

    public int getQueryType() {
        return queryType;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLive;
    }

    /**
     * Holds no value until loadFieldList has attached a query and that query has emitted.
     */
    public LiveData<List<VisitTypeEntity>> getFieldList() {
        return fieldListLive;
    }

}
