/*
 * Supplies read-only data for one doctor's details screen: the doctor row, its product brands, its
 * market rows, a count from the chamber repository keyed by the doctor id, and a settings flag for
 * hiding the category. The constructor requests all of them once from repository singletons over
 * the app database and hands them out as LiveData, so the screen observes them rather than
 * querying. The nested factory exists because the constructor needs the doctor id, which the
 * provider cannot supply by itself.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.repository.DoctorMarketRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.ChamberRepository;
import com.dalveno.generic.repository.DoctorSegmentRepository;

import java.util.List;

public class DoctorDetailsViewModel extends AndroidViewModel {
    private LiveData<Outlet> doctor;
    private LiveData<List<Invoice>> markets;
    private LiveData<List<ProductBrandEntity>> brands;
    private long doctorId;
    private LiveData<Integer> count;
    private boolean hideCategory;

    public DoctorDetailsViewModel(@NonNull Application application, long doctorId) {
        super(application);
        this.doctorId = doctorId;
        // Throws ClassCastException if the running Application is not DalveNoApplication.
        AppDatabase db = ((DalveNoApplication) application).getDatabase();
        // The flag is read once here, so a later change to the setting is not picked up by this
        // instance.
        loadFlags(application.getApplicationContext());
        doctor = DoctorRepository.getInstance(db).getDoctor(doctorId);
        brands = DoctorMarketRepository.getInstance(db).getDoctorProductBrands(doctorId);
        markets = DoctorSegmentRepository.getInstance(db).getDoctorMarkets(doctorId);
        count = ChamberRepository.getInstance(db).countByParentId(doctorId);
    }

    private void loadFlags(Context applicationContext) {
        hideCategory = SettingsHelper.getBooleanSetting(applicationContext, ConfigKey.HIDE_CATEGORY_FROM_DOCTOR);
    }

    public LiveData<Integer> getCount() {
        return count;
    }

    public LiveData<Outlet> getDoctor() {
        return doctor;
    }

    public LiveData<List<Invoice>> getMarkets() {
        return markets;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public LiveData<List<ProductBrandEntity>> getBrands() {
        return brands;
    }

    public boolean isHideCategory() {
        return hideCategory;
    }

    public static class DoctorDetailsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private long doctorId;

        public DoctorDetailsViewModelFactory(Application application, long doctorId) {
            this.application = application;
            this.doctorId = doctorId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The cast is unchecked: a DoctorDetailsViewModel is built whatever modelClass is
            // requested, so use this factory only for that class.
            return (T) new DoctorDetailsViewModel(application, doctorId);
        }
    }
}
