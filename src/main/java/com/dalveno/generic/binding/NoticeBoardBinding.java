/*
 * Binds a NoticeDetailsViewModel to a scrolling notice screen by observing the LiveData of
 * NoticeBoardDTO that the view model exposes. setNotice marks bit 2, invalidateAll marks bit 4,
 * and a new value from the observed LiveData marks bit 1 through onFieldChange. executeBindings
 * refreshes every view whenever any of the three bits is set. The LiveData sits in local field
 * slot 0 and is registered again on each pass, so replacing the view model moves the observation
 * to its current LiveData.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

public class NoticeBoardBinding extends NoticeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private final ScrollView scrollView;

  private final TextView titleView;

  private final TextView createdByView;

  private final TextView createdAtView;

  private final TextView announcementView;

  private long mDirtyFlags = -1L;

  public NoticeBoardBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // No views are found by id; all six slots come from layout tags, with slot 5 the image view
    // and slots 0 to 4 the scroll root and four text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private NoticeBoardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        );
    this.ivImage.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.createdByView = (TextView) bindings[2];
    this.createdByView.setTag(null);
    this.createdAtView = (TextView) bindings[3];
    this.createdAtView.setTag(null);
    this.announcementView = (TextView) bindings[4];
    this.announcementView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // A value that is not a NoticeDetailsViewModel fails the cast; null is accepted and leaves
    // every extracted value null on the next pass.
    if (67 == variableId) {
      setNotice((com.dalveno.generic.ui.notice.NoticeDetailsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotice(@Nullable com.dalveno.generic.ui.notice.NoticeDetailsViewModel Notice) {
    this.notice = Notice;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, matching the local field count of 1 passed to the
        // superclass.
        return onNoticeChanged((androidx.lifecycle.LiveData<com.dalveno.generic.dto.NoticeBoardDTO>) object, fieldId);
    }
    return false;
  }
  private boolean onNoticeChanged(androidx.lifecycle.LiveData<com.dalveno.generic.dto.NoticeBoardDTO> Notice, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Returning true reports the binding as dirty, so the base class schedules a rebind that
          // re-reads the LiveData value.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isImageLoading = false;
    com.dalveno.generic.ui.notice.NoticeDetailsViewModel Notice = this.notice;
    java.lang.String createdByViewable = null;
    com.dalveno.generic.dto.UserDTO NoticeCreatedBy = null;
    androidx.lifecycle.LiveData<com.dalveno.generic.dto.NoticeBoardDTO> NoticeNotice = null;
    java.lang.String NoticeAnnouncement = null;
    java.lang.String NoticeTitle = null;
    java.lang.String NoticeCreatedAt = null;
    java.lang.String NoticeImage = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (Notice != null) {
          // read Notice.notice
          NoticeNotice = Notice.getNotice();
        }
        // Registration runs even when the view model is null, so passing null stops observing the
        // previous LiveData.
        updateLiveDataRegistration(0, NoticeNotice);


        // A null view model, LiveData or current value leaves every field null, so the views are
        // written with nulls rather than keeping old text.
        if (NoticeNotice != null) {
          // read Notice.notice.getValue()
          com.dalveno.generic.dto.NoticeBoardDTO noticeNoticeValue = NoticeNotice.getValue();


          if (noticeNoticeValue != null) {
            // read Notice.notice.getValue().announcement
            NoticeAnnouncement = noticeNoticeValue.getAnnouncement();
            // read Notice.notice.getValue().createdBy
            NoticeCreatedBy = noticeNoticeValue.getCreatedBy();
            // read Notice.notice.getValue().createdAt
            NoticeCreatedAt = noticeNoticeValue.getCreatedAt();
            // read Notice.notice.getValue().image
            NoticeImage = noticeNoticeValue.getImage();
            // read Notice.notice.getValue().title
            NoticeTitle = noticeNoticeValue.getTitle();
          }
        }


        // read UserSession.formatUserTitle(getRoot().getContext(), Notice.notice.getValue().createdBy)
        createdByViewable = UserSession.formatUserTitle(getRoot().getContext(), NoticeCreatedBy);

        // The image view's visibility value is true only when the image string is non-empty per
        // CommonUtils.isNotEmpty; the image itself is not loaded here.
        isImageLoading = CommonUtils.isNotEmpty(NoticeImage);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewBindingAdapters.setVisibleIf(this.ivImage, isImageLoading);
      ViewBindingAdapters.setRawText(this.titleView, NoticeTitle);
            // The creator line joins the created_by_tv resource string as a prefix with the title
            // that formatUserTitle built, which is also called when no creator was read.
            ViewBindingAdapters.setPrefixedText(this.createdByView, this.createdByView.getResources().getString(R.string.created_by_tv), createdByViewable);

      ViewBindingAdapters.setTimeFromString(this.createdAtView, NoticeCreatedAt);
      ViewBindingAdapters.setRawText(this.announcementView, NoticeAnnouncement);
    }
  }

}
