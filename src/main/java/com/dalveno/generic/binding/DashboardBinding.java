/*
 * Concrete data binding for a dashboard layout. It pushes a DashboardViewModel's name, designation
 * and status LiveData into three text views and toggles the visibility of two views. Setters and
 * LiveData change callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears that mask under the lock, rereads just the inputs whose bits are set,
 * re-registers the observed LiveData and writes only the views those bits affect. Bits: 0x1 submit
 * result, 0x2 name, 0x4 designation, 0x8 status, 0x10 new model, 0x20 full refresh.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.dashboard.DashboardViewModel;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class DashboardBinding extends DashboardGridBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have ids but no binding expressions, mapped to their slots 5 to 7 in the 8-slot
   * bindings array; slot 0 is the root and slots 1 to 4 are the bound text views.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_profile, 5);
    sViewsWithIds.put(R.id.iv_user_profile, 6);
    sViewsWithIds.put(R.id.gridView, 7);
  }

  private final LinearLayout rootLayout;
  /**
   * Starting at -1 marks every bit; the constructor's invalidateAll then replaces it with 0x20.
   */
  private long dirtyFlags = -1L;

  public DashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DashboardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 is the number of observed LiveData slots, matching cases 0 to 3 in onFieldChange and
    // the slot numbers passed to updateLiveDataRegistration.
    super(bindingComponent, root, 4
        , (android.widget.GridView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to locate each view carrying an expression, for the
    // root and all four bound text views.
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.valueText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Every view-writing mask tested in executeBindings (0x31, 0x32, 0x34, 0x38) includes 0x20,
      // so a full invalidation rewrites every bound view.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 submit result, 1 name, 2
    // designation, 3 status. Only fieldId 0 (a whole-value change) sets a bit; an unknown slot or
    // any other fieldId returns false.
    switch (localFieldId) {
      case 0:
        return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeFirstText((LiveData<String>) object, fieldId);
      case 2:
        return onChangeSecondText((LiveData<String>) object, fieldId);
      case 3:
        return onChangeThirdText((LiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeIsLoading(LiveData<Boolean> IsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFirstText(LiveData<String> FirstText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondText(LiveData<String> SecondText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeThirdText(LiveData<String> ThirdText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 68 is the only variable id accepted; any other id returns false so the caller knows the
    // value was not used.
    if (68 == variableId) {
      setViewModel((DashboardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(DashboardViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x10 lies in every input mask, so a new model makes the next pass call each getter
      // again and move every observer to the new model's LiveData.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the mask under the lock means a change arriving mid-pass sets a fresh bit
    // and triggers another rebind instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DashboardViewModel viewModel = this.viewModel;
    boolean titleVisible = false;
    String viewModelFirstTextDisplay;
    boolean viewModelIsAttendancePermitted;
    String viewModelSecondTextDisplay;
    String viewModelThirdTextDisplay;

    if ((dirtyFlags & 0x3fL) != 0) {
      // 0x32 covers a name change, a new model or a full refresh. With a null model, null is
      // registered, which drops any observer on slot 1, and a null value goes to getDisplayText.
      if ((dirtyFlags & 0x32L) != 0) {
        LiveData<String> viewModelFirstText = null;
        if (viewModel != null) {
          viewModelFirstText = viewModel.getName();
        }
        updateLiveDataRegistration(1, viewModelFirstText);
        String viewModelFirstTextValue = viewModelFirstText != null ? viewModelFirstText.getValue() : null;
        viewModelFirstTextDisplay = DialogUtils.getDisplayText(getRoot().getContext(), viewModelFirstTextValue);
      } else {
        viewModelFirstTextDisplay = null;
      }
      // Attendance permission comes from a plain method, not LiveData, so it is reread only on
      // mask 0x31. This sets derived bits: 0x80 and 0x200 when permitted, 0x40 and 0x100 when not.
      // Only 0x80 and 0x200 are tested later.
      if ((dirtyFlags & 0x31L) != 0) {
        if (viewModel != null) {
          viewModelIsAttendancePermitted = viewModel.isAttendancePermitted();
        } else {
          viewModelIsAttendancePermitted = false;
        }
        if (viewModelIsAttendancePermitted) {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
        }
      } else {
        viewModelIsAttendancePermitted = false;
      }
      // 0x34 covers the designation through bit 0x4; the same null handling as the name applies.
      if ((dirtyFlags & 0x34L) != 0) {
        LiveData<String> viewModelSecondText = null;
        if (viewModel != null) {
          viewModelSecondText = viewModel.getDesignation();
        }
        updateLiveDataRegistration(2, viewModelSecondText);
        String viewModelSecondTextValue = viewModelSecondText != null ? viewModelSecondText.getValue() : null;
        viewModelSecondTextDisplay = DialogUtils.getDisplayText(getRoot().getContext(), viewModelSecondTextValue);
      } else {
        viewModelSecondTextDisplay = null;
      }
      // 0x38 covers the status through bit 0x8.
      if ((dirtyFlags & 0x38L) != 0) {
        LiveData<String> viewModelThirdText = null;
        if (viewModel != null) {
          viewModelThirdText = viewModel.getStatus();
        }
        updateLiveDataRegistration(3, viewModelThirdText);
        String viewModelThirdTextValue = viewModelThirdText != null ? viewModelThirdText.getValue() : null;
        viewModelThirdTextDisplay = DialogUtils.getDisplayText(getRoot().getContext(), viewModelThirdTextValue);
      } else {
        viewModelThirdTextDisplay = null;
      }
    } else {
      viewModelFirstTextDisplay = null;
      viewModelIsAttendancePermitted = false;
      viewModelSecondTextDisplay = null;
      viewModelThirdTextDisplay = null;
    }

    // The loading state is only observed while attendance is permitted
    boolean viewModelIsLoading;
    boolean viewModelNotLoading;
    if ((dirtyFlags & 0x280L) != 0) {
      LiveData<Boolean> viewModelIsLoadingData = null;
      if (viewModel != null) {
        viewModelIsLoadingData = viewModel.getSubmitResult();
      }
      updateLiveDataRegistration(0, viewModelIsLoadingData);
      // safeUnbox turns a null Boolean into false, so an unset result reads as not loading.
      // Example: permitted with value true gives loading true and notLoading false.
      viewModelIsLoading = safeUnbox(viewModelIsLoadingData != null ? viewModelIsLoadingData.getValue() : null);
      if ((dirtyFlags & 0x200L) != 0) {
        viewModelNotLoading = !viewModelIsLoading;
      } else {
        viewModelNotLoading = false;
      }
    } else {
      viewModelIsLoading = false;
      viewModelNotLoading = false;
    }

    // With attendance permitted, the title shows when loading is done and the value text while loading
    if ((dirtyFlags & 0x31L) != 0) {
      // When attendance is not permitted, both the value text's flag and titleVisible stay false,
      // so both views are hidden. Example: permitted with result false gives title visible and
      // value text hidden.
      if (!viewModelIsAttendancePermitted) {
        viewModelIsLoading = false;
      }
      if (viewModelIsAttendancePermitted) {
        titleVisible = viewModelNotLoading;
      }
    } else {
      viewModelIsLoading = false;
    }

    if ((dirtyFlags & 0x31L) != 0) {
      // Visibility is written only under mask 0x31, the same mask that recomputed the permission
      // above.
      ViewBindingAdapters.setVisibleIf(this.titleText, titleVisible);
      ViewBindingAdapters.setVisibleIf(this.valueText, viewModelIsLoading);
    }
    // The name goes to subtitleText, the status to valueText and the designation to footerText.
    // Each write sits under the same mask that computed its string.
    if ((dirtyFlags & 0x32L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, viewModelFirstTextDisplay);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      TextViewBindingAdapter.setText(this.valueText, viewModelThirdTextDisplay);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.footerText, viewModelSecondTextDisplay);
    }
  }
}
