/*
 * Shows order summaries in a tabbed pager. Per-chemist and per-product summary reports and two
 * order-list requests are all stored in the activity-scoped OrderSummaryViewModel. On first
 * creation it clears the view model and sets a default filter for approved orders dated now,
 * unless a saved filter survives. It then applies arguments that pick a tab and optionally a
 * chemist. initialize builds presenters from the current filter and starts every load once. The
 * chemist and product reports keep asking for the next page while a response is not marked last. A
 * true value from the view model's loading LiveData resets everything and loads again.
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.TabbedPagerBinding;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.order.OrderListPresenter;
import com.dalveno.generic.j.order.OrderSummaryByChemistPresenter;
import com.dalveno.generic.j.order.OrderSummaryByProductPresenter;
import com.dalveno.generic.response.OrderSummaryByChemistResponseData;
import com.dalveno.generic.response.OrderSummaryByProductResponseData;
import com.dalveno.generic.ui.pager.ViewPagerAdapter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class OrderSummaryFragment extends Fragment implements ResultListener {
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    private OrderSummaryViewModel summaryViewModel;
    private OrderSummaryByChemistPresenter chemistPresenter;
    private OrderSummaryByProductPresenter productPresenter;
    private TabbedPagerBinding binding;
    /**
     * Guards initialize so loads start only once, until a refresh result clears the flag.
     */
    private boolean initialized = false;

    /**
     * TYPE picks the tab index and defaults to 0. For type 1 with CHEMIST_ID, a ChemistEntity
     * holding only that id becomes the filter's contact. If no filter exists, an empty
     * ContactFilter is created first. This relies on setFilter making the new filter visible
     * through getFilter().getValue() immediately. The contact is set on the existing filter
     * object, and no new value is posted here.
     */
    private void applyArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int type = arguments.getInt("TYPE", 0);
            summaryViewModel.selectTab(type);
            if (type == 1 && arguments.containsKey("CHEMIST_ID")) {
                Long chemistId = arguments.getLong("CHEMIST_ID");
                ChemistEntity chemist = new ChemistEntity();
                chemist.setId(chemistId);
                if (summaryViewModel.getFilter().getValue() == null) {
                    ContactFilter filter = new ContactFilter();
                    summaryViewModel.setFilter(filter);
                }
                summaryViewModel.getFilter().getValue().setContact(chemist);
            }
        }
    }

    /**
     * The keyword is the APPROVED status name, and start and end dates are both set to the current
     * moment.
     */
    private void applyDefaultFilter() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        ContactFilter filter = new ContactFilter();
        filter.setKeyword(ApprovalStatus.APPROVED.getName());
        filter.setStartDate(startDate);
        filter.setEndDate(endDate);
        summaryViewModel.setFilter(filter);
    }

    /**
     * Presenters must exist before the chemist and product loads use them. The two order-list
     * requests follow.
     */
    private void initialize() {
        if (!initialized) {
            setupPresenters();

            loadChemistSummaries();
            loadProductSummaries();

            loadSummaries();

            initialized = true;
        }
    }

    /**
     * Both presenters get the filter object as it is now. They start at page -1, and each load
     * method calls nextPage before onLoadMore. Pages hold 100 records.
     */
    private void setupPresenters() {
        chemistPresenter = new OrderSummaryByChemistPresenter(context, this);
        chemistPresenter.setFilter(summaryViewModel.getFilter().getValue());
        chemistPresenter.setPageNumber(-1);
        chemistPresenter.setRecordsPerPage(100);
        productPresenter = new OrderSummaryByProductPresenter(context, this);
        productPresenter.setFilter(summaryViewModel.getFilter().getValue());
        productPresenter.setPageNumber(-1);
        productPresenter.setRecordsPerPage(100);
    }

    /**
     * Clearing initialized lets initialize run again. It creates new presenters, so they pick up
     * the filter as it stands at that moment.
     */
    private void onRefreshResult(Boolean result) {
        if (result) {
            initialized = false;
            summaryViewModel.reset();
            initialize();
        }
    }

    /**
     * The adapter uses the child fragment manager and the view model's tabs. setupWithViewPager
     * makes the tab strip follow the pager.
     */
    private void setupViewPager() {
        pagerAdapter = new ViewPagerAdapter(
                getChildFragmentManager(), summaryViewModel.getTabs()
        );
        binding.pager.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.pager);
    }

    /**
     * Both requests translate the ContactFilter into a CampaignFilter (keyword, dates, territory)
     * and pass the contact's id as the chemist id. The first uses the presenter's default list
     * type, and the second uses type 4. Both answer under OrderListPresenter.requestTag, so
     * onResult hands both to loadOrders without telling them apart.
     */
    private void loadSummaries() {
        OrderListPresenter presenter = new OrderListPresenter(context, this);
        ContactFilter contactFilter = summaryViewModel.getFilter().getValue();
        if (contactFilter != null) {
            CampaignFilter campaignFilter = new CampaignFilter();
            campaignFilter.setKeyword(contactFilter.getKeyword());
            campaignFilter.setStartDate(contactFilter.getStartDate());
            campaignFilter.setEndDate(contactFilter.getEndDate());
            campaignFilter.setTerritory(contactFilter.getTerritory());
            presenter.setFilter(campaignFilter);
            ChemistEntity chemist = contactFilter.getContact();
            if (chemist != null) presenter.setChemistId(chemist.getId());
        }

        presenter.onLoadMore();

        OrderListPresenter orderListPresenter = new OrderListPresenter(context, this);
        if (contactFilter != null) {
            CampaignFilter campaignFilter = new CampaignFilter();
            campaignFilter.setKeyword(contactFilter.getKeyword());
            campaignFilter.setStartDate(contactFilter.getStartDate());
            campaignFilter.setEndDate(contactFilter.getEndDate());
            campaignFilter.setTerritory(contactFilter.getTerritory());
            orderListPresenter.setFilter(campaignFilter);
            ChemistEntity chemistEntity = contactFilter.getContact();
            if (chemistEntity != null) orderListPresenter.setChemistId(chemistEntity.getId());
        }
        orderListPresenter.setListType(4);
        orderListPresenter.onLoadMore();
    }

    /**
     * Runs only when the chemist report is enabled. onResult also calls it to fetch each following
     * page.
     */
    private void loadChemistSummaries() {
        if (summaryViewModel.isChemistReportEnabled()) {
            chemistPresenter.nextPage();
            chemistPresenter.onLoadMore();
        }
    }

    /**
     * Same paging as the chemist report, gated by the product report flag.
     */
    private void loadProductSummaries() {
        if (summaryViewModel.isProductReportEnabled()) {
            productPresenter.nextPage();
            productPresenter.onLoadMore();
        }
    }

    private void clearSummaries() {
        summaryViewModel.reset();
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        OrderSummaryFilterDialogFragment fragment = OrderSummaryFilterDialogFragment.newInstance();
        fragment.show(transaction, "filter");
    }

    //region - observers
    private void observeRefresh(LiveData<Boolean> source) {
        source.observe(getViewLifecycleOwner(), this::onRefreshResult);
    }
    //endregion

    /**
     * Handles a result delivered by a presenter
     *
     * @param result result from the presenter
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // An EmptyResult is treated as a failure and skipped through the catch. Otherwise the page
        // content goes to the view model, and the next page is requested while getLast reports
        // false, so paging ends at the page marked last.
        if (CommonUtils.isEqual(result.getCode(), OrderSummaryByChemistPresenter.requestId)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                if (result.getValue() instanceof OrderSummaryByChemistResponseData) {
                    OrderSummaryByChemistResponseData data = (OrderSummaryByChemistResponseData) result.getValue();
                    if (data != null) {
                        List<OrderSummaryByChemistDTO> summaries = data.getContent();
                        summaryViewModel.loadChemistSummaries(summaries);
                        if (CommonUtils.isFalse(data.getLast())) {
                            loadChemistSummaries();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), OrderSummaryByProductPresenter.requestId)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                if (result.getValue() instanceof OrderSummaryByProductResponseData) {
                    OrderSummaryByProductResponseData data = (OrderSummaryByProductResponseData) result.getValue();
                    if (data != null) {
                        List<OrderSummaryByProductDTO> summaries = data.getContent();
                        summaryViewModel.loadProductSummaries(summaries);
                        if (CommonUtils.isFalse(data.getLast())) {
                            loadProductSummaries();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), OrderListPresenter.requestTag)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                List<OrderDTO> orders = (List<OrderDTO>) result.getValue();
                summaryViewModel.loadOrders(orders);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so the summaries and filter outlive this fragment's view.
        summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        // First-time setup only. Arguments are applied after the default filter, so a chemist from
        // the arguments is added to the default filter.
        if (!initialized) {
            clearSummaries();
            if (savedInstanceState == null || summaryViewModel.getFilter().getValue() == null) {
                applyDefaultFilter();
            }
            applyArguments();
        }
        // The pager and the observer are set up for every new view. initialize does nothing when
        // already initialized.
        setupViewPager();
        initialize();
        observeRefresh(summaryViewModel.getLoading());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only the menu is inflated here. The filter item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.order_summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_fragment, container, false);
        binding.setFragment(this);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}
