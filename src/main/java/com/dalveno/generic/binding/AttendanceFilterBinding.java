/*
 * Abstract binding that exposes the views of an attendance filter layout: two buttons, a card, a
 * spinner and five texts. It declares setters for two visibility flags and an AttendanceViewModel.
 * It only holds references, and the setters are left to a subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.attendance.AttendanceViewModel;

public abstract class AttendanceFilterBinding extends ViewDataBinding {

  public final Button firstButton;
  public final Button secondButton;
  public final CardView card;
  public final Spinner spinner;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final TextView fourthText;
  public final TextView fifthText;
  /**
   * These are protected so the implementing subclass can keep the values its setters receive; this
   * class never reads them.
   */
  protected boolean showCheckIn;
  protected boolean showCheckOut;
  protected AttendanceViewModel attendance;

  /**
   * container, firstLayout and secondLayout are accepted but kept in no field, so callers reach
   * only the nine views stored below.
   */
  protected AttendanceFilterBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout container,
      Button firstButton,
      Button secondButton,
      CardView card,
      LinearLayout firstLayout,
      LinearLayout secondLayout,
      Spinner spinner,
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView fourthText,
      TextView fifthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.card = card;
    this.spinner = spinner;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  public abstract void setShowCheckIn(boolean showCheckIn);

  public abstract void setShowCheckOut(boolean showCheckOut);

  public abstract void setAttendance(AttendanceViewModel attendance);
}
