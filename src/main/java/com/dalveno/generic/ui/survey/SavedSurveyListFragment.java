/*
 * Lists saved survey records and lets the user search them. onActivityCreated gets the view model,
 * clears the activity-wide form-finished flag, reads the "survey_for" argument, builds the
 * RecyclerView and adapter, and then observes the saved records, handing every emission to the
 * adapter. The search action filters inside the adapter and leaves the view model alone. All of
 * this relies on onCreateView having set binding first.
 */
package com.dalveno.generic.ui.survey;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SurveyListBinding;
import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SavedSurveyListFragment extends Fragment {
    private Context context;
    private SurveyListBinding binding;
    private SavedSurveyListViewModel viewModel;
    private SavedSurveyAdapter adapter;

    /**
     * Applied only when arguments exist, and a missing "survey_for" key gives 0; it must run after
     * viewModel is assigned.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("survey_for", 0);
            viewModel.setFilterType(type);
        }
    }

    /**
     * A vertical list with a divider between rows; each call creates a new adapter and sets it on
     * the list.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                linearLayoutManager.getOrientation()
        );
        binding.list.setLayoutManager(linearLayoutManager);
        binding.list.addItemDecoration(dividerItemDecoration);
        adapter = new SavedSurveyAdapter(context);
        binding.list.setAdapter(adapter);
    }

    private void setupAdapter() {
        setupRecyclerView();
    }

    private void observeSurveys() {
        observeList(viewModel.getSavedSurveys());
    }

    /**
     * Observing with the view lifecycle owner drops the observer when the view is destroyed, and
     * the next onActivityCreated adds it again.
     */
    private void observeList(LiveData<List<SyncedRecord>> input) {
        input.observe(getViewLifecycleOwner(), new Observer<List<SyncedRecord>>() {
            @Override
            public void onChanged(List<SyncedRecord> dtos) {
                updateList(dtos);
            }
        });
    }

    private void updateList(List<SyncedRecord> dtos) {
        // Skips updates that arrive while there is no adapter yet.
        if (adapter != null) adapter.setAllItems(dtos);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this fragment, so its data outlives
        // configuration changes but not the fragment. setSurvey exposes it to the layout.
        viewModel = new ViewModelProvider(this).get(SavedSurveyListViewModel.class);
        binding.setSurvey(viewModel);
        // A flag left by a form saved from another screen would close the details a draft opens.
        new ViewModelProvider(requireActivity()).get(SurveyViewModel.class).setFormFinished(false);
        // Arguments are read before the observer is attached, and the adapter is built before it
        // too, so the first delivered list has somewhere to go.
        readArguments();
        setupAdapter();
        observeSurveys();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.saved_survey_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // onQueryTextSubmit() applies the query to the adapter filter; onQueryTextChange() resets it on an empty text. Returning
            // false leaves the SearchView's default handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-empty text while typing does nothing, so the results of the last submitted
                // query stay until the next submit or until the box is cleared, as when "abc" is
                // erased and the empty query is sent.
                if (adapter != null && newText.isEmpty()) adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (SurveyListBinding) DataBindingUtil.inflate(inflater, R.layout.saved_survey_list_fragment, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this, onCreateOptionsMenu is not called and the search listener is never
        // attached.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The host must be HomeActivity; the bottom navigation is shown again each time this
        // screen resumes.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
