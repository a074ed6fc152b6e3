/*
 * Keeps the selection state for a seen Rx entry screen. The constructor loads the institutes,
 * departments and products from the repositories over the app database, and posts the
 * captured-from choices. The screen's setters post the chosen institute, department, captured-from
 * value and product units. The doctor is resolved through loadDoctor, which swaps the repository
 * source feeding the doctor mediator. Read-only getters and boolean mappings expose all of this
 * for observation, and the institute permission is read once when the view model is built.
 */
package com.dalveno.generic.ui.seenRx;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.enums.CapturedFrom;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.InstituteCategoryRepository;
import com.dalveno.generic.repository.InstituteDepartmentRepository;
import com.dalveno.generic.repository.ProductRepository;

import java.util.List;

public class SeenRxDataViewModel extends AndroidViewModel {
    private AppDatabase database;
    private LiveData<List<Institute>> institutes;
    private MutableLiveData<Institute> selectedInstitute;
    private final MutableLiveData<CapturedFrom> selectedCapturedFrom = new MutableLiveData<>();
    private MediatorLiveData<Outlet> doctor;
    private LiveData<Outlet> doctorSource;
    private final LiveData<List<InstituteDepartmentEntity>> departments;
    private final MutableLiveData<List<CapturedFrom>> capturedFromList = new MutableLiveData<>();
    private LiveData<List<SalesTarget>> products;
    private final ObservableField<String> searchQuery = new ObservableField<>();
    private final MutableLiveData<InstituteDepartmentEntity> selectedDepartment = new MutableLiveData<>();
    private MediatorLiveData<List<Measure>> selectedProducts;
    /**
     * Read once in the constructor from PermissionUtil, so a permission change is not picked up
     * while this view model lives.
     */
    private boolean canViewInstitute;

    public SeenRxDataViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be DalveNoApplication; the database it returns
        // backs every repository call below.
        database = ((DalveNoApplication) application).getDatabase();
        loadInstitutePermission(application.getApplicationContext());
        doctor = new MediatorLiveData<>();
        institutes = InstituteCategoryRepository.getInstance(database).getAll();
        selectedInstitute = new MutableLiveData<>();
        departments = InstituteDepartmentRepository.getInstance(database).getAll();
        // postValue delivers later on the main thread, so getCapturedFromList().getValue() can
        // still be null right after construction.
        setCapturedFromList(CapturedFrom.getAll());
        products = ProductRepository.getInstance(database).getAllProducts();
        selectedProducts = new MediatorLiveData<>();
    }

    private void loadInstitutePermission(Context context) {
        canViewInstitute =
                PermissionUtil.hasPermission(
                        context, Permission.VIEW_INSTITUTE_DEPARTMENT);
    }

    private void setCapturedFromList(List<CapturedFrom> list) {
        capturedFromList.postValue(list);
    }

    public void clearInstitute(Long userId) {
    }

    public void setSelectedDepartment(InstituteDepartmentEntity department) {
        // Like the other setters here, this posts rather than sets, so it may be called off the
        // main thread; a read of getValue right after can still return the previous department.
        this.selectedDepartment.postValue(department);
    }

    public LiveData<Outlet> getDoctor() {
        return doctor;
    }

    public LiveData<List<CapturedFrom>> getCapturedFromList() {
        return this.capturedFromList;
    }

    public LiveData<List<InstituteDepartmentEntity>> getDepartments() {
        return this.departments;
    }

    public LiveData<List<Institute>> getInstitutes() {
        return this.institutes;
    }

    public LiveData<Boolean> hasDoctor() {
        // Each call builds a new mapped LiveData, so a caller should observe one instance rather
        // than call this repeatedly. A doctor counts as present only when it is non-null and has a
        // region id.
        return Transformations.map(doctor, x -> x != null && x.getRegionId() != null);
    }

    public LiveData<Boolean> hasSelectedInstitute() {
        // True only for a non-null institute that has an id; an institute without an id maps to
        // false.
        return Transformations.map(
                selectedInstitute, x -> x != null && x.getId() != null);
    }

    public LiveData<List<SalesTarget>> getProducts() {
        return this.products;
    }

    public ObservableField<String> getSearchQuery() {
        return this.searchQuery;
    }

    public LiveData<Institute> getSelectedInstitute() {
        return this.selectedInstitute;
    }

    public LiveData<CapturedFrom> getSelectedCapturedFrom() {
        return selectedCapturedFrom;
    }

    public LiveData<InstituteDepartmentEntity> getSelectedDepartment() {
        return this.selectedDepartment;
    }

    public void loadDoctor(Long outletId) {
        if (doctorSource != null) {
            doctor.removeSource(doctorSource);
            doctorSource = null;
        }
        if (outletId == null) {
            // A null outlet id clears the doctor, so hasDoctor turns false.
            this.doctor.postValue(null);
        } else {
            LiveData<Outlet> live =
                    DoctorRepository.getInstance(database).getDoctor(outletId);
            // Only the outlet from the latest call stays attached; earlier sources are removed
            // above.
            doctorSource = live;
            // The mediator passes each emitted outlet straight into doctor. It only receives
            // emissions while doctor itself has an active observer.
            doctor.addSource(live, doctor::setValue);
        }
    }

    public LiveData<List<Measure>> getSelectedProducts() {
        return selectedProducts;
    }

    public void setSelectedProducts(List<Measure> units) {
        // No source is ever added to selectedProducts, so it serves as a plain holder for the
        // posted list.
        this.selectedProducts.postValue(units);
    }

    public void setSelectedInstitute(Institute institute) {
        selectedInstitute.postValue(institute);
    }

    public boolean canViewInstitute() {
        return this.canViewInstitute;
    }

    public void setSelectedCapturedFrom(CapturedFrom capturedFrom) {
        selectedCapturedFrom.postValue(capturedFrom);
    }
}
