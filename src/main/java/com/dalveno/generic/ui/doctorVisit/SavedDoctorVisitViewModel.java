package com.dalveno.generic.ui.doctorVisit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.repository.ActivityRepository;

import java.util.List;

public class SavedDoctorVisitViewModel extends AndroidViewModel {
  private LiveData<List<DetailedRecord>> savedVisits;

  /**
   * The cast requires the app's Application class to be DalveNoApplication. The saved-visit
   * LiveData is fetched once and kept across configuration changes.
   */
  public SavedDoctorVisitViewModel(@NonNull Application application) {
    super(application);
    DalveNoApplication app = (DalveNoApplication) this.getApplication();
    savedVisits = ActivityRepository.getInstance(app.getDatabase()).getDoctorVisits();
  }

  public LiveData<List<DetailedRecord>> getSavedVisits() {
    return savedVisits;
  }
}
