/*
 * Base binding for one leave row. Its only variable is a UserLeaveDTO that subclasses assign
 * through setLeave.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserLeaveDTO;

public abstract class UserLeaveItemBinding extends ViewDataBinding {

  // variables
  protected UserLeaveDTO leave;

  protected UserLeaveItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setLeave(UserLeaveDTO leave);

}
