/*
 * Lists saved prescriptions with a search box in the options menu. In onActivityCreated the
 * fragment creates its view model, builds the RecyclerView and adapter, then observes the saved
 * list, passing each emission to the adapter as the new full list. A submitted query filters the
 * adapter, and clearing the text restores everything. Typing without submitting does not filter.
 */
package com.dalveno.generic.ui.prescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.PrescriptionListBinding;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class PrescriptionSavedListFragment extends Fragment {

    private PrescriptionListBinding binding;
    private Context context;
    private PrescriptionSavedViewModel viewModel;
    private PrescriptionSavedAdapter adapter;

    /**
     * Emissions that arrive before the adapter exists are dropped.
     */
    private void submitList(List<Prescription> items) {
        if (adapter != null) {
            adapter.updateAllItems(items);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, linearLayoutManager.getOrientation());
        binding.prescriptionList.setLayoutManager(linearLayoutManager);
        binding.prescriptionList.addItemDecoration(dividerItemDecoration);
        adapter = new PrescriptionSavedAdapter(context);
        binding.prescriptionList.setAdapter(adapter);
    }

    /**
     * The fragment's view is the lifecycle owner here, so the observer is removed when the view
     * is destroyed.
     */
    private void observeList(LiveData<List<Prescription>> items) {
        items.observe(getViewLifecycleOwner(), this::submitList);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(PrescriptionSavedViewModel.class);
        binding.setPrescriptionViewModel(viewModel);
        // The adapter must exist before observing starts, or the first emission would be discarded
        // by submitList.
        setupRecyclerView();
        observeList(viewModel.getSavedPrescriptions());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.prescription_saved_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves SearchView to do its default submit handling.
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only an empty query is applied on each keystroke, so clearing the box restores
                // the full list.
                if (s.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_saved_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The host is then cast to HomeActivity to show the bottom navigation, which requires this
        // fragment to live in that activity.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
