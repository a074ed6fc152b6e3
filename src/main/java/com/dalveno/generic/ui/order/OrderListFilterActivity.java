/*
 * Lets the user pick an approval status, an order type and a date range, and returns them as
 * result extras under the same keys it reads from its launch intent. initBase fixes the option
 * lists, onPreSetup reads the incoming values, and onDataLoad selects them in the spinners. The
 * date fragment receives the initial dates in onBindViews and reports changes through
 * onDatesChanged. onDone maps spinner positions back to enum names and finishes with RESULT_OK.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.enums.OrderType;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.generic.ui.DoneButtonActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderListFilterActivity extends DoneButtonActivity
        implements FilterDateRangeFragment.DateRangeListener {

    private Spinner approveSpinner;
    private Spinner orderTypeSpinner;
    /**
     * Option order here is the spinner order: a selected position is looked up in this list on
     * done, so display and name lists must keep the same order.
     */
    private List<ApprovalStatus> approveStatusList;
    private List<OrderType> orderTypeList;
    private String approveStatus;
    private String orderType;
    private FilterDateRangeFragment dateRangeFragment;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Shows display texts but selects by matching the incoming name against the name list built
     * from the same options, so the preselected row is the one whose name equals the current
     * filter.
     */
    private void setupOrderTypeSpinner() {
        List<String> d = OrderType.getDisplayList(orderTypeList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, d);
        this.orderTypeSpinner.setAdapter(adapter);
        List<String> names = OrderType.getNameList(this.orderTypeList);
        int index = DialogUtils.indexOf(names, orderType);
        this.orderTypeSpinner.setSelection(index);
    }

    private void setupApproveSpinner() {
        List<String> d = ApprovalStatus.getDisplayList(approveStatusList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, d);
        this.approveSpinner.setAdapter(adapter);
        List<String> names = ApprovalStatus.getNameList(this.approveStatusList);
        int index = DialogUtils.indexOf(names, approveStatus);
        this.approveSpinner.setSelection(index);
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.approveStatus = bundle.getString("FILTER_APPROVE_STATUS");
            this.orderType = bundle.getString("FILTER_ORDER_TYPE");
            startDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
            endDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
        }
    }

    /**
     * The fragment gets the dates received from the caller; later edits come back through
     * onDatesChanged.
     */
    @Override
    protected void onBindViews() {
        super.onBindViews();
        if (dateRangeFragment != null) {
            dateRangeFragment.setDates(startDate, endDate);
        }
    }

    @Override
    protected void initBase() {
        super.initBase();
        approveStatusList = new ArrayList<>();
        approveStatusList.add(ApprovalStatus.ALL);
        approveStatusList.add(ApprovalStatus.PENDING);
        approveStatusList.add(ApprovalStatus.APPROVED);
        approveStatusList.add(ApprovalStatus.REJECTED);
        approveStatusList.add(ApprovalStatus.APPROVED_AND_REJECTED);
        approveStatusList.add(ApprovalStatus.FORWARDED);
        orderTypeList = new ArrayList<>();
        orderTypeList.add(OrderType.ALL);
        orderTypeList.add(OrderType.ORDER);
        orderTypeList.add(OrderType.RETURN_ORDER);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_list_filter);
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        this.approveSpinner = findViewById(R.id.spinner_approve_status);
        this.orderTypeSpinner = findViewById(R.id.spinner_order_type);
        this.dateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        setupApproveSpinner();
        setupOrderTypeSpinner();
    }

    @Override
    protected void onDone() {
        Intent intent = new Intent();
        if (this.approveSpinner != null) {
            int pos = this.approveSpinner.getSelectedItemPosition();
            if (CommonUtils.isNotEmpty(approveStatusList) && pos >= 0 && pos < approveStatusList.size()) {
                intent.putExtra("FILTER_APPROVE_STATUS", approveStatusList.get(pos).getName());
            }
        }
        if (this.orderTypeSpinner != null) {
            int pos = this.orderTypeSpinner.getSelectedItemPosition();
            if (CommonUtils.isNotEmpty(orderTypeList) && pos >= 0 && pos < orderTypeList.size()) {
                intent.putExtra("FILTER_ORDER_TYPE", orderTypeList.get(pos).getName());
            }
        }
        intent.putExtra("FILTER_START_DATE", this.startDate);
        intent.putExtra("FILTER_END_DATE", this.endDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDatesChanged(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
