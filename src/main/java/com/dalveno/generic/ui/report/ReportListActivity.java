/*
 * Hosts a ListView filled with report rows through ReportItemAdapter; the item list it builds is
 * always empty, so no rows appear.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import com.dalveno.generic.model.BundledTabInfo;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends NavigableActivity {

  private ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    // The layout must contain a ListView with the id list, which onInitUi looks up.
    setContentView(R.layout.activity_report_list);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    listView = findViewById(R.id.list);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    populateList();
  }

  /**
   * Runs from onDataLoad and uses listView, which onInitUi must have found first.
   */
  private void populateList() {
    List<BundledTabInfo> items = createItems();
    ReportItemAdapter adapter = new ReportItemAdapter(this, items);
    listView.setAdapter(adapter);
  }

  private List<BundledTabInfo> createItems() {
    return new ArrayList<>();
  }
}
