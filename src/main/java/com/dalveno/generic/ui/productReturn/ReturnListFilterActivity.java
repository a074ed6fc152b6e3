/*
 * Edits a SearchRange filter for the return list and hands it back. onPreSetup takes the filter
 * from the FILTER_DETAILS extra or starts a blank one. onDataLoad fills the order status and
 * approval spinners and preselects the entries that match the filter's keyword and code. The date
 * range fragment is seeded in onBindViews and reports changes through onDatesChanged. onDone
 * copies the spinner choices into the filter as names and returns it with RESULT_OK; the lists
 * built in initBase fix the spinner positions used both for preselection and for reading the
 * choice back.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.enums.OrderStatus;
import com.dalveno.generic.bindable.SearchRange;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.generic.ui.DoneButtonActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReturnListFilterActivity extends DoneButtonActivity
    implements FilterDateRangeFragment.DateRangeListener {

  /**
   * Order statuses offered in the status spinner; spinner position n maps to element n.
   */
  private List<OrderStatus> statusList;
  private List<ApprovalStatus> approvalList;
  private Spinner statusSpinner;
  private Spinner approvalStatusSpinner;
  private SearchRange filter;
  private FilterDateRangeFragment dateRangeFragment;

  /**
   * Rows show display names, but the preselected index is looked up in the name list against
   * filter.getCode(). Both lists must therefore stay in the same order.
   */
  private void populateApprovalSpinner() {
    List<String> names = ApprovalStatus.getDisplayList(approvalList);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
    approvalStatusSpinner.setAdapter(adapter);
    // selected
    if (filter != null) {
      List<String> approvalNamesList = ApprovalStatus.getNameList(approvalList);
      int index = DialogUtils.indexOf(approvalNamesList, filter.getCode());
      approvalStatusSpinner.setSelection(index);
    }
  }

  private void populateStatusSpinner() {
    List<String> names = OrderStatus.getDisplayList(statusList);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
    statusSpinner.setAdapter(adapter);
    // selected
    if (filter != null) {
      // The keyword is matched by name; for example, a keyword equal to DELIVERED's name selects
      // position 3.
      List<String> orderStatusList = OrderStatus.getNameList(statusList);
      int index = DialogUtils.indexOf(orderStatusList, filter.getKeyword());
      statusSpinner.setSelection(index);
    }
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      filter = (SearchRange) extras.getSerializable("FILTER_DETAILS");
    }
    if (filter == null) {
      filter = new SearchRange();
    }
  }

  @Override
  protected void onBindViews() {
    super.onBindViews();
    // These null checks cover a layout without the date range fragment.
    if (dateRangeFragment != null && filter != null) {
      this.dateRangeFragment.setDates(filter.getStartDate(), filter.getEndDate());
    }
  }

  @Override
  protected void initBase() {
    super.initBase();
    // Order matters: ALL is position 0 in both spinners, and onDone reads choices back by these
    // positions.
    statusList = new ArrayList<>();
    statusList.add(OrderStatus.ALL);
    statusList.add(OrderStatus.RETURNED);
    statusList.add(OrderStatus.PARTIALLY_DELIVERED);
    statusList.add(OrderStatus.DELIVERED);
    statusList.add(OrderStatus.REFUNDED);
    statusList.add(OrderStatus.ORDERED);
    approvalList = new ArrayList<>();
    approvalList.add(ApprovalStatus.ALL);
    approvalList.add(ApprovalStatus.PENDING);
    approvalList.add(ApprovalStatus.APPROVED);
    approvalList.add(ApprovalStatus.REJECTED);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    this.statusSpinner = (Spinner) findViewById(R.id.spinner_status);
    this.approvalStatusSpinner = (Spinner) findViewById(R.id.spinner_approval_status);
    this.dateRangeFragment =
        (FilterDateRangeFragment)
            getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    populateStatusSpinner();
    populateApprovalSpinner();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_return_list_filter);
  }

  @Override
  protected void onDone() {
    Intent intent = new Intent();
    if (filter == null) {
      filter = new SearchRange();
    }
    // status
    if (statusSpinner != null) {
      int selectedIndex = statusSpinner.getSelectedItemPosition();
      // The bounds check skips the write when nothing is selected (position -1). Choosing ALL
      // stores the name of the ALL entry, not null.
      if (CommonUtils.isNotEmpty(statusList) && selectedIndex >= 0 && selectedIndex < statusList.size()) {
        OrderStatus selected = statusList.get(selectedIndex);
        filter.setKeyword(selected.getName());
      }
    }
    // approval status
    if (approvalStatusSpinner != null) {
      int selectedIndex = approvalStatusSpinner.getSelectedItemPosition();
      if (CommonUtils.isNotEmpty(approvalList)
          && selectedIndex >= 0
          && selectedIndex < approvalList.size()) {
        ApprovalStatus selected = approvalList.get(selectedIndex);
        filter.setCode(selected.getName());
      }
    }
    // The filter goes back under the same FILTER_DETAILS key that
    // ReturnListActivity.onFilterResult reads.
    intent.putExtra("FILTER_DETAILS", filter);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onDatesChanged(Calendar startDate, Calendar endDate) {
    // Dates are written straight into the filter and only reach the caller if onDone runs
    // afterwards.
    if (filter == null) {
      filter = new SearchRange();
    }
    this.filter.setStartDate(startDate);
    this.filter.setEndDate(endDate);
  }
}
