/*
 * Lists payments in a RecyclerView, with a search field that filters the adapter locally and a
 * menu item that opens a filter dialog. The list type and optional chemist id come from the
 * arguments. The current RangeFilter lives in an activity-scoped PaymentDialogViewModel, whose
 * filterApplied and paymentChanged flags each trigger a reload and are then cleared. A reload
 * clears this fragment's view model and runs a PaymentListLoader built from the type, chemist id
 * and filter. Its response reaches onResult2 and goes to the view model, whose payments LiveData
 * refills the adapter. The initialized flag limits the default filter and the first fetch to the
 * first view this instance creates.
 */
package com.dalveno.generic.ui.payment;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.bindable.RangeFilter;
import com.dalveno.generic.binding.PaymentListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.payment.PaymentListLoader;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.response.PaymentListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class PaymentListFragment extends Fragment implements ResultListener {
    private PaymentListViewModel viewModel;
    private PaymentDialogViewModel sharedViewModel;
    private Context context;
    private PaymentListBinding binding;

    // argument key
    private static final String KEY_TYPE = "TYPE";

    // list types
    private static final int TYPE_CHEMIST = 1;
    /**
     * With this type the default filter's keyword is the waiting-for-approval status; any other
     * type gets no keyword.
     */
    private static final int TYPE_MANAGE_PAYMENTS = 5;

    /**
     * Read only when the type is TYPE_CHEMIST.
     */
    private static final String KEY_CHEMIST_ID = "CHEMIST_ID";
    private PaymentListAdapter adapter;
    /**
     * 0 when the argument is absent; passed to the loader as its user type.
     */
    private int filterType;
    /**
     * Stays null unless the type is TYPE_CHEMIST and the bundle holds the key, and is handed to
     * the loader either way.
     */
    private Long chemistId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is never invoked, so search and filter would not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.payment_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Typing does not filter. The list is refiltered with the empty query only when
                // the field becomes empty, which restores it after a cleared search; text is
                // applied only on submit.
                if (adapter != null && query.isEmpty()) {
                    adapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView's own handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    private void showFilterDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PaymentFilterDialogFragment fragment = PaymentFilterDialogFragment.newInstance();
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        fragment.show(transaction, "filter");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentListViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentDialogViewModel.class);
        readArguments();
        // A default filter is applied on a fresh start or when the shared model has none, but
        // applyDefaultFilter itself does nothing once initialized is true, so a recreated view
        // keeps the user's filter.
        if (savedInstanceState == null || sharedViewModel.getSelectedOption() == null) applyDefaultFilter();
        setupRecyclerView();
        // Fetches only for the first view; when the view is recreated the fragment-scoped view
        // model still holds the list, and the observer below delivers it to the new adapter.
        if (!initialized) {
            reloadList();
        }
        observeViewModels();
        // Set last, so the checks above see the value from before this call.
        initialized = true;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            filterType = bundle.getInt(KEY_TYPE, 0);
            if (filterType == TYPE_CHEMIST) {
                if (bundle.containsKey(KEY_CHEMIST_ID)) {
                    chemistId = bundle.getLong(KEY_CHEMIST_ID);
                }
            }
        }
    }

    private void applyDefaultFilter(){
        if(!initialized){
            // Example: type 5 gives the waiting-for-approval keyword, while type 1 gives a null
            // keyword. Both dates are the current moment, so the default range covers today only.
            String status =
                    filterType== TYPE_MANAGE_PAYMENTS ? ApprovalStatus.WAITING_FOR_APPROVAL.getName() : null;
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            RangeFilter rangeFilter = new RangeFilter();
            rangeFilter.setKeyword(status);
            rangeFilter.setStartDate(startDate);
            rangeFilter.setEndDate(endDate);

            sharedViewModel.setSelectedOption(rangeFilter);
        }
    }

    private void observeViewModels() {
        observeList(viewModel.getPayments());
        observeFilterApplied(sharedViewModel.getFilterApplied());
        observePaymentChanged(sharedViewModel.getPaymentChanged());
    }

    private void observeList(LiveData<List<PaymentDTO>> list) {
        list.observe(getViewLifecycleOwner(), this::updateAdapter);
    }

    private void updateAdapter(List<PaymentDTO> list) {
        // Guards against updates arriving before setupRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.setAllItems(list);
        }
    }

    private void observePaymentChanged(LiveData<Boolean> paymentChanged) {
        paymentChanged.observe(getViewLifecycleOwner(), this::onPaymentChanged);
    }

    private void observeFilterApplied(LiveData<Boolean> filterApplied) {
        filterApplied.observe(getViewLifecycleOwner(), this::onFilterApplied);
    }

    private void onFilterApplied(Boolean filterApplied) {
        // The flag is reset after reloading so it acts as a one-time event; left true, it would
        // trigger another reload whenever the observer is attached again.
        if (filterApplied) {
            reloadList();
            sharedViewModel.setFilterApplied(false);
        }
    }

    /**
     * Same one-time reset as for filterApplied, for changes reported by the details screen.
     */
    private void onPaymentChanged(Boolean paymentChanged) {
        if (paymentChanged) {
            reloadList();
            sharedViewModel.setPaymentChanged(false);
        }
    }

    private void setupRecyclerView() {
        // Set up recycler view
        LinearLayoutManager addressListLayoutManager =
                new LinearLayoutManager(context);
        addressListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration addressListDividerItemDecoration =
                new DividerItemDecoration(
                        context,
                        addressListLayoutManager.getOrientation());
        binding.rvPaymentList.setLayoutManager(addressListLayoutManager);
        binding.rvPaymentList.addItemDecoration(addressListDividerItemDecoration);
        // A new adapter is built for each view, and the list observer then fills it from the view
        // model.
        adapter = new PaymentListAdapter(context);
        binding.rvPaymentList.setAdapter(adapter);
    }

    private void reloadList() {
        // Clears the held data before the loader runs, so the next response starts from an empty
        // state rather than adding to the old list.
        viewModel.clearData();
        fetchList();
    }

    /**
     * An instance field, so it survives view recreation while the fragment object lives.
     */
    private boolean initialized = false;

    private void fetchList() {
        PaymentListLoader listLoader = new PaymentListLoader(context, this);
        listLoader.setUserType(filterType);
        listLoader.setChemistId(chemistId);
        // The filter is read at fetch time, so each reload uses the latest selection in the shared
        // model.
        listLoader.setFilter(sharedViewModel.getSelectedOption());
        listLoader.onLoadMore();
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), PaymentListLoader.tag)) {
            try {
                // An EmptyResult is sent to the catch and only logged, leaving the current list
                // unchanged.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Only PaymentListResponseData is passed on; any other value is ignored without
                // logging.
                if (result.getValue() instanceof PaymentListResponseData) {
                    PaymentListResponseData responseData = (PaymentListResponseData) result.getValue();
                    viewModel.setResponse(responseData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
