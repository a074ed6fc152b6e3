/*
 * Abstract data-binding base that holds five TextViews as public final fields and three bindable
 * variables (two booleans and a nullable UserAttendanceDTO). It leaves the setters for those
 * variables to a concrete subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserAttendanceDTO;

public abstract class AttendanceBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final TextView dateText;
  @NonNull
  public final TextView shiftText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView typeText;
  @NonNull
  public final TextView userText;
  // variables
  protected boolean flagOne;
  protected boolean flagTwo;
  @Nullable
  protected UserAttendanceDTO attendance;

  protected AttendanceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , TextView firstText
    , TextView secondText
    , TextView thirdText
    , TextView fourthText
    , TextView fifthText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // The five TextViews are taken by position, firstText becoming dateText through fifthText
    // becoming userText, so a caller must pass them in that order.
    this.dateText = firstText;
    this.shiftText = secondText;
    this.timeText = thirdText;
    this.typeText = fourthText;
    this.userText = fifthText;
  }
  public abstract void setFlagOne(boolean flagOne);
  public abstract void setFlagTwo(boolean flagTwo);
  public abstract void setAttendance(@Nullable UserAttendanceDTO attendance);
}
