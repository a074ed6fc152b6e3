/*
 * Shows a list of orders in a RecyclerView, loading them through an OrderListPresenter and keeping
 * them in an activity-scoped OrderListViewModel whose LiveData feeds the adapter. On first setup
 * it reads the list type and an optional chemist id from the arguments, puts a default filter in
 * the shared OrderSharedViewModel, and requests orders. Presenter results arrive in onResult and
 * are written to the list view model. Its observer then updates the adapter. Approve and cancel
 * flags in the shared view model cause a reset and reload, and each flag is then set back to
 * false. The menu offers a text search on the adapter and a filter dialog hosted as a child
 * fragment.
 */
package com.dalveno.generic.ui.order;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.OrderListBinding;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.order.OrderListPresenter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/**
 * Order list fragment
 */
public class OrderListFragment extends Fragment implements ResultListener {
    private Context context;
    /**
     * List type from the "TYPE" argument. 5 gives the default filter a waiting-for-approval
     * keyword, and 1 makes onActivityCreated read a chemist id.
     */
    private int type = 0;
    private Long chemistId;
    private OrderListBinding binding;
    /**
     * Set true at the end of onActivityCreated, so the default filter and the initial fetch run
     * only once for this fragment instance, even if its view is created again.
     */
    private boolean initialized = false;
    private OrderListAdapter adapter;
    private OrderListViewModel listViewModel;
    private OrderSharedViewModel sharedViewModel;

    /**
     * The keyword stays null for every type except 5. Start and end dates are both set to the
     * current moment.
     */
    private void applyDefaultFilter() {
        if (!initialized) {
            String keyword = null;
            if (type == 5) {
                keyword = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }

            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            CampaignFilter filter = new CampaignFilter();
            filter.setKeyword(keyword);
            filter.setStartDate(startDate);
            filter.setEndDate(endDate);
            sharedViewModel.setFilter(filter);
        }
    }

    /**
     * Resets the list view model before fetching. The approve and cancel handlers use this to
     * reload the list after a change.
     */
    private void refresh() {
        listViewModel.reset();
        fetchOrders();
    }

    private void updateOrders(List<OrderDTO> result) {
        if (adapter != null) adapter.setItems(result);
    }

    private void onApproveResult(Boolean result) {
        // Only true triggers a reload. Writing false back consumes the flag, so the latest value
        // LiveData delivers to a new observer does not reload again.
        if (result) {
            refresh();
            sharedViewModel.setApproveResult(false);
        }
    }

    /**
     * Same consume-once handling as the approve flag.
     */
    private void onCancelResult(Boolean result) {
        if (result) {
            refresh();
            sharedViewModel.setCancelResult(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL); //default vertical in LinerarLayoutManager
        // The divider uses the layout manager's orientation, so it follows the vertical list.
        DividerItemDecoration decoration = new DividerItemDecoration(
                context,
                mLayoutManager.getOrientation()
        );
        binding.orderList.setLayoutManager(mLayoutManager);
        binding.orderList.addItemDecoration(decoration);
        adapter = new OrderListAdapter(context);
        binding.orderList.setAdapter(adapter);
    }

    /**
     * Fetches the Orders
     */
    private void fetchOrders() {
        // A new presenter is built for each fetch with the current type, chemist id and shared
        // filter, and with this fragment as its listener. onLoadMore starts the request, and the
        // outcome comes back through onResult.
        OrderListPresenter presenter = new OrderListPresenter(context, this);
        presenter.setListType(type);
        presenter.setChemistId(chemistId);
        presenter.setFilter(sharedViewModel.getFilter());
        presenter.onLoadMore();
    }

    private void showFilterDialog() {
        // The child fragment manager scopes the dialog to this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        OrderListFilterDialogFragment fragment = OrderListFilterDialogFragment.newInstance();
        fragment.show(transaction, "filter");
    }

    //region - observers
    private void observeOrders(LiveData<List<OrderDTO>> source) {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        // onActivityCreated registers it again for each new view.
        source.observe(getViewLifecycleOwner(), this::updateOrders);
    }

    private void observeApprove(LiveData<Boolean> source) {
        source.observe(getViewLifecycleOwner(), this::onApproveResult);
    }

    private void observeCancel(LiveData<Boolean> source) {
        source.observe(getViewLifecycleOwner(), this::onCancelResult);
    }
    //endregion

    /**
     * Handles a result delivered by a presenter
     *
     * @param result result from the presenter
     */
    @Override
    public void onResult(Result result) {
        // Only results carrying OrderListPresenter.requestTag are handled. An EmptyResult is
        // turned into an exception so it lands in the catch and leaves the current list unchanged.
        // A value that is not a List throws ClassCastException, which the same catch handles.
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), OrderListPresenter.requestTag)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                List<OrderDTO> orders = (List<OrderDTO>) result.getValue();
                listViewModel.setOrders(orders);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TYPE defaults to 0. CHEMIST_ID is read only for type 1, and -1 marks it as absent. With
        // no CHEMIST_ID, getLong returns -1, which becomes null, so the presenter gets no chemist
        // id.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("TYPE", 0);
            if (type == 1) {
                chemistId = arguments.getLong("CHEMIST_ID", -1);
                if (chemistId == -1) chemistId = null;
            }
        }
        // Both view models are scoped to the activity, so they outlive this fragment's view and
        // are shared with other fragments of the same activity.
        listViewModel = new ViewModelProvider(requireActivity()).get(OrderListViewModel.class);
        binding.setOrderViewModel(listViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(OrderSharedViewModel.class);
        // A default filter is needed on a fresh start or when the shared filter is missing.
        // applyDefaultFilter itself still does nothing once initialized is true.
        if (savedInstanceState == null || sharedViewModel.getFilter() == null) applyDefaultFilter();
        setupRecyclerView();
        // The first fetch happens only once. Later reloads come from the approve and cancel
        // observers.
        if (!initialized) refresh();
        observeOrders(listViewModel.getOrders());
        observeCancel(sharedViewModel.getCancelResult());
        observeApprove(sharedViewModel.getApproveResult());
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Submitting a query filters the adapter. A text change only passes through when the field
        // becomes empty, so typing does not filter until submit, but clearing the field restores
        // the list. Returning false leaves the SearchView's default handling in place.
        inflater.inflate(R.menu.order_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null && (newText == null || newText.isEmpty())) adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_list_fragment, container, false);
        binding.setFragment(this);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The filter action opens the dialog and consumes the event. Other items return false
        // without calling super.
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}
