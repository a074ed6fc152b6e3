/*
 * Holds the day chosen for detail viewing and its index in the day list, and reports through
 * LiveData whether that day is today or later. setTourDate stores the day and recomputes that flag
 * straight away.
 */
package com.dalveno.generic.ui.tourPlan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;

public class TourPlanDayViewModel extends ViewModel {
  private int position;
  private TourPlanHolder tourDate;

  /** Whether selected date is upcoming or not */
  private MutableLiveData<Boolean> dateValid = new MutableLiveData<>();

  public LiveData<Boolean> getDateValid() {
    return dateValid;
  }

  public int getPosition() {
    return position;
  }

  public TourPlanHolder getTourDate() {
    return tourDate;
  }

  /**
   * Both dates are cut to the start of their day before comparing, so any time on today's date
   * counts as valid. A null holder or a holder with no date gives false.
   */
  public void updateDateValidity(TourPlanHolder tourDate) {
    Boolean valid = false;
    if (tourDate != null) {
      Calendar selectedDate = tourDate.getDate();
      if (selectedDate != null) {
        Calendar today = DateUtils.startOfDay(Calendar.getInstance());
        valid = DateUtils.startOfDay(selectedDate).compareTo(today) >= 0;
      }
    }
    setDateValid(valid);
  }

  public void setDateValid(Boolean dateValid) {
    // Uses postValue, so it can be called off the main thread, but observers see the value only
    // later on the main thread, and only the last of several quick posts arrives.
    this.dateValid.postValue(dateValid);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setTourDate(TourPlanHolder tourDate) {
    this.tourDate = tourDate;
    updateDateValidity(tourDate);
  }
}
