/*
 * Shows a searchable, filterable list of doctors and keeps it in step with the activity-scoped
 * filter shared with the details screen and the filter dialog. On first load onActivityCreated
 * seeds that filter from the TYPE argument, and DoctorListViewModel.applyFilter then chooses the
 * rows, which reach the adapter through the doctors LiveData. The filterApplied and statusChanged
 * flags in the shared model act as one-shot triggers that reapply the filter. A separate refresh
 * path, started by tapping the doctor count, clears the local doctor tables on an io thread, then
 * pulls pages from the server on the main thread and saves each through DoctorRepository until the
 * last one.
 */
package com.dalveno.generic.ui.doctor;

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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.binding.DoctorListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.DoctorList;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Its onResult2 handles only DoctorList replies from the refresh started by fetchDoctors; the view
 * model's own fetch uses a separate listener.
 */
public class DoctorListFragment extends Fragment implements ResultListener {
    private DoctorListViewModel viewModel;
    private DoctorListBinding binding;
    private Context context;
    private DoctorListAdapter adapter;
    /**
     * Taken from the application in initDatabase and used by the cache clear and by the repository
     * that saves fetched pages.
     */
    private AppDatabase database;
    /**
     * Created anew by each refresh and kept so that later pages can be requested from the same
     * task.
     */
    private DoctorList fetchTask;

    /**
     * Read from the TYPE argument in onCreateView: 4 seeds the waiting-for-approval filter, 1
     * skips showing the bottom navigation, and the adapter's mode is set from it.
     */
    private int doctorType = 0;
    private SharedFilterViewModel sharedViewModel;
    /**
     * Becomes true at the end of the first onActivityCreated and stays true for this fragment
     * instance, so later view recreations neither reseed nor directly reapply the filter.
     */
    private boolean loaded = false;
    /**
     * Guards the refresh: it is set when a fetch starts, cleared when a DoctorList reply arrives,
     * and set again while more pages follow, so a second tap during a refresh is ignored.
     */
    private boolean loading = false;
    /**
     * Handed to the adapter in onCreateView, so it takes effect only if setFilterListener is
     * called before the view is created.
     */
    private DoctorListDialogFragment.OnDoctorSelectedListener filterListener;

    private void observeDoctors(LiveData<List<DetailGroup>> data) {
        data.observe(getViewLifecycleOwner(), doctorList -> submitDoctors(doctorList));
    }

