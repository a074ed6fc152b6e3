/*
 * Lists saved-item entries with ReportItemAdapter. createItems adds a single entry only when
 * PermissionHelper2 grants the ORDER role, so users without it see an empty list. Tapping that
 * entry opens OrderOptionActivity with the ORDER_TYPE extra set to SAVED_ORDER.
 */
package com.dalveno.generic.ui.report;

import com.dalveno.generic.helper.PermissionHelper2;
import android.os.Bundle;
import android.widget.ListView;

import com.dalveno.generic.enums.UserRole;
import com.dalveno.generic.model.BundledTabInfo;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SaveListActivity extends NavigableActivity {

  private ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_save_list);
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
   * Called from onDataLoad; listView must already be set by onInitUi.
   */
  private void populateList() {
    List<BundledTabInfo> items = createItems();
    ReportItemAdapter adapter = new ReportItemAdapter(this, items);
    listView.setAdapter(adapter);
  }

  private List<BundledTabInfo> createItems() {
    List<BundledTabInfo> items = new ArrayList<>();

    UserRole roleOrder = UserRole.ORDER;
    if (PermissionHelper2.hasPermission(this, roleOrder)) {
      String title = roleOrder.getDisplayName();
      int drawableResId = R.drawable.ic_order_list;
      Class<?> cls = OrderOptionActivity.class;
      // The extras travel with the item, and the adapter copies them onto the launch intent when
      // the row is tapped.
      Bundle extras = new Bundle();
      extras.putString("ORDER_TYPE", "SAVED_ORDER");
      BundledTabInfo item = new BundledTabInfo(title, drawableResId, cls, extras);
      items.add(item);
    }

    return items;
  }
}
