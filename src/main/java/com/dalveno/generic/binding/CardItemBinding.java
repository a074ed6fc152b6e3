/*
 * Binds a title and an image URL onto a card with a title, a subtitle and an imageView. A dirty
 * bit mask lets each pass touch only what changed. Each setter stores its value, sets a bit,
 * notifies and requests a rebind. executeBindings snapshots and clears the mask, then sets the
 * title text under 0x5 and both visibilities under 0x6.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;

/**
 * Dirty bits: 1 is title, 2 is imageUrl, 4 is a full rebind. Slots: 0 is the card root, 1 the
 * title, 2 the subtitle, 3 the imageView.
 */
public class CardItemBinding extends ImageTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final CardView mRoot;
  private final TextView mTitle;
  private final TextView mSubtitle;
  /**
   * Every bit is set until the constructor's call to invalidateAll narrows it to 4.
   */
  private long mDirtyFlags = -1L;

  public CardItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills four slots, in the order given in the class comment.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (ImageView) bindings[3]);
    // Clearing the tags releases the markers mapBindings used to find the views.
    imageView.setTag(null);
    mRoot = (CardView) bindings[0];
    mRoot.setTag(null);
    mTitle = (TextView) bindings[1];
    mTitle.setTag(null);
    mSubtitle = (TextView) bindings[2];
    mSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      // Bit 4 falls inside both 0x5 and 0x6, so a full rebind runs both groups.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than these two returns false and changes nothing. A value that is not a String
    // throws ClassCastException.
    if (63 == variableId) {
      setTitle((String) variable);
    } else if (66 == variableId) {
      setImageUrl((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized (this) {
      // OR keeps any pending imageUrl bit, so a title and a URL set before one frame are both
      // bound.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock so that a setter running concurrently keeps its bit for
    // the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = this.title;
    String imageUrl = this.imageUrl;
    String androidXDatabindingViewDataBindingSafeUnboxTitle = null;
    // These defaults matter only if 0x6 is clear, and then the visibility block that would read
    // them is skipped too.
    boolean imageUrlGetterIsImageView0 = false;
    boolean imageUrlGetterIsImagesVisible1 = false;

    // 0x5 means the title changed or a full rebind; 0x6 means the imageView URL changed or a full
    // rebind.
    if ((dirtyFlags & 0x5L) != 0) {
      androidXDatabindingViewDataBindingSafeUnboxTitle = title;
    }

    if ((dirtyFlags & 0x6L) != 0) {

      // Both visibilities depend only on imageUrl: the imageView follows isImageShown and the subtitle
      // follows isTextShown. A new title never changes either.
      imageUrlGetterIsImagesVisible1 = CommonUtils.isBlank(imageUrl);

      imageUrlGetterIsImageView0 = CommonUtils.hasText(imageUrl);
    }
    // For example, setImageUrl alone leaves 0x2: hasText sets the imageView's visibility and
    // isBlank sets the subtitle's, while the title is untouched. mSubtitle gets only visibility
    // here, never text.
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapters.setVisibleIf(this.imageView, imageUrlGetterIsImageView0);
      ViewBindingAdapters.setVisibleIf(this.mSubtitle, imageUrlGetterIsImagesVisible1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mTitle, androidXDatabindingViewDataBindingSafeUnboxTitle);
    }
  }
}
