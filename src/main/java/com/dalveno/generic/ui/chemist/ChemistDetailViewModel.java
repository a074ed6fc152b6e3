/*
 * Holds the state for a read-only chemist detail screen. Two permission flags are read once at
 * construction, and loadChemistDetails connects repository LiveData for the chemist record and its
 * ChemistDocument list to mediators that the screen observes. The screen hands those documents
 * back to loadChemistSubSegments, which maps them and publishes the result through subSegments.
 * Segments and the chemist id are plain holders that the caller fills.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistSubSegmentMapper;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistTypeRepository;

import java.util.List;

public class ChemistDetailViewModel extends AndroidViewModel {
  /**
   * Both flags are set once in the constructor and never refreshed, so a permission change only
   * shows up in a new view model.
   */
  private boolean segmentVisible;
  private boolean subSegmentVisible;

  private MutableLiveData<Long> chemistId = new MutableLiveData<>();
  /**
   * Carries no value until loadChemistDetails adds a repository source to it.
   */
  private MediatorLiveData<ChemistEntity> chemist = new MediatorLiveData<>();

  private final MutableLiveData<List<Store>> segments;
  private final MutableLiveData<List<SubSegmentEntity>> subSegments;
  private final MediatorLiveData<List<ChemistDocument>> chemistSubSegments;

  private final AppDatabase database;

  public ChemistDetailViewModel(@NonNull Application application) {
    super(application);
    this.segments = new MutableLiveData<>();
    this.subSegments = new MutableLiveData<>();
    this.chemistSubSegments = new MediatorLiveData<>();

    // The application context is used so that the view model, which can outlive a screen, keeps no
    // activity context.
    loadPermissions(application.getApplicationContext());
    // The cast throws ClassCastException unless the application is a DalveNoApplication.
    this.database = ((DalveNoApplication) application).getDatabase();

  }

  // START - Permissions //
  private void loadPermissions(Context context) {
    this.segmentVisible = PermissionUtil.hasPermission(context, Permission.VIEW_SEGMENT);
    this.subSegmentVisible = PermissionUtil.hasPermission(context, Permission.VIEW_SUB_SEGMENT);
  }
  // END - Permissions //

  public LiveData<ChemistEntity> getChemist() {
    return chemist;
  }

  public LiveData<Long> getChemistId() {
    return chemistId;
  }

  public LiveData<List<ChemistDocument>> getChemistSubSegments() {
    return chemistSubSegments;
  }

  public LiveData<List<Store>> getSegments() {
    return segments;
  }

  public LiveData<List<SubSegmentEntity>> getSubSegments() {
    return subSegments;
  }

  public boolean isSegmentVisible() {
    return segmentVisible;
  }

  public boolean isSubSegmentVisible() {
    return subSegmentVisible;
  }

  /**
   * Each call adds a new source to both mediators and removes none, so the mediators keep every
   * source added so far.
   */
  public void loadChemistDetails(Long chemistId) {
    ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
    // The chemist uses postValue while chemistSubSegments uses setValue. Chemist delivery is therefore
    // deferred to a later main-loop pass, and only the latest of several quick updates is
    // delivered.
    this.chemist.addSource(chemistRepository.getChemist(chemistId), this.chemist::postValue);
    ChemistTypeRepository segmentRepository = ChemistTypeRepository.getInstance(database);
    this.chemistSubSegments.addSource(segmentRepository.getChemistSubSegments(chemistId),
        this.chemistSubSegments::setValue);
  }

  /**
   * Uses setValue, so this must be called on the main thread, and active observers receive the
   * list before it returns.
   */
  public void setSegments(List<Store> segments) {
    this.segments.setValue(segments);
  }

  /**
   * setValue here, unlike ChemistManageViewModel, so this must be called on the main thread.
   */
  public void setChemistId(Long id) {
    this.chemistId.setValue(id);
  }

  public void setSubSegments(List<SubSegmentEntity> subSegments) {
    this.subSegments.setValue(subSegments);
  }

  /**
   * Maps chemistSubSegments to SubSegmentEntity items and publishes them as subSegments.
   */
  public void loadChemistSubSegments(List<ChemistDocument> chemistSubSegments) {
    List<SubSegmentEntity> subSegments = ChemistSubSegmentMapper.toSubSegmentEntityList(chemistSubSegments);
    // Goes through setSubSegments, so this also has to run on the main thread.
    this.setSubSegments(subSegments);
  }
}
