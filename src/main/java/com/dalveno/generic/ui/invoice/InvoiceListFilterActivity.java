/*
 * Edits an invoice filter received as FILTER_DETAILS and returns it with RESULT_OK when Done is
 * pressed. The status spinner lists InvoiceStatus display names, and its selection is mapped back
 * through the statuses list to set the keyword. Dates arrive through the date-range fragment's
 * onDatesChanged callback and are written into the same DateInterval.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import com.dalveno.generic.enums.InvoiceStatus;
import com.dalveno.generic.bindable.DateInterval;
import com.dalveno.generic.ui.DoneButtonActivity;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InvoiceListFilterActivity extends DoneButtonActivity
    implements FilterDateRangeFragment.DateRangeListener {

  /**
   * onDone reads this list by spinner index, so its order is assumed to line up with
   * InvoiceStatus.getDisplayList.
   */
  private List<InvoiceStatus> statuses;

  private Spinner statusSpinner;
  private FilterDateRangeFragment dateRangeFragment;
  private DateInterval filterDetails;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_invoice_list_filter);
  }

  @Override
  protected void onDone() {
    Intent intent = new Intent();
    if (filterDetails == null) {
      filterDetails = new DateInterval();
    }
    if (statusSpinner != null) {
      int selectedIndex = statusSpinner.getSelectedItemPosition();
      // An out-of-range index, no selection or an empty list leaves the keyword as it was
      // received.
      if (CommonUtils.isNotEmpty(statuses) && selectedIndex >= 0 && selectedIndex < statuses.size()) {
        InvoiceStatus status = statuses.get(selectedIndex);
        // The keyword comes from getName, and the spinner is preselected by matching it against
        // getNameList.
        filterDetails.setKeyword(status.getName());
      }
    }

    intent.putExtra("FILTER_DETAILS", filterDetails);
    // Returns the whole DateInterval, dates included, to the calling screen under FILTER_DETAILS.
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      filterDetails = (DateInterval) bundle.getSerializable("FILTER_DETAILS");
    }
    // A missing extra gives an empty filter, so the Done and date callbacks always have an object
    // to write to.
    if (filterDetails == null) {
      filterDetails = new DateInterval();
    }
  }

  private void populateStatusSpinner() {
    List<String> list = InvoiceStatus.getDisplayList();

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, list);
    statusSpinner.setAdapter(adapter);

    if (filterDetails != null) {
      String filterKeyword = filterDetails.getKeyword();
      List<String> nameList = InvoiceStatus.getNameList();
      // Preselects the status matching the incoming keyword.
      int position = DialogUtils.indexOf(nameList, filterKeyword);
      statusSpinner.setSelection(position);
    }
  }

  @Override
  protected void onBindViews() {
    super.onBindViews();
    if (dateRangeFragment != null && filterDetails != null) {
      // Shows the incoming dates in the fragment.
      dateRangeFragment.setDates(filterDetails.getStartDate(), filterDetails.getEndDate());
    }
  }

  @Override
  protected void initBase() {
    super.initBase();
    statuses = new ArrayList<>();
    statuses.add(InvoiceStatus.NONE);
    statuses.add(InvoiceStatus.CREATED);
    statuses.add(InvoiceStatus.CANCELED);
    statuses.add(InvoiceStatus.PARTIALLY_DELIVERED);
    statuses.add(InvoiceStatus.COMPLETED);
    statuses.add(InvoiceStatus.CREATED_AND_PARTIALLY_DELIVERED);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    statusSpinner = findViewById(R.id.spinner_status);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is looked up from the layout by id; if it is absent, onBindViews skips setting
    // dates.
    dateRangeFragment = (FilterDateRangeFragment)
            fragmentManager.findFragmentById(R.id.fragment_filter_date_range);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    populateStatusSpinner();
  }

  @Override
  public void onDatesChanged(Calendar fromDate, Calendar toDate) {
    if (filterDetails == null) {
      filterDetails = new DateInterval();
    }
    filterDetails.setStartDate(fromDate);
    filterDetails.setEndDate(toDate);
  }
}
