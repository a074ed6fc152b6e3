/*
 * Shows a dialog for picking a doctor. It hosts the doctor list as a child fragment, wires the
 * search box to that list's filter, and closes once a doctor is published through the
 * activity-scoped shared model. The picked doctor goes to the listener given to setListener, which
 * must be set before onActivityCreated because it is handed to the list there. The two header
 * buttons close the dialog, and another button navigates to the doctor management destination.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.DoctorSearchBinding;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.seliconPlus.rangs.R;

public class DoctorListDialogFragment extends DialogFragment {
    private DoctorCreateViewModel viewModel;
    private DoctorSearchBinding binding;
    private OnDoctorSelectedListener listener;
    private SharedDoctorViewModel sharedViewModel;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this dialog, so each new dialog instance gets a fresh model. It only feeds the
        // binding.
        viewModel = new ViewModelProvider(this).get(DoctorCreateViewModel.class);
        binding.setDoctorViewModel(viewModel);
        // Scoped to the activity, so a selection set from any fragment of the same activity
        // reaches this dialog.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedDoctorViewModel.class);
        DoctorListFragment doctorFragment = DoctorListFragment.newInstance(1);
        // The listener is read here once, so a listener set after this point never reaches the
        // list fragment.
        doctorFragment.setFilterListener(listener);

        // show the doctor list
        FragmentManager childFm = getChildFragmentManager();
        FragmentTransaction childFt = childFm.beginTransaction();
        // replace on the child manager places the list inside the dialog's own container.
        childFt.replace(R.id.fragment_container, doctorFragment);
        childFt.commit();

        // setup search view
        binding.searchView.onActionViewExpanded();
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doctorFragment.filterDoctors(query);
                // Returning false lets SearchView carry out its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty query filters on change. Typing filters nothing until submit,
                // while clearing the text resets the list at once.
                if (newText.isEmpty()) {
                    doctorFragment.filterDoctors(newText);
                }
                return false;
            }
        });

        // close when a doctor is selected
        observeSelection(sharedViewModel.getSelectedDoctor());

        // click listeners
        binding.dialogHeader.firstButton.setOnClickListener(this::onCancelClick);
        binding.dialogHeader.secondButton.setOnClickListener(this::onCloseClick);
        binding.loadingIcon.setOnClickListener(this::onManageClick);
    }

    private void onManageClick(View v) {
        navigateToManage();
    }

    private void navigateToManage() {
        // this uses the nav component
        NavController controller = Navigation.findNavController(
                requireActivity().findViewById(R.id.my_nav_host_fragment));
        // The dialog is not dismissed here before navigating.
        controller.navigate(R.id.dest_doctor_manage);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void observeSelection(LiveData<Outlet> selectedDoctor) {
        // The observer follows the view lifecycle, so it stops when the dialog's view is
        // destroyed.
        selectedDoctor.observe(getViewLifecycleOwner(), this::onDoctorSelected);
    }

    private void onDoctorSelected(Outlet doctor) {
        // A doctor without a region id is ignored, and the dialog stays open.
        if (listener != null && doctor != null && doctor.getRegionId() != null) {
            listener.onSelected(doctor);
            // Clearing the shared value stops a later dialog that observes the same
            // activity-scoped LiveData from receiving this doctor at once and closing.
            sharedViewModel.setSelectedDoctor(null);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_list_dialog_fragment,
                container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // requestFeature must run before content is added to the window, so it is called while
            // the view is still being created.
            if(window != null)
                window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public static DoctorListDialogFragment newInstance() {
        return new DoctorListDialogFragment();
    }

    public void setListener(OnDoctorSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDoctorSelectedListener {
        void onSelected(Outlet doctorEntity);
    }
}
