/*
 * Inflates the report screen and places a MenuFragment, built from the report menu list, into its
 * menu container as a child fragment.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalveno.generic.helper.ReportMenu;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;

public class ReportFragment extends Fragment {

  /**
   * A public no-argument constructor lets the framework recreate the fragment after a
   * configuration change or process restart.
   */
  public ReportFragment() {}

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_report, container, false);
    // Menu
    ArrayList reportMenu = (ArrayList) ReportMenu.getReportMenu(getContext());
    MenuFragment fragment = MenuFragment.newInstance(reportMenu);
    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    // Replace removes any menu fragment already in the container before adding the new one.
    fragmentTransaction.replace(R.id.menu_fragment_container, fragment);
    fragmentTransaction.commit();
    return root;
  }
}
