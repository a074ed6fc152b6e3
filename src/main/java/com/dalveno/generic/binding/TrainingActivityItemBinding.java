/*
 * Binding for a list row that shows a TrainingActivityDTO. The activity's creation time string,
 * its comment and its creator's formatted title go to three text views, and the selected flag sets
 * the comment view's visibility. Setters mark dirty bits (0x1 selected, 0x2 activity, 0x4 full
 * invalidation) and request a rebind. executeBindings reads and clears the bits under the lock and
 * refreshes only the matching views.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds a training activity's creation time, comment and creator to a list item.
 */
public class TrainingActivityItemBinding extends TrainingActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The user ImageView is found by its id and placed in slot 4; slots 0 to 3 hold the root
    // layout and the three tagged text views.
    sViewsWithIds.put(R.id.iv_user, 4);
  }

  // views
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public TrainingActivityItemBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TrainingActivityItemBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (ImageView) bindings[4],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle.setTag(null);
    this.tvDate.setTag(null);
    this.tvStatus.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 42 needs a non-null Boolean, since it is unboxed for setSelected; id 67 takes a
    // TrainingActivityDTO or null; other ids return false.
    if (42 == variableId) {
      setSelected((Boolean) variable);
    } else if (67 == variableId) {
      setActivity((TrainingActivityDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  public void setActivity(@Nullable TrainingActivityDTO activity) {
    this.activity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean selected = this.selected;
    TrainingActivityDTO activity = this.activity;
    long dirtyFlagsValue = dirtyFlags & 0x5L;
    String stringUser = null;
    String stringFormatActivityDate = null;
    String stringFormatActivityStatus = null;
    // 0x6 is the activity bit or the invalidate bit. A null activity leaves the time, comment and
    // creator null, so the two plain text views receive null.
    if ((dirtyFlags & 0x6L) != 0) {
      String stringCreatedAt = null;
            UserDTO userDTOCreatedBy = null;
            String stringComment = null;
      if (activity != null) {
                // read activity.createdAt
        stringCreatedAt = activity.getCreatedAt();
        // read activity.comment
        stringComment = activity.getComment();
        // read activity.createdBy
        userDTOCreatedBy = activity.getCreatedBy();
      }
      // The creation time and comment pass through unchanged. The creator is then turned into text
      // by UserSession.formatUserTitle with the root view's context, and that method receives null
      // whenever activity is null.
      stringFormatActivityDate = stringCreatedAt;
      stringFormatActivityStatus = stringComment;
      // read UserSession.formatUserTitle(context, activity.createdBy)
        stringUser =
            UserSession.formatUserTitle(
                this.getRoot().getContext(), userDTOCreatedBy);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The creation time string reaches tvTitle through setTimeFromString, the comment goes to
      // tvDate, and the creator's title goes to tvStatus.
      ViewBindingAdapters.setTimeFromString(
          this.tvTitle, stringFormatActivityDate);
      ViewBindingAdapters.setRawText(this.tvDate, stringFormatActivityStatus);
      ViewBindingAdapters.setRawText(this.tvStatus, stringUser);
    }
    // 0x5 is the selected bit or the invalidate bit. Example: setSelected(false) alone sets 0x1,
    // so 0x1 & 0x6 is 0 and the texts stay, while 0x1 & 0x5 is 1 and tvDate's visibility is
    // updated from false.
    if (dirtyFlagsValue != 0) {
      ViewBindingAdapters.setVisibleIf(this.tvDate, selected);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The constructor ends with this call, so the first pass takes both the 0x6 and the 0x5
      // branches.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
