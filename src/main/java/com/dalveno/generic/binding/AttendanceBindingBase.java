package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserAttendanceDTO;

/**
 * Base for an attendance layout with five text views, two boolean flags and a nullable
 * UserAttendanceDTO.
 */
public abstract class AttendanceBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final TextView fifthText;
  // variables
  protected boolean flagOne;
  protected boolean flagTwo;
  @Nullable
  protected UserAttendanceDTO attendance;

  /**
   * The five TextView parameters share a type, so their order must match the caller's or texts
   * land in the wrong views. Both flags are false until their setters are called.
   */
  protected AttendanceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , TextView firstText
    , TextView secondText
    , TextView thirdText
    , TextView fourthText
    , TextView fifthText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }
  public abstract void setFlagOne(boolean flagOne);
  public abstract void setFlagTwo(boolean flagTwo);
  public abstract void setAttendance(@Nullable UserAttendanceDTO attendance);
}
