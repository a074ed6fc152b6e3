/*
 * Holds the state of a training details screen as LiveData: the training, its activities split
 * into a commented list and a seen list, a submitted flag, and whether the user may comment, plus
 * a two-way bindable comment text. The comment permission is read once, when the ViewModel is
 * built. splitActivities sorts a training's activities on the calling thread and then raises
 * submitted. The plain list and training setters post their values instead, so they can be called
 * from any thread.
 */
package com.dalveno.generic.ui.training;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainingDetailsViewModel extends AndroidViewModel {

  private MutableLiveData<TrainingDTO> training = new MutableLiveData<>();
  private MutableLiveData<List<TrainingActivityDTO>> commentActivities = new MutableLiveData<>();
  private MutableLiveData<List<TrainingActivityDTO>> seenActivities = new MutableLiveData<>();
  private MutableLiveData<Boolean> submitted = new MutableLiveData<>();
  private MutableLiveData<Boolean> canComment = new MutableLiveData<>();

  private final ObservableField<String> comment = new ObservableField<>();

  public TrainingDetailsViewModel(@NonNull Application application) {
    super(application);
    Context context = application.getApplicationContext();
    checkCanComment(context);
  }

  private void checkCanComment(Context context) {
    // This runs only from the constructor, so canComment keeps the permission as it was when the
    // ViewModel was created.
    Boolean isAllowed = PermissionUtil.hasPermission(context, Permission.CAN_COMMENT_ON_TRAINING);
    canComment.setValue(isAllowed);
  }

  public LiveData<Boolean> getCanComment() {
    return canComment;
  }

  public ObservableField<String> getComment() {
    return comment;
  }

  public LiveData<List<TrainingActivityDTO>> getCommentActivities() {
    return commentActivities;
  }

  public LiveData<List<TrainingActivityDTO>> getSeenActivities() {
    return seenActivities;
  }

  public LiveData<Boolean> getSubmitted() {
    return submitted;
  }

  public LiveData<TrainingDTO> getTraining() {
    return training;
  }

  /**
   * Seen takes priority. An activity whose seen flag passes isTrue goes only to the seen list,
   * even if it has a comment. An unseen activity goes to the comment list only when its comment
   * has text, and otherwise is dropped. Example: [seen with comment, unseen "ok", unseen blank]
   * gives seen=1, comment=1, and the third is dropped. A null training or empty list still
   * publishes two empty lists and sets submitted.
   */
  public void splitActivities(TrainingDTO training) {
    List<TrainingActivityDTO> commentActivities = new ArrayList<>();
    List<TrainingActivityDTO> seenActivities = new ArrayList<>();
    if (training != null) {
      List<TrainingActivityDTO> activityList = training.getActivityList();
      if (CommonUtils.isNotEmpty(activityList)) {
        for (TrainingActivityDTO act : activityList) {
          if (act == null) continue;
          if (CommonUtils.isTrue(act.getSeen())) seenActivities.add(act);
          else if (CommonUtils.hasText(act.getComment())) commentActivities.add(act);
        }
      }
    }
    // The lists and submitted all use setValue. This must run on the main thread, and the lists
    // are delivered before submitted observers fire.
    this.commentActivities.setValue(commentActivities);
    this.seenActivities.setValue(seenActivities);
    setSubmitted(true);
  }

  public void setComment(String value) {
    this.comment.set(value);
  }

  /**
   * postValue applies the list on a later main-thread pass. A posted list can therefore land
   * after, and replace, a list that splitActivities set in between.
   */
  public void setCommentActivities(List<TrainingActivityDTO> commentActivities) {
    this.commentActivities.postValue(commentActivities);
  }

  public void setSeenActivities(List<TrainingActivityDTO> seenActivities) {
    this.seenActivities.postValue(seenActivities);
  }

  /**
   * setValue needs the main thread; observers of submitted are notified before this returns.
   */
  public void setSubmitted(Boolean value) {
    this.submitted.setValue(value);
  }

  public void setTraining(TrainingDTO training) {
    this.training.postValue(training);
  }
}
