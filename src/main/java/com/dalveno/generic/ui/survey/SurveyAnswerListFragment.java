/*
 * Lists survey respondents, loaded through SurveyRespondentLister, and refreshes them when the
 * shared filter changes. Arguments fill the fragment-scoped SurveyRespondentViewModel with a page
 * index, a page size and at most one id. The activity-scoped SurveyRespondentFilterViewModel holds
 * the CategoryFilter and the filterApplied and statusChanged flags. A reload clears the
 * respondents and starts a new lister; its result comes back through onResult2 into the view
 * model, and the observed list then feeds the adapter. The loaded flag stops the default filter
 * and the first load from running again when only the view is re-created.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.CategoryFilter;
import com.dalveno.generic.binding.SurveyAnswerListFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.surveyrespondent.SurveyRespondentLister;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class SurveyAnswerListFragment extends Fragment implements ResultListener {

    private Context context;
    private SurveyAnswerListFragmentBindingBase binding;
    private SurveyRespondentViewModel viewModel;
    private SurveyRespondentFilterViewModel sharedViewModel;
    private SurveyRespondentAdapter adapter;
    /**
     * An instance field, so it outlives the view while the fragment instance is kept; it becomes
     * true at the end of the first onActivityCreated.
     */
    private boolean loaded = false;

    /**
     * "TYPE" goes into the page index and "survey_for" into the page size, both 0 when absent. An
     * id is read only for one matching pair of the two values. For example, survey_for 2 with TYPE
     * 6 reads "site_id" into setDoctorId, while survey_for 2 with any other TYPE reads no id.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("TYPE", 0);
            viewModel.setPageIndex(type);
            int requiredType = bundle.getInt("survey_for", 0);
            viewModel.setPageSize(requiredType);
            if (requiredType == 1) {
                if (type == 1) {
                    String arg = "CHEMIST_ID";
                    if (bundle.containsKey(arg)) {
                        // containsKey is checked first because getLong returns 0 for a missing
                        // key, which would otherwise be stored as an id.
                        Long chemistId = bundle.getLong(arg);
                        viewModel.setSurveyId(chemistId);
                    }
                }
            } else if (requiredType == 2) {
                if (type == 6) {
                    String arg = "site_id";
                    if (bundle.containsKey(arg)) {
                        Long arg_chemist_id = bundle.getLong(arg);
                        viewModel.setDoctorId(arg_chemist_id);
                    }
                }
            } else if (requiredType == 3) {
                if (type == 7) {
                    String arg = "DOCTOR_ID";
                    if (bundle.containsKey(arg)) {
                        Long arg_doctor_id = bundle.getLong(arg);
                        viewModel.setChemistId(arg_doctor_id);
                    }
                }
            } else if (requiredType == 4) {
                if (type == 8) {
                    String arg = "employee_id";
                    if (bundle.containsKey(arg)) {
                        Long arg_site_id = bundle.getLong(arg);
                        viewModel.setSiteId(arg_site_id);
                    }
                }
            }
        }
    }

    /**
     * Sets the default filter only before the first load. Page index 5 gets the
     * WAITING_FOR_APPROVAL name as its keyword and every other index gets null. Start and end
     * dates are both the current moment, since both calendars come from Calendar.getInstance().
     */
    private void requestAnswers() {
        if (!loaded) {
            String keyword = null;
            if(viewModel.getPageIndex() == 5) {
                keyword = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }
            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            CategoryFilter categoryFilter = new CategoryFilter();
            categoryFilter.setKeyword(keyword);
            categoryFilter.setStartDate(today);
            categoryFilter.setEndDate(yesterday);
            sharedViewModel.setFilter(categoryFilter);
        }
    }

    /**
     * Clearing first makes the rows of the new request replace the old ones rather than being
     * added to them.
     */
    private void reloadAnswers() {
        viewModel.clearRespondents();
        openAnswerRequest();
    }

    /**
     * The flag is cleared after reloading, so the value kept in the shared view model does not
     * trigger another reload when this observer is registered again on a new view.
     */
    private void onStatusChanged(Boolean input) {
        if (input) {
            reloadAnswers();
            sharedViewModel.setStatusChanged(false);
        }
    }

    private void onFilterApplied(Boolean input) {
        if (input) {
            reloadAnswers();
            sharedViewModel.setFilterApplied(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                linearLayoutManager.getOrientation()
        );
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new SurveyRespondentAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Each reload gets a new lister, set up from the view model's page index, page size and four
     * ids exactly as paired here, plus the current shared filter. onLoadMore starts the request,
     * and its result arrives in onResult2.
     */
    private void openAnswerRequest() {
        SurveyRespondentLister chemistLister = new SurveyRespondentLister(context,  this);
        chemistLister.setFilterMode(viewModel.getPageIndex());
        chemistLister.setRequiredType(viewModel.getPageSize());
        chemistLister.setChemistId(viewModel.getSurveyId());
        chemistLister.setSiteId(viewModel.getDoctorId());
        chemistLister.setDoctorId(viewModel.getChemistId());
        chemistLister.setEmployeeId(viewModel.getSiteId());
        chemistLister.setFilter(sharedViewModel.getFilter());
        chemistLister.onLoadMore();
    }

    /**
     * Shown through the child fragment manager under the tag "filter".
     */
    private void showFilterDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DialogFragment dialogFragment = SurveyAnswerFilterDialogFragment.newInstance();
        dialogFragment.show(ft, "filter");
    }

    /**
     * These observers use the view lifecycle owner, so they go away with the view and the next
     * onActivityCreated registers them again.
     */
    private void observeViewModel() {
        observeAnswers(viewModel.getRespondents());
        observeFilterApplied(sharedViewModel.getFilterApplied());
        observeStatusChanged(sharedViewModel.getStatusChanged());
    }

    private void observeStatusChanged(LiveData<Boolean> input) {
        input.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                onStatusChanged(flag);
            }
        });
    }

    private void observeFilterApplied(LiveData<Boolean> input) {
        input.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                onFilterApplied(flag);
            }
        });
    }

    private void observeAnswers(LiveData<List<SurveyRespondentDTO>> input) {
        input.observe(getViewLifecycleOwner(), new Observer<List<SurveyRespondentDTO>>() {
            @Override
            public void onChanged(List<SurveyRespondentDTO> dtos) {
                updateList(dtos);
            }
        });
    }

    private void updateList(List<SurveyRespondentDTO> dtos) {
        if (adapter != null) adapter.setAllItems(dtos);
    }

    /**
     * Handles only results carrying SurveyRespondentLister.requestId. An EmptyResult is thrown
     * into the catch so nothing reaches the view model, and a value that is not a List fails the
     * cast there too. A list goes to filterRespondents.
     */
    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), SurveyRespondentLister.requestId)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                List<SurveyRespondentDTO> dtos = (List<SurveyRespondentDTO>) result.getValue();
                viewModel.filterRespondents(dtos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * readArguments sets the page index that requestAnswers checks, the filter is set before
     * reloadAnswers builds a lister from it, and the adapter exists before the observers can
     * deliver rows.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SurveyRespondentViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyRespondentFilterViewModel.class);
        readArguments();
        // A fresh start, or a restore where the activity-scoped filter is missing, gets the
        // default filter; a restore that still has one keeps the user's choice. Either way,
        // requestAnswers does nothing once loaded is true.
        if (savedInstanceState == null || sharedViewModel.getFilter() == null) requestAnswers();
        setupRecyclerView();
        // The first load runs once per fragment instance; a re-created view shows the rows already
        // held in the view model when its observer is registered again.
        if (!loaded) reloadAnswers();
        observeViewModel();
        loaded = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.survey_answer_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null && newText.isEmpty()) adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (SurveyAnswerListFragmentBindingBase) DataBindingUtil.inflate(inflater, R.layout.survey_answer_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Other menu items return false so the activity or other fragments can handle them.
        if (id != R.id.action_filter) return false;
        showFilterDialog();
        return true;
    }
}
