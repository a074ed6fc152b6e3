/*
 * Abstract data-binding base composed of three included bindings (a date range, an approval status
 * and a filter top) plus a nullable LeaveFilterViewModel. The includes are fixed at construction,
 * while the view model arrives later through a subclass's setLeaveViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.leave.LeaveFilterViewModel;

public abstract class LeaveFilterBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final DateRangeBaseBinding layoutDate;
  @NonNull
  public final ApprovalStatusBindingBase layoutStatus;
  @NonNull
  public final FilterTopBinding layoutButtons;
  // variables
  @Nullable
  protected LeaveFilterViewModel leaveViewModel;

  protected LeaveFilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , DateRangeBaseBinding dateRange
    , ApprovalStatusBindingBase spinner
    , FilterTopBinding filterTop
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameters map by position: dateRange to layoutDate, spinner to layoutStatus and
    // filterTop to layoutButtons.
    this.layoutDate = dateRange;
    this.layoutStatus = spinner;
    this.layoutButtons = filterTop;
  }
  public abstract void setLeaveViewModel(@Nullable LeaveFilterViewModel leaveViewModel);
}