    private void observeStatusChanged(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), changed -> onStatusChanged(changed));
    }

    private void observeFilterApplied(LiveData<Boolean> filterApplied) {
        filterApplied.observe(getViewLifecycleOwner(), applied -> onFilterApplied(applied));
    }

    /**
     * fetches doctors from the server
     */
    @SuppressLint("CheckResult")
    private void fetchDoctors() {
        if (loading) return;
        loading = true;
        // Page -1 and 100 records per page are set up front, but no request is sent until the
        // cache clear finishes.
        fetchTask = new DoctorList(context, this);
        fetchTask.setPageNumber(-1);
        fetchTask.setRecordsPerPage(100);
        // clear the doctor cache first
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> clearDoctorCache(database));
    }

    private void reloadDoctors() {
        fetchDoctors();
    }

    private void applyApprovedFilter() {
        // Runs only before the first load; the chosen keyword decides the source in the view
        // model's applyFilter, where WAITING_FOR_APPROVAL goes to the server and APPROVED to the
        // local database.
        if (!loaded) {
            // doctor type 4 lists doctors waiting for approval
            String keyword = ApprovalStatus.APPROVED.getName();
            if (doctorType == 4) {
                keyword = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }
            OrderFilter filter = new OrderFilter();
            filter.setKeyword(keyword);
            sharedViewModel.setFilter(filter);
        }
    }

    private void setupListeners() {
        // Tapping the doctor count is the only trigger for a full server refresh.
        binding.doctorCount.setOnClickListener(v -> onRetryClick(v));
    }

    private void initDatabase() {
        database = ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
    }

    private void clearDoctorCache(AppDatabase database) {
        database.doctorDao().deleteAll();
        database.doctorChamberDao().deleteAll();
        database.doctorCategoryDao().deleteAll();
        database.doctorSubSegmentDao().deleteAll();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> resetAndFetch());
    }

    private void onRetryClick(View view) {
        reloadDoctors();
    }

    private void submitDoctors(List<DetailGroup> doctorList) {
        // Null lists and emissions arriving before the adapter exists are dropped; a later
        // emission fills the adapter.
        if (doctorList == null || adapter == null) return;
        adapter.setAllItems(doctorList);
    }

    /**
     * statusChanged is a one-shot trigger: the shared filter is reapplied, then the flag is
     * reset so the same request is not handled twice.
     */
    private void onStatusChanged(Boolean changed) {
        if (changed) {
            viewModel.applyFilter(context, sharedViewModel.getFilter());
            sharedViewModel.setStatusChanged(false);
        }
    }

    /**
     * filterApplied works the same way: on true the filter is applied, then the flag is
     * cleared.
     */
    private void onFilterApplied(Boolean applied) {
        if (applied) {
            viewModel.applyFilter(context, sharedViewModel.getFilter());
            sharedViewModel.setFilterApplied(false);
        }
    }

    /**
     * goes to the add doctor menu
     */
    private void openAddDoctor() {
        Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_doctor_manage);
    }

    /**
     * Stores the type under TYPE, the key onCreateView reads into doctorType.
     */
    public static DoctorListFragment newInstance(int type) {
        DoctorListFragment fragment = new DoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetAndFetch() {
        // Advances the task to its next page and requests it; used both for the first page after
        // the cache clear and for each further page from onResult2.
        fetchTask.nextPage();
        fetchTask.onLoadMore();
    }

    void filterDoctors(String searchQuery) {
        if (adapter != null) {
            // Filters the adapter's current items only; the shared filter and the database query
            // are left unchanged.
            adapter.getFilter().filter(searchQuery);
        }
    }

    /**
     * shows the filter dialog
     */
    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Create and show the dialog.
        DialogFragment newFragment = DoctorFilterDialog.newInstance();
        // Shown through the child fragment manager under the tag filter.
        newFragment.show(ft, "filter");
    }

    /**
     * observe live data from the view models
     */
    private void observeViewModel() {
        observeDoctors(viewModel.getDoctors());
        observeFilterApplied(sharedViewModel.getFilterApplied());
        observeStatusChanged(sharedViewModel.getStatusChanged());
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), DoctorList.eventId)) {
            // Cleared as soon as any DoctorList reply arrives, so a failed reply or the last page
            // ends the refresh.
            loading = false;
            try {
                // An EmptyResult goes to the catch like a failed cast, so loading stays false and
                // no page is saved.
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DoctorListResponseData responseData = (DoctorListResponseData) result.getValue();
                if (responseData != null) {
                    List<DoctorDTO> doctorDTOList = responseData.getContent();
                    DoctorRepository repository = DoctorRepository.getInstance(database);
                    repository.saveDoctors(doctorDTOList);
                    // Another page is requested only when the response marks this one as not last,
                    // and loading is set again so a tap cannot start a parallel refresh meanwhile.
                    if (CommonUtils.isFalse(responseData.getLast())) {
                        loading = true;
                        resetAndFetch();
                    }
                }
            } catch (Exception ex) {
                loading = false;
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment rather than the activity, so its list query is not shared with
        // other screens.
        viewModel = new ViewModelProvider(this).get(DoctorListViewModel.class);
        binding.setDoctorViewModel(viewModel);
        // share the filter model instance from activity level
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        // After a restore with a filter already in the shared model the seed is skipped, keeping
        // that filter; applyApprovedFilter also does nothing once loaded is true.
        if (savedInstanceState == null || sharedViewModel.getFilter() == null) applyApprovedFilter();
        initDatabase();
        setupListeners();
        observeViewModel();
        // Applied directly only on the first load; afterwards the list changes through the
        // filterApplied and statusChanged observers.
        if (!loaded) viewModel.applyFilter(context, sharedViewModel.getFilter());
        loaded = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // While typing nothing is filtered until the query becomes empty, which resets the
                // list; a submitted query applies the filter, and returning false keeps the
                // SearchView's default handling.
                if (query.isEmpty()) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Requested before inflation so that onCreateOptionsMenu and onPrepareOptionsMenu run for
        // this fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // get the doctor type from the arguments, defaulting to 0
        doctorType = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An absent TYPE leaves doctorType at 0.
            doctorType = bundle.getInt("TYPE", 0);
        }
        //set the item view decoration
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView.ItemDecoration itemDecoration = new
                DividerItemDecoration(context, layoutManager.getOrientation());
        // initialize recycler view
        binding.doctorList.setHasFixedSize(true);
        binding.doctorList.setLayoutManager(layoutManager);
        binding.doctorList.addItemDecoration(itemDecoration);
        // initialize adapter for recycler view
        adapter = new DoctorListAdapter(context);
        // A new adapter is made with each view, so the mode and listener are reapplied each time,
        // and items arrive later from the doctors observer.
        adapter.setMode(doctorType);
        adapter.setListener(filterListener);
        // set the adapter for recycler view
        binding.doctorList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_add:
                openAddDoctor();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        // Unhandled items return false so other handlers can consume them.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // hide the add action without permission to create doctors
        if (!PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR)) {
            // findItem returns null when the menu lacks the item, hence the check before hiding
            // it.
            MenuItem item = menu.findItem(R.id.action_add);
            if (item != null) item.setVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // For type 1 the bottom navigation is not shown here.
        if (doctorType != 1) {
            // enable bottom navigation
            HomeActivity homeActivity = (HomeActivity) requireActivity();
            homeActivity.showBottomNav();
        }
    }

    public void setFilterListener(DoctorListDialogFragment.OnDoctorSelectedListener listener) {
        this.filterListener = listener;
    }
}
