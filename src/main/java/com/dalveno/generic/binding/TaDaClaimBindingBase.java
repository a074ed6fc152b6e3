package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.taDa.TaDaClaimHandler;
import com.dalveno.generic.ui.taDa.TaDaListener;

/**
 * Base with one container. setViewModel takes a TaDaClaimHandler and setListener a TaDaListener;
 * the fields viewModel and listener have those types.
 */
public abstract class TaDaClaimBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected TaDaClaimHandler viewModel;

  protected TaDaListener listener;

  protected TaDaClaimBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable TaDaClaimHandler viewModel);

  public abstract void setListener(@Nullable TaDaListener viewModel);
}
