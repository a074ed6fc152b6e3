/*
 * Inflates the pending screen and embeds a MenuFragment, built from the dashboard menu list, into
 * its menu container as a child fragment. A PendingViewModel scoped to this fragment is fetched
 * once the host activity exists.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.helper.DashboardMenuFactory;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;

public class PendingFragment extends Fragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without attaching, because the fragment framework adds the returned view to the
    // container itself.
    View v = inflater.inflate(R.layout.pending_fragment, container, false);
    // Menu
    ArrayList dashboardMenus =
        (ArrayList) DashboardMenuFactory.getDashboardMenus(getContext());
    MenuFragment fragment = MenuFragment.newInstance(dashboardMenus);
    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    // Replace removes any menu fragment already in the container, so building the view again does
    // not stack menus.
    fragmentTransaction.replace(R.id.menu_fragment_container, fragment);
    fragmentTransaction.commit();
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    PendingViewModel viewModel = ViewModelProviders.of(this).get(PendingViewModel.class);
  }
}
