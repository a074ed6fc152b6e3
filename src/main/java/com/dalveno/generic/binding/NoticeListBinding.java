/*
 * Abstract binding base for a layout whose only exposed view is a RecyclerView. Subclasses
 * implement setNoticeListener to receive a NoticeListViewModel or null.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.notice.NoticeListViewModel;

public abstract class NoticeListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected NoticeListBinding(
      final Object _bindingComponent,
      final View _root,
      final int _localFieldCount,
      final RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setNoticeListener(@Nullable NoticeListViewModel noticeListener);
}
