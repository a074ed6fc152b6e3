/*
 * Abstract binding for a training activity row; it stores an activity DTO and a selected flag for
 * a subclass to bind into the title, date and status text views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TrainingActivityBinding extends ViewDataBinding {

    /**
     * The image view argument is not stored; only the three text views become fields.
     */
    protected TrainingActivityBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imgView, android.widget.TextView tvTitle, android.widget.TextView tvDate, android.widget.TextView tvStatus) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
    }
    // variables
  protected boolean selected;
  public abstract void setSelected(boolean Selected);

  protected com.dalveno.generic.dto.TrainingActivityDTO activity;
  public abstract void setActivity(com.dalveno.generic.dto.TrainingActivityDTO Activity);

    // views
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvStatus;
}
