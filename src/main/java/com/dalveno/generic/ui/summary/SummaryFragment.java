/*
 * Hosts a report menu. Once the view exists, it builds the menu items with ReportMenuBuilder and
 * places a MenuFragment showing them into menu_fragment_container through the child fragment
 * manager.
 */
package com.dalveno.generic.ui.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalveno.generic.helper.ReportMenuBuilder;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Raw types, because the result goes straight to MenuFragment.newInstance, which takes an
        // ArrayList; the cast throws if the builder returns another List type.
        List menuObjects = ReportMenuBuilder.buildReportMenu(getContext());
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) menuObjects);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace, not add, so a view created again swaps in a new MenuFragment and doesn't stack
        // a second one in the container. commit only schedules the change.
        transaction.replace(R.id.menu_fragment_container, menuFragment);
        transaction.commit();
    }

}
