/*
 * Holds order-summary state shared across the activity: report permissions, the visible tab list,
 * the loaded orders, per-chemist and per-product summaries, the applied filter and a loading flag.
 * Permissions are read once in the constructor, and getTabs returns null until selectTab has been
 * called. Each load method merges a new page into the last list set and publishes the result with
 * postValue, so loads can run off the main thread.
 */
package com.dalveno.generic.ui.order;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.model.FragmentTab;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.SingleLiveEvent;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for order summary operations
 */
public class OrderSummaryViewModel extends AndroidViewModel {
    /**
     * Reporting tabs
     */
    private List<FragmentTab> tabs;
    /**
     * buildTabs recognises only 0 and 1; any other value yields an empty tab list.
     */
    private int selectedTab = 0;
    /**
     * Flag to enable report for showing order summary by ordered chemist
     */
    private boolean chemistReportEnabled;
    /**
     * Flag to enable report for showing order summary by ordered product
     */
    private boolean productReportEnabled;
    /**
     * Orders
     */
    private final MutableLiveData<List<OrderDTO>> orders = new MutableLiveData<>();
    /**
     * Mirrors the last list posted to orders. postValue reaches the main thread later, so getValue
     * could still return the older list when the next page arrives; the chemist and product
     * mirrors below work the same way.
     */
    private List<OrderDTO> latestOrders;
    /**
     * Order summary by ordered chemist
     */
    private MutableLiveData<List<OrderSummaryByChemistDTO>> chemistSummaries;
    private List<OrderSummaryByChemistDTO> latestChemistSummaries;
    private boolean orderAmountReportEnabled;
    /**
     * Order summary by ordered product
     */
    private MutableLiveData<List<OrderSummaryByProductDTO>> productSummaries;
    private List<OrderSummaryByProductDTO> latestProductSummaries;
    private SingleLiveEvent<ContactFilter> filter;
    private MutableLiveData<Boolean> loading;

    public OrderSummaryViewModel(@NonNull Application application) {
        super(application);
        loadReportPermissions(application.getApplicationContext());
        chemistSummaries = new MutableLiveData<>();
        productSummaries = new MutableLiveData<>();
        filter = new SingleLiveEvent<>();
        loading = new MutableLiveData<>();
    }

    /**
     * Rebuilds the tab list from scratch, with new fragment instances, on each call. Index 0 shows
     * the chemist and product tabs and index 1 shows the product and order amount tabs, each only
     * when its permission was granted; with only the product permission, both indexes yield the
     * single product tab.
     */
    private void buildTabs() {
        tabs = new ArrayList<>();
        if (chemistReportEnabled && selectedTab == 0) {
            FragmentTab tab = new FragmentTab(getApplication().getApplicationContext().getResources().getString(R.string.chemist), new OrderSummaryByChemistFragment());
            tabs.add(tab);
        }
        if (productReportEnabled && (selectedTab == 0 || selectedTab == 1)) {
            FragmentTab tab = new FragmentTab(getApplication().getApplicationContext().getResources().getString(R.string.product), new OrderSummaryByProductFragment());
            tabs.add(tab);
        }
        if (orderAmountReportEnabled && selectedTab == 1) {
            FragmentTab tab = new FragmentTab(getApplication().getApplicationContext().getString(R.string.order_amount), new OrderSummaryByAmountFragment());
            tabs.add(tab);
        }
    }

    private void loadReportPermissions(Context context) {
        chemistReportEnabled = PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_CHEMIST);
        productReportEnabled = PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT);
        orderAmountReportEnabled = PermissionUtil.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_ORDER_AMOUNT);
    }

    /**
     * Append merged orders lists
     */
    public void loadOrders(List<OrderDTO> orderList) {
        // CommonUtils.mergeLists combines the last posted list with the new page; after reset, the
        // previous list is null.
        setOrders(CommonUtils.mergeLists(latestOrders, orderList));
    }

    public void loadChemistSummaries(List<OrderSummaryByChemistDTO> summaryList) {
        setChemistSummaries(CommonUtils.mergeLists(latestChemistSummaries, summaryList));
    }

    /**
     * Append merged product summary lists
     */
    public void loadProductSummaries(List<OrderSummaryByProductDTO> summaryList) {
        setProductSummaries(CommonUtils.mergeLists(latestProductSummaries, summaryList));
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<ContactFilter> getFilter() {
        return filter;
    }

    public LiveData<List<OrderDTO>> getOrders() {
        return orders;
    }

    public LiveData<List<OrderSummaryByChemistDTO>> getChemistSummaries() {
        return chemistSummaries;
    }

    public LiveData<List<OrderSummaryByProductDTO>> getProductSummaries() {
        return productSummaries;
    }

    public List<FragmentTab> getTabs() {
        return tabs;
    }

    public boolean isChemistReportEnabled() {
        return chemistReportEnabled;
    }

    public boolean isProductReportEnabled() {
        return productReportEnabled;
    }

    /**
     * Clears all three lists, which also resets the base for the next merge, and lowers the
     * loading flag.
     */
    public void reset() {
        setChemistSummaries(null);
        setProductSummaries(null);
        setOrders(null);
        setLoading(false);
    }

    public void setLoading(Boolean loading) {
        // postValue allows calls from any thread; observers get the value later on the main
        // thread.
        this.loading.postValue(loading);
    }

    public void setFilter(ContactFilter filter) {
        // setValue means this must run on the main thread, as it does from the filter dialog's
        // click handler.
        this.filter.setValue(filter);
    }

    public void setOrders(List<OrderDTO> orderList) {
        // The mirror is updated before posting, so a following load merges with this list even
        // before observers see it.
        this.latestOrders = orderList;
        this.orders.postValue(orderList);
    }

    public void setChemistSummaries(List<OrderSummaryByChemistDTO> items) {
        this.latestChemistSummaries = items;
        this.chemistSummaries.postValue(items);
    }

    public void setProductSummaries(List<OrderSummaryByProductDTO> items) {
        this.latestProductSummaries = items;
        this.productSummaries.postValue(items);
    }

    public void selectTab(int selectedTabIndex) {
        // The index must be stored before buildTabs, which reads it.
        this.selectedTab = selectedTabIndex;
        buildTabs();
    }
}
