/*
 * Holds the state behind the sub-segment spinners: the doctor and chemist flags, the merged
 * segment list, a selection list with one slot per segment, and the initial sub-segments from the
 * arguments. A true flag leads the fragment to call a load method, which adds repository segments
 * as a source of the mediator. selectSubSegment fills a slot, appends the matching initial
 * sub-segments it marks completed, and then republishes the list.
 */
package com.dalveno.generic.ui.subsegment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.repository.SegmentRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SubSegmentViewModel extends AndroidViewModel {

  /**
   * A plain list that nothing observes; it is read for spinner preselection and for completion
   * marking in selectSubSegment.
   */
  private List<SubSegmentEntity> initialSubSegments;
  private final MutableLiveData<Boolean> doctorFlag = new MutableLiveData<>();
  private final MutableLiveData<Boolean> chemistFlag = new MutableLiveData<>();
  /**
   * Each added source replaces the whole value, so with both flags on, whichever source emits last
   * wins.
   */
  private final MediatorLiveData<List<Store>> segments = new MediatorLiveData<>();
  private final MutableLiveData<List<SubSegmentEntity>> subSegments = new MutableLiveData<>();
  private final SegmentRepository segmentRepository;

  public SubSegmentViewModel(Application application) {
    super(application);
    segmentRepository =
        SegmentRepository.getInstance(((DalveNoApplication) application).getDatabase());
  }

  public LiveData<Boolean> getChemistFlag() {
    return chemistFlag;
  }

  public LiveData<Boolean> getDoctorFlag() {
    return doctorFlag;
  }

  public List<SubSegmentEntity> getSubSegments() {
    return initialSubSegments;
  }

  public LiveData<List<Store>> getSegments() {
    return segments;
  }

  public LiveData<List<SubSegmentEntity>> getSubSegmentsLive() {
    return subSegments;
  }

  public void resetSubSegments() {
    // Reads the current segment value, so the slot count follows the latest segments; no segments
    // gives an empty list.
    List<Store> segments = getSegments().getValue();
    List<SubSegmentEntity> blank = new ArrayList<>();
    if (CommonUtils.isNotEmpty(segments)) {
      for (int i = 0, size = segments.size(); i < size; i++) {
        blank.add(null);
      }
    }
    postSubSegments(blank);
  }

  /**
   * Adds the chemist segments as a source. A false or null flag adds nothing.
   */
  public void loadChemistSegments(Boolean flag) {
    if (CommonUtils.isTrue(flag)) {
      LiveData<List<Store>> liveSegments = segmentRepository.getChemistSegments();
      segments.addSource(liveSegments, segments::postValue);
    }
  }

  /**
   * Adds the doctor segments. A false or null flag adds nothing.
   */
  public void loadDoctorSegments(Boolean flag) {
    if (CommonUtils.isTrue(flag)) {
      LiveData<List<Store>> liveSegments = segmentRepository.getDoctorSegments();
      segments.addSource(liveSegments, segments::postValue);
    }
  }

  public void setChemistFlag(Boolean flag) {
    // postValue delivers on the main thread later, so the flag observers run after this call
    // returns.
    this.chemistFlag.postValue(flag);
  }

  public void setDoctorFlag(Boolean flag) {
    this.doctorFlag.postValue(flag);
  }

  public void setSubSegments(List<SubSegmentEntity> subSegments) {
    this.initialSubSegments = subSegments;
  }

  public void selectSubSegment(SubSegmentEntity task, int position) {
    try {
      List<SubSegmentEntity> updated = getSubSegmentsLive().getValue();
      // With no selections yet, the list starts as one null slot per segment.
      if (updated == null) {
        resetSubSegments();
        updated = getSubSegmentsLive().getValue();
      }
      // Edits the list held by the LiveData in place; a position beyond its size throws and is
      // caught below, so nothing is posted.
      updated.set(position, task);
      List<SubSegmentEntity> subSegments = getSubSegments();
      if (task != null && CommonUtils.isNotEmpty(subSegments)) {
        for (SubSegmentEntity t : subSegments) {
          if (t == null) continue;
          Long subSegmentId = t.getProjectId();
          if (!CommonUtils.isEqual(subSegmentId, task.getProjectId())) continue;
          if (CommonUtils.isEqual(t.getAssigneeId(), task.getAssigneeId())) continue;
          boolean isNotCompleted = CommonUtils.isFalse(t.getCompleted());
          if (!isNotCompleted) continue;
          // Once marked completed, the entry fails the isFalse check on later calls and is not
          // appended again. Example: slots [null, null], a task for slot 0 with project 7 and
          // assignee 3, and an initial entry with project 7, assignee 5 and completed false give
          // [task, null, entry].
          t.setCompleted(Boolean.TRUE);
          updated.add(t);
        }
      }
      postSubSegments(updated);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public void postSubSegments(List<SubSegmentEntity> subSegments) {
    // setValue must be called on the main thread and notifies observers at once, even when the
    // same list object is set again.
    this.subSegments.setValue(subSegments);
  }
}
