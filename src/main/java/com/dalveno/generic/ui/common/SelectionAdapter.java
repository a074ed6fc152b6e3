/*
 * Lists RecordRef rows, each with a checkbox, and ticks the rows whose item is in the selected
 * list. User toggles go to an OnItemCheckedListener; the adapter does not change the selection
 * itself. allItems keeps the full list while items holds what is shown, and ItemFilter matches
 * codes against the search text and swaps items through updateItems. The selected list is read on
 * every bind, so the listener's owner updates it and the row-click path calls notifyDataSetChanged
 * to redraw the checkboxes.
 */
package com.dalveno.generic.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.CheckableItemBinding;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter to show Lists of {@link RecordRef} */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ViewHolder>
    implements Filterable {

  /**
   * The rows shown now. It starts as the same list reference as allItems and is replaced by each
   * filter result.
   */
  private List<RecordRef> items;
  /**
   * Source list for filtering; an empty constraint hands this exact list back to items.
   */
  private List<RecordRef> allItems;
  /**
   * Read by onBindViewHolder to set each checkbox; the adapter itself never adds or removes
   * entries.
   */
  private List<RecordRef> selectedItems;
  /**
   * Bound into each row as its selected variable and changed only through setSelectable.
   */
  private boolean selectable = false;
  private OnItemCheckedListener listener;
  private ItemFilter filter;

  SelectionAdapter(
      Context context,
          OnItemCheckedListener listener,
      List<RecordRef> items,
      List<RecordRef> selectedRecords) {
    this.listener = listener;
    this.updateItems(items);
    this.allItems = items;
    this.selectedItems = selectedRecords;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    if (selectedItems == null) {
      this.selectedItems = new ArrayList<>();
    }
  }

  private void onCheckChanged(RecordRef item, CompoundButton view, boolean isChecked) {
    // Only touches on the box pass the isPressed check. onBindViewHolder calls setChecked while a
    // recycled row may still carry the previous item's listener, and that programmatic change must
    // not be reported.
    if (view.isPressed() && listener != null) {
      listener.onItemChecked(item, isChecked);
    }
  }

  private void onRowClicked(RecordRef item, ViewHolder holder, View view) {
    if (listener != null) {
      // The new state is the opposite of what the box shows now. The listener's owner records it,
      // then the full rebind redraws every checkbox from selectedItems.
      boolean checked = !holder.binding.checkBox.isChecked();
      listener.onItemChecked(item, checked);
      notifyDataSetChanged();
    }
  }

  /**
   * A null result falls back to an empty list, so getItemCount and onBindViewHolder never see
   * null.
   */
  private void updateItems(List<RecordRef> items) {
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    // Created lazily once and then reused, so every getFilter call returns the same Filter
    // instance.
    if (filter == null) {
      filter = new ItemFilter();
    }
    return filter;
  }

  /** Interface to handle check changes of an item */
  public interface OnItemCheckedListener {
    void onItemChecked(RecordRef item, Boolean status);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    CheckableItemBinding binding;

    public ViewHolder(CheckableItemBinding b) {
      super(b.getRoot());
      this.binding = b;
    }
  }

  public class ItemFilter extends Filter {

    /**
     * Null entries never match; any other entry is tested on its code alone with
     * CommonUtils.containsText.
     */
    private boolean matches(RecordRef item, String criteria) {
      if (item == null) return  false;
      return CommonUtils.containsText(item.getCode(), criteria);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      // A null or empty constraint returns allItems itself, not a copy, which restores the full
      // list.
      if (constraint == null || constraint.length() == 0) {
        filterResults.values = allItems;
        filterResults.count = allItems.size();
      } else {
        List<RecordRef> filteredList = new ArrayList<>();
        String criteria = constraint.toString();
        for (RecordRef item : allItems) {
          if (matches(item, criteria)) {
            filteredList.add(item);
          }
        }
        filterResults.values = filteredList;
        filterResults.count = filteredList.size();
      }
      return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Goes through updateItems so the shown list is replaced and the RecyclerView is told in the
      // same step.
      updateItems((List<RecordRef>) results.values);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int i) {
    RecordRef item = items.get(i);
    holder.binding.setModel(item);
    // Uses the value of selectable at bind time. setSelectable does not notify, so a later change
    // shows only on rows bound afterwards.
    holder.binding.setSelected(selectable);
    // Applies the pending bindings now so the row shows this item before the checkbox is set by
    // hand below.
    holder.binding.executePendingBindings();
    // Handle Check Box
    holder.binding.checkBox.setChecked(selectedItems.contains(item));
    holder.binding.checkBox.setOnCheckedChangeListener(
        (v, status) -> onCheckChanged(item, v, status));
    // Handle Click on The Row
    holder.itemView.setOnClickListener(v -> onRowClicked(item, holder, v));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    CheckableItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.common_dialog_list_item,
        viewGroup, false);
    return new ViewHolder(binding);
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }
}
