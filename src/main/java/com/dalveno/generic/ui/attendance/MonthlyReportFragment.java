/*
 * onCreateView inflates the binding and enables the options menu. onActivityCreated binds the
 * activity-scoped AttendanceFilter, so the header shows its range, and adds an
 * AttendanceListFragment child of the requested type once. That child observes the same filter for
 * its reload events. The filter menu item opens the dialog as a child of this fragment.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.AttendanceMonthlyReportFragmentBinding;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Attendance report reached from the report and pending menus with "TYPE" 2 (own), 3 (team) or 4
 * (team, waiting for approval). It shows the filter's date range above the list and opens
 * MonthlyReportFilterDialog from the filter menu item.
 */
public class MonthlyReportFragment extends Fragment {
    private AttendanceMonthlyReportFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_monthly_report_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setFilter(new ViewModelProvider(requireActivity()).get(AttendanceFilter.class));
        // After recreation, the child fragment manager restores the list child on its own. Adding
        // one only into an empty container prevents a second list.
        if (getChildFragmentManager().findFragmentById(R.id.attendance_list_container) == null) {
            // Missing arguments or a missing key default to type 2, the user's own report.
            int type = getArguments() != null ? getArguments().getInt("TYPE", 2) : 2;
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.attendance_list_container, AttendanceListFragment.newInstance(type))
                    .commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.attendance_report_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The dialog is shown in the child fragment manager under the tag "filter".
            MonthlyReportFilterDialog.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        }
        // Other items fall through to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }
}
