/*
 * Abstract base for a notice row. It keeps the title, date and body TextViews and a NoticeBoardDTO
 * field, and leaves setNoticeBoard, which decides how the notice reaches those views, to the
 * concrete binding.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.NoticeBoardDTO;

public abstract class NoticeListItemBindingBase extends ViewDataBinding {
  public final TextView bodyView;
  
  public final TextView dateView;
  
  public final TextView titleView;
  
  protected NoticeBoardDTO noticeBoard;
  
  protected NoticeListItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView dateView, TextView bodyView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.dateView = dateView;
    this.bodyView = bodyView;
  }
  
  public abstract void setNoticeBoard(NoticeBoardDTO noticeBoard);
}
