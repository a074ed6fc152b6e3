/*
 * Lists trainings of one type and lets the user search them. onActivityCreated creates the view
 * model, reads the type argument, sets up the list, starts observing and asks TrainingListLoader
 * for the trainings. The loader replies through onResult2, which puts the list into the view
 * model, and the observer hands it to the adapter. The search field in the options menu drives the
 * adapter's filter.
 */
package com.dalveno.generic.ui.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TrainingListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.training.TrainingListLoader;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class TrainingListFragment extends Fragment implements ResultListener {

    private TrainingListViewModel viewModel;
    private Context context;
    /**
     * Training type sent to the loader; 0 when there are no arguments or no TYPE entry.
     */
    private int type;
    private TrainingListBinding binding;

    private TrainingListAdapter adapter;

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("TYPE", 0);

        }
    }

    private void loadTrainings() {
        fetchTrainings();
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, mLayoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.addItemDecoration(dividerDecoration);
        adapter = new TrainingListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initView() {
        setupRecyclerView();
    }


    private void fetchTrainings() {
        // A new loader per call, reporting back to this fragment through onResult2.
        new TrainingListLoader(context, this).loadTrainingList(type);
    }


    private void observeTrainings() {
        observeTrainingList(viewModel.getTrainings());
    }

    private void observeTrainingList(LiveData<List<TrainingDTO>> data) {
        // Registered against the view lifecycle, so the list is pushed to the adapter only while
        // the view exists, and again each time the view model's list changes.
        data.observe(getViewLifecycleOwner(), trainings -> updateAdapter(trainings));

    }

    private void updateAdapter(List<TrainingDTO> trainings) {
        if (adapter != null) {
            adapter.setAllTrainings(trainings);
        }
    }


    // handling result
    @Override
    public void onResult2(Result result) {
        // Only replies tagged with TrainingListLoader.classTag are handled; an EmptyResult is
        // thrown into the catch and only printed, so the current list stays.
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), TrainingListLoader.classTag)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<TrainingDTO> missions = (List<TrainingDTO>) result.getValue();
                viewModel.setTrainings(missions);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // activity and fragment lifecycle

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TrainingListViewModel.class);
        binding.setTraining(viewModel);
        // The type must be read before loadTrainings, which sends it, and observing starts before
        // the load so the observer is already registered when the reply arrives.
        loadArguments();
        initView();
        observeTrainings();
        loadTrainings();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.training_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // Relies on the menu defining action_search with a SearchView as its action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // onQueryTextSubmit() applies the query to the adapter filter; onQueryTextChange() resets it on an empty text.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied field resets the filter; typed text is applied on submit, not on
                // each keystroke.
                if (adapter != null && newText.isEmpty()) {
                    adapter.getFilter().filter(newText);
                }
                // Returning false in both listeners leaves the SearchView's default handling in
                // place.
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.training_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Needed so onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }




}
