/*
 * Inflates the saved information screen and places a menu, built from MainMenuBuilder's items,
 * into a child container.
 */
package com.dalveno.generic.ui.saved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.helper.MainMenuBuilder;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;

public class SavedInfoFragment extends Fragment {

  private Context context;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    SavedInfoViewModel viewModel = ViewModelProviders.of(this).get(SavedInfoViewModel.class);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.saved_info_fragment, container, false);
    // menu fragment
    ArrayList menuItemList = (ArrayList) MainMenuBuilder.buildMenuItems(context);
    MenuFragment menuFragment = MenuFragment.newInstance(menuItemList);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // replace removes any fragment already in menu_fragment_container before adding this one, so
    // only one menu fragment sits there.
    transaction.replace(R.id.menu_fragment_container, menuFragment);
    transaction.commit();
    return view;
  }
}
