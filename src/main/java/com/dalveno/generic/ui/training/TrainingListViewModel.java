/*
 * Holds the training list as LiveData for a screen to observe. setTrainings uses setValue, so it
 * must be called on the main thread, and observers receive the list at once.
 */
package com.dalveno.generic.ui.training;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.TrainingDTO;

import java.util.List;

public class TrainingListViewModel extends ViewModel {
  private MutableLiveData<List<TrainingDTO>> trainings = new MutableLiveData<>();

  public LiveData<List<TrainingDTO>> getTrainings() {
    return trainings;
  }

  public void setTrainings(List<TrainingDTO> list) {
    this.trainings.setValue(list);
  }
}
