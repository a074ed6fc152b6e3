/*
 * Holds the state of a site entry form across configuration changes. Text fields are
 * ObservableFields for data-binding layouts, and the picked brand, market, region and product
 * lines are LiveData. Location, image and an auto-code flag are plain fields. The constructor
 * loads the setting, the session user's product lines and the site type and site owner type lists
 * once. The screen then writes choices through the setters and reads them back through the
 * getters.
 */
package com.dalveno.generic.ui.site;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.dto.UserProductLineDTO;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.SiteOwnerTypeRepository;
import com.dalveno.generic.repository.SiteTypeRepository;

import java.util.List;

public class SiteFormViewModel extends AndroidViewModel {

  private final ObservableField<String> name = new ObservableField<>();
  private final ObservableField<String> code = new ObservableField<>();
  private final ObservableField<String> address = new ObservableField<>();
  private final ObservableField<String> phone = new ObservableField<>();
  private final ObservableField<String> email = new ObservableField<>();
  private final ObservableField<String> contactPerson = new ObservableField<>();
  private final ObservableField<String> remarks = new ObservableField<>();
  private ImageItem site;
  private MutableLiveData<Market> selectedSite = new MutableLiveData<>();
  private MutableLiveData<Brand> selectedGroup = new MutableLiveData<>();
  /**
   * Carries the chosen Region; the list it is chosen from, selectedRecords, comes from the site
   * owner type repository.
   */
  private MutableLiveData<Region> selectedRecord = new MutableLiveData<>();
  private MutableLiveData<List<RecordRef>> productLines = new MutableLiveData<>();
  private List<UserProductLineDTO> userProductLines;
  private LiveData<List<Brand>> siteGroups;
  private LiveData<List<Region>> selectedRecords;
  private boolean autoGenerateCode;
  /**
   * Boxed so that null can mean no location has been set yet; both stay null until their setters
   * are called.
   */
  private Double latitude;
  private Double longitude;

  /**
   * Needs the application to be a DalveNoApplication because the database is obtained through a
   * cast. Product lines are read from the session once here and are not refreshed later.
   */
  public SiteFormViewModel(Application application) {
    super(application);
    loadAutoGenerateCode(application.getApplicationContext());
    userProductLines = UserSession.loadUser(application.getApplicationContext()).getUserProductLineList();
    AppDatabase database = ((DalveNoApplication) application).getDatabase();
    siteGroups = SiteTypeRepository.getInstance(database).getSiteTypes();
    selectedRecords = SiteOwnerTypeRepository.getInstance(database).getSiteOwnerTypes();
  }

  /**
   * Read only at construction, so a change to SITE_AUTO_GENERATE_CODE takes effect in the next
   * form view model, not this one.
   */
  private void loadAutoGenerateCode(Context context) {
    autoGenerateCode = SettingsHelper.getBooleanSetting(context, ConfigKey.SITE_AUTO_GENERATE_CODE);
  }

  /**
   * Uses setValue, so this must run on the main thread and observers see the market at once,
   * unlike the other setters.
   */
  public void setSelectedSite(Market selectedSite) {
    this.selectedSite.setValue(selectedSite);
  }

  /**
   * postValue may be called from any thread; the value reaches observers later on the main thread,
   * and if several posts arrive before that only the last is delivered.
   */
  public void setProductLines(List<RecordRef> productLines) {
    this.productLines.postValue(productLines);
  }

  public void setSelectedRecord(Region selectedRecord) {
    this.selectedRecord.postValue(selectedRecord);
  }

  public void setSelectedGroup(Brand selectedGroup) {
    this.selectedGroup.postValue(selectedGroup);
  }

  public ObservableField<String> getAddress() {
    return address;
  }

  public ObservableField<String> getCode() {
    return code;
  }

  public ImageItem getSite() {
    return site;
  }

  public ObservableField<String> getPhone() {
    return phone;
  }

  public ObservableField<String> getName() {
    return name;
  }

  public ObservableField<String> getRemarks() {
    return remarks;
  }

  public ObservableField<String> getContactPerson() {
    return contactPerson;
  }

  public ObservableField<String> getEmail() {
    return email;
  }

  public LiveData<Market> getSelectedSiteLiveData() {
    return selectedSite;
  }

  public LiveData<List<RecordRef>> getProductLinesLiveData() {
    return productLines;
  }

  public LiveData<Region> getSelectedRecord() {
    return selectedRecord;
  }

  public LiveData<Brand> getSelectedGroup() {
    return selectedGroup;
  }

  public LiveData<List<Region>> getSelectedRecords() {
    return selectedRecords;
  }

  public LiveData<List<Brand>> getSiteGroups() {
    return siteGroups;
  }

  public List<UserProductLineDTO> getUserProductLines() {
    return userProductLines;
  }

  public boolean isAutoGenerateCode() {
    return autoGenerateCode;
  }

  public void setSite(ImageItem site) {
    this.site = site;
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
}
