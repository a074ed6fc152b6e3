/*
 * Wraps a layout whose root view is itself a FragmentContainerView: inflate builds the layout and
 * passes it to bind, which casts the root and keeps it for getRoot.
 */
package com.dalveno.generic.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.seliconPlus.rangs.R;

public final class FieldForceLastLocationBinding {

  @NonNull private final FragmentContainerView rootView;

  private FieldForceLastLocationBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView map) {
    this.rootView = rootView;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldForceLastLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so attachToParent true needs a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.field_force_last_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldForceLastLocationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView makes this cast throw ClassCastException.
    FragmentContainerView map = (FragmentContainerView) rootView;

    return new FieldForceLastLocationBinding((FragmentContainerView) rootView, map);
  }
}
