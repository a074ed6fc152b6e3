/*
 * Abstract binding for a training details screen, exposing an action button, a RecyclerView and
 * title and count texts, with a protected TrainingDetailsViewModel field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.training.TrainingDetailsViewModel;

public abstract class TrainingBinding extends ViewDataBinding {

  public final Button actionButton;
  public final RecyclerView list;
  public final TextView titleText;
  public final TextView countText;
  protected TrainingDetailsViewModel viewModel;

  protected TrainingBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button actionButton,
      RecyclerView list,
      TextView titleText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.list = list;
    this.titleText = titleText;
    this.countText = countText;
  }

  /**
   * The setter is named setTrainingItem but takes the same TrainingDetailsViewModel type as the
   * protected viewModel field; which field it fills is up to the implementing subclass.
   */
  public abstract void setTrainingItem(TrainingDetailsViewModel trainingItem);
}
