/*
 * Shows the chemist list and keeps it in step with the server. The list comes from
 * ChemistListViewModel.getChemistList through the adapter. Filters live in an activity-scoped
 * ChemistFilterSharedViewModel, whose applied and cleared flags make the fragment call applyFilter
 * and then reset the flag. A sync starts from a click on the count view: it creates a
 * ChemistListTask, wipes four chemist tables on an IO thread, and then requests pages on the main
 * thread. onResult2 stores each page through ChemistRepository and asks for the next until the
 * response marks the last one. The loading flag blocks a second sync while one is running.
 */
package com.dalveno.generic.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.bindable.ProductFilter;
import com.dalveno.generic.binding.CustomerListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.task.ChemistListTask;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.chemist.ChemistFilterSharedViewModel;
import com.dalveno.generic.ui.chemist.ChemistListFilterDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChemistListFragment extends Fragment implements ResultListener {
    private ChemistListViewModel viewModel;
    private CustomerListBinding binding;
    private ChemistFilterSharedViewModel sharedViewModel;

    private ChemistListAdapter adapter;

    private Context context;
    private AppDatabase database;


    private ChemistListTask presenter;



    /**
     * Becomes true at the end of the first onActivityCreated and stays true for this fragment
     * instance, so a recreated view skips the default status filter and the first applyFilter.
     */
    private boolean initialized = false;

    /**
     * True from the start of a sync until onResult2 handles a result with the task's code that
     * asks for no further page, or fails.
     */
    private boolean loading = false;

    private void observeReload(LiveData<Boolean> requestLiveData) {
        requestLiveData.observe(getViewLifecycleOwner(), this::onSyncRequested);
    }

    @SuppressLint("CheckResult")
    private void fetchChemists() {
        // A second click during a sync returns here, so the tables are not wiped while pages are
        // still arriving.
        if (loading) return;
        loading = true;
        // A new task is made for each sync with page number -1; resetPagination calls nextPage
        // before each onLoadMore.
        this.presenter = new ChemistListTask(context, this);
        presenter.setPageNumber(-1);
        presenter.setRecordsPerPage(100);
        // Runs clearLocalData on an IO thread because Room rejects database work on the main
        // thread by default.
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(this::clearLocalData);
    }

    private void refresh(){
        fetchChemists();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //CHECKSTYLE:OFF
            int type = bundle.getInt("TYPE", 0);
            // Stores the TYPE argument (0 when missing) as the view model's page number, which
            // applyStatusFilter reads next.
            viewModel.setPageNumber(type);
            //CHECKSTYLE:ON
        }
    }

    private void applyStatusFilter() {
        //CHECKSTYLE:OFF
        if (!initialized) {
            // set filter option
            String keyword = ApprovalStatus.APPROVED.getName();
            // Example: TYPE 3 gives the WAITING_FOR_APPROVAL keyword; any other value, including a
            // missing argument (0), keeps APPROVED.
            if (viewModel.getPageNumber() == 3) {
                keyword = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }
            ProductFilter filter = new ProductFilter();
            filter.setKeyword(keyword);
            sharedViewModel.setFilter(filter);
        }
        //CHECKSTYLE:ON
    }

    private void setupClicks() {
        // A click on the count view starts a full sync rather than a navigation.
        binding.customerCount.setOnClickListener(this::onAddClick);
    }

    private void initDatabase() {
        this.database = ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
    }

    // clears the cached chemist tables, then starts loading from the first page on the main thread
    private void clearLocalData(AppDatabase db) {
        db.chemistDao().deleteAll();
        db.chemistMarketDao().deleteAll();
        db.chemistProductLineDao().deleteAll();
        db.chemistDocumentDao().deleteAll();
        // The deletes finish before the first page is requested, so fetched pages land in empty
        // tables; posting moves the task calls back to the main thread.
        new Handler(Looper.getMainLooper()).post(this::resetPagination);
    }

    private void onAddClick(View view) {
        refresh();
    }

    private void updateList(List<ChemistEntity> chemists) {
        // A null list, or a list that arrives before the adapter exists, is ignored.
        if (chemists != null && adapter != null) {
            adapter.setChemists(chemists);
        }
    }

    private void onReloadRequested(Boolean apply) {
        // Reapplies the shared filter when the cleared flag turns true, then resets the flag so
        // the observer's next call sees false and does nothing.
        if (apply) {
            viewModel.applyFilter(context, sharedViewModel.getFilter());
            sharedViewModel.setCleared(false);
        }
    }

    private void onSyncRequested(Boolean apply) {
        // Same as onReloadRequested, but driven by the shared model's applied flag.
        if (apply) {
            viewModel.applyFilter(context, sharedViewModel.getFilter());
            sharedViewModel.setApplied(false);
        }
    }

    private void navigateToAdd() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chemist_manage);
    }

    private void resetPagination() {
        presenter.nextPage();
        presenter.onLoadMore();
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ChemistListFilterDialogFragment.newInstance().show(ft, "filter");
    }

    private void observeViewModel() {
        // All three observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and added again with the next one.
        observeChemists(viewModel.getChemistList());
        observeReload(sharedViewModel.getApplied());
        observeReloadFlag(sharedViewModel.getCleared());
    }

    private void observeChemists(LiveData<List<ChemistEntity>> chemistsLiveData) {
        chemistsLiveData.observe(getViewLifecycleOwner(), this::updateList);
    }

    private void observeReloadFlag(LiveData<Boolean> requestLiveData) {
        requestLiveData.observe(getViewLifecycleOwner(), this::onReloadRequested);
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        // Only results carrying ChemistListTask.requestKey are handled; any other result is
        // ignored.
        if (CommonUtils.isEqual(result.getCode(), ChemistListTask.requestKey)) {
            loading = false;
            try {
                // An EmptyResult is sent to the catch block, which clears loading and logs the
                // error, so the sync stops at that page.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                ChemistListResponseData response = (ChemistListResponseData) result.getValue();
                if (response != null) {
                    List<ChemistDTO> chemistDTOList = response.getContent();
                    ChemistRepository repository = ChemistRepository.getInstance(database);
                    // The page is inserted before the next one is requested.
                    repository.insertAll(chemistDTOList);
                    // The next page is asked for until the response marks the last page.
                    if (CommonUtils.isFalse(response.getLast())) {
                        // Set again because it was cleared above when the result arrived.
                        loading = true;
                        resetPagination();
                    }
                }
            } catch (Exception ex) {
                loading = false;
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ChemistListViewModel.class);
        binding.setCustomerViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ChemistFilterSharedViewModel.class);
        readArguments();
        // The default status filter is set on a first creation, or when the shared model lost its
        // filter; applyStatusFilter itself acts only while initialized is false.
        if (savedInstanceState == null || sharedViewModel.getFilter() == null) applyStatusFilter();
        // initDatabase runs before setupClicks, so a sync click always finds the database set.
        initDatabase();
        setupClicks();
        observeViewModel();
        if (!initialized) {
            // The first load uses whatever filter the shared model holds, including the default
            // status filter set just above.
            viewModel.applyFilter(context, sharedViewModel.getFilter());
        }
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here and used later for the adapter, the layout manager, permission checks and
        // the list task.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.chemist_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filters on submit; clearing the text resets the filter. Returning false lets
                // SearchView run its default submit action.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.customerList.setHasFixedSize(true);
        binding.customerList.setLayoutManager(layoutManager);
        binding.customerList.addItemDecoration(dividerItemDecoration);
        adapter = new ChemistListAdapter(context);
        binding.customerList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add:{
                navigateToAdd();
                return true;
            }
            case R.id.action_filter: {
                showFilterDialog();
                return true;
            }
            default:
                // Returning false lets the activity or other fragments handle items that are not
                // matched here.
                return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Without CREATE_CHEMIST the add item is hidden; nothing here makes it visible again, so
        // otherwise its visibility comes from the menu resource.
        if (!PermissionUtil.hasPermission(context, Permission.CREATE_CHEMIST)) {
            MenuItem addMenuItem = menu.findItem(R.id.action_add);
            if (addMenuItem != null) {
                addMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onResume() {
        // After the base call, the host is cast to HomeActivity to show the bottom bar, so any
        // other host activity throws ClassCastException.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
