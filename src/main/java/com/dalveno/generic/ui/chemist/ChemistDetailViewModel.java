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

/**
 * Read-only chemist detail state. Visibility permissions are read once in the constructor.
 */
public class ChemistDetailViewModel extends AndroidViewModel {
  private boolean segmentVisible;
  private boolean subSegmentVisible;

  private MutableLiveData<Long> chemistId = new MutableLiveData<>();
  private MediatorLiveData<ChemistEntity> chemist = new MediatorLiveData<>();

  private final MutableLiveData<List<Store>> contacts;
  private final MutableLiveData<List<SubSegmentEntity>> images;
  private final MediatorLiveData<List<ChemistDocument>> documents;

  private final AppDatabase database;

  public ChemistDetailViewModel(@NonNull Application application) {
    super(application);
    this.contacts = new MutableLiveData<>();
    this.images = new MutableLiveData<>();
    this.documents = new MediatorLiveData<>();

    loadPermissions(application.getApplicationContext());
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

  public LiveData<List<ChemistDocument>> getDocuments() {
    return documents;
  }

  public LiveData<List<Store>> getContacts() {
    return contacts;
  }

  public LiveData<List<SubSegmentEntity>> getImages() {
    return images;
  }

  public boolean isSegmentVisible() {
    return segmentVisible;
  }

  public boolean isSubSegmentVisible() {
    return subSegmentVisible;
  }

  /**
   * Adds new sources on every call, and none is removed, so call it once per view model.
   */
  public void loadChemistDetails(Long chemistId) {
    ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
    // The chemist uses postValue while documents uses setValue. Chemist delivery is therefore
    // deferred to a later main-loop pass, and only the latest of several quick updates is
    // delivered.
    this.chemist.addSource(chemistRepository.getChemist(chemistId), this.chemist::postValue);
    ChemistTypeRepository segmentRepository = ChemistTypeRepository.getInstance(database);
    this.documents.addSource(segmentRepository.getChemistSubSegments(chemistId),
        this.documents::setValue);
  }

  public void setContacts(List<Store> contacts) {
    this.contacts.setValue(contacts);
  }

  /**
   * setValue here, unlike ChemistManageViewModel, so this must be called on the main thread.
   */
  public void setChemistId(Long id) {
    this.chemistId.setValue(id);
  }

  public void setImages(List<SubSegmentEntity> images) {
    this.images.setValue(images);
  }

  /**
   * Maps documents to SubSegmentEntity items and publishes them as images.
   */
  public void loadDocuments(List<ChemistDocument> documents) {
    List<SubSegmentEntity> tasks = ChemistSubSegmentMapper.toSubSegmentEntityList(documents);
    this.setImages(tasks);
  }
}
