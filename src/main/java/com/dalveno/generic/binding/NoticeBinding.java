/*
 * Abstract binding that stores a notice details view model for a subclass to bind, and exposes the
 * image view passed in by that subclass as a public final field.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NoticeBinding extends ViewDataBinding {

    protected NoticeBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivImage) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
    }
    // variables
  protected com.dalveno.generic.ui.notice.NoticeDetailsViewModel notice;
  public abstract void setNotice(com.dalveno.generic.ui.notice.NoticeDetailsViewModel Notice);

    // views
    public final android.widget.ImageView ivImage;
}
