/*
 * Wraps each OrderAdapter row in a horizontal LinearLayout with a CheckBox in front, and tracks
 * the checked orders by id in selectedIds. Saved mode is switched on in the constructor, so the
 * status lines stay hidden.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalveno.generic.dto.OrderBaseDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the orders saved on the device, each with a check box in front. The ids of the checked
 * orders are what gets submitted.
 */
public class SavedOrderAdapter extends OrderAdapter {

  private final List<? extends OrderBaseDTO> orders;
  /**
   * The checks live here rather than in the recycled check boxes, so they persist through
   * scrolling and searching.
   */
  private final Set<Long> selectedIds = new HashSet<>();

  public SavedOrderAdapter(Context context, List<? extends OrderBaseDTO> orders) {
    super(context, orders);
    this.orders = orders;
    setSavedOrder(true);
  }

  public Set<Long> getSelectedIds() {
    return selectedIds;
  }

  /**
   * Checks or clears every order, including those hidden by the search filter.
   */
  public void setAllChecked(boolean checked) {
    selectedIds.clear();
    if (checked && orders != null) {
      for (OrderBaseDTO order : orders) {
        if (order != null && order.getId() != null) selectedIds.add(order.getId());
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LinearLayout row = (LinearLayout) convertView;
    CheckBox checkBox;
    if (row == null) {
      row = new LinearLayout(parent.getContext());
      checkBox = new CheckBox(parent.getContext());
      row.addView(checkBox);
      row.addView(super.getView(position, null, row),
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    } else {
      checkBox = (CheckBox) row.getChildAt(0);
      // A recycled row keeps its check box at child 0 and its order view at child 1, and the order
      // view is rebound in place.
      super.getView(position, row.getChildAt(1), row);
    }
    Long id = getItem(position).getId();
    // The old listener is cleared first, so that restoring the box's state does not fire the
    // listener of the previous position and change that position's id.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(selectedIds.contains(id));
    checkBox.setOnCheckedChangeListener((button, isChecked) -> {
      if (isChecked) {
        selectedIds.add(id);
      } else {
        selectedIds.remove(id);
      }
    });
    return row;
  }
}
