/*
 * Loads the chemist, site, doctor and employee records for a survey form and exposes each through
 * its own mediator LiveData. Each id setter stores the id and swaps the matching mediator's source
 * for a new repository query on the application database, and replaceSource detaches the old query
 * so only the latest id's record is delivered. Alongside these it keeps a posted form-finished
 * signal and plain saving and edit flags.
 */
package com.dalveno.generic.ui.survey;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.SiteRepository;
import com.dalveno.generic.repository.UserRepository;

public class SurveyViewModel extends AndroidViewModel {

  /**
   * Posted, so setFormFinished may be called from any thread; observers get only the last value if
   * several posts land before the main thread runs.
   */
  private MutableLiveData<Boolean> formFinished = new MutableLiveData<>();
  private Long siteId;
  private Long doctorId;
  private Long employeeId;
  private Long chemistId;

  private MediatorLiveData<ChemistEntity> chemist = new MediatorLiveData<>();
  /**
   * Remembers the query currently feeding chemist so the next load can detach it; null before the
   * first load. The other source fields do the same for their mediators.
   */
  private LiveData<? extends ChemistEntity> chemistSource;
  private MediatorLiveData<Customer> site = new MediatorLiveData<>();
  private LiveData<? extends Customer> siteSource;
  private MediatorLiveData<Outlet> doctor = new MediatorLiveData<>();
  private LiveData<? extends Outlet> doctorSource;
  private MediatorLiveData<UserEntity> employee = new MediatorLiveData<>();
  private LiveData<? extends UserEntity> employeeSource;
  /**
   * Plain flags, not observable. Of this class's state, only formFinished and the record LiveData
   * notify observers.
   */
  private boolean isSaving;

  private boolean canEdit;

  /**
   * Read once in the constructor and passed to every repository getInstance call.
   */
  private AppDatabase database;

  /**
   * The cast throws ClassCastException unless the object is a DalveNoApplication.
   */
  public SurveyViewModel(Application application) {
    super(application);
    database = ((DalveNoApplication) this.getApplication()).getDatabase();
  }

  /**
   * Each loader replaces the mediator's source with the repository LiveData for the new id, so the
   * mediator repeats every value that source emits.
   */
  private static <T> LiveData<? extends T> replaceSource(
      MediatorLiveData<T> target, LiveData<? extends T> old, LiveData<? extends T> source) {
    if (old != null) {
      target.removeSource(old);
    }
    // Values are forwarded with postValue, so they reach observers on the main thread, and the
    // source is only observed while the mediator has active observers.
    target.addSource(source, target::postValue);
    // Returned so the caller can store it as the old source for the next swap.
    return source;
  }

  private void loadChemist(Long chemistId) {
    ChemistRepository repository = ChemistRepository.getInstance(database);
    // The id is passed to the repository unchanged, null included.
    chemistSource = replaceSource(chemist, chemistSource, repository.getChemist(chemistId));
  }

  private void loadDoctor(Long doctorId) {
    DoctorRepository repository = DoctorRepository.getInstance(database);
    doctorSource = replaceSource(doctor, doctorSource, repository.getDoctor(doctorId));
  }

  private void loadEmployee(Long employeeId) {
    UserRepository repository = UserRepository.getInstance(database);
    employeeSource = replaceSource(employee, employeeSource, repository.getById(employeeId));
  }

  private void loadSite(Long siteId) {
    SiteRepository repository = SiteRepository.getInstance(database);
    siteSource = replaceSource(site, siteSource, repository.getSite(siteId));
  }

  /**
   * Storing the id and starting the load together keeps getSiteId in step with getSite. The
   * other id setters follow the same rule.
   */
  public void setSiteId(Long siteId) {
    this.siteId = siteId;
    loadSite(siteId);
  }

  public void setFormFinished(Boolean finished) {
    formFinished.postValue(finished);
  }

  public LiveData<ChemistEntity> getChemist() {
    return chemist;
  }

  public Long getChemistId() {
    return chemistId;
  }

  public LiveData<Outlet> getDoctor() {
    return doctor;
  }

  public Long getDoctorId() {
    return doctorId;
  }

  public LiveData<UserEntity> getEmployee() {
    return employee;
  }

  public Long getEmployeeId() {
    return employeeId;
  }

  public LiveData<Customer> getSite() {
    return site;
  }

  public Long getSiteId() {
    return siteId;
  }

  public LiveData<Boolean> getFormFinished() {
    return formFinished;
  }

  public boolean isSaving() {
    return isSaving;
  }

  public boolean isEditable() {
    return canEdit;
  }

  public void setSaving(boolean saving) {
    isSaving = saving;
  }

  public void setCanEdit(boolean canEdit) {
    // Only read back through isEditable; nothing is notified when it changes.
    this.canEdit = canEdit;
  }

  public void setChemistId(Long chemistId) {
    // Setting the same id again still calls the repository again and replaces the current source.
    this.chemistId = chemistId;
    loadChemist(chemistId);
  }

  public void setDoctorId(Long doctorId) {
    this.doctorId = doctorId;
    loadDoctor(doctorId);
  }

  public void setEmployeeId(Long employeeId) {
    this.employeeId = employeeId;
    loadEmployee(employeeId);
  }
}
