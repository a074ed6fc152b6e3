package com.dalveno.generic.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.ItemBinding;
import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter class for saved survey list */
public class SavedSurveyAdapter
    extends RecyclerView.Adapter<SavedSurveyAdapter.ViewHolder>
    implements Filterable {
  /**
   * Rows shown. This is the same list object as allItems when the filter text is empty.
   */
  private List<SyncedRecord> items = new ArrayList<>();
  private volatile List<SyncedRecord> allItems = new ArrayList<>();
  private SavedSurveyFilter filter;
  private Context context;

  // Provide a suitable constructor (depends on the kind of dataset)
  public SavedSurveyAdapter(Context context) {
    this.context = context;
  }

  /**
   * TYPE 3 with the "saved_survey" key tells the details screen it received a stored record rather
   * than a survey or respondent. Nothing happens when the context is not an Activity.
   */
  private void openDetails(SyncedRecord survey, View view) {
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 3);
      bundle.putSerializable("saved_survey", survey);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_survey_details, bundle);
    }
  }

  /**
   * Null becomes an empty list so counting and binding never see null.
   */
  private void displayItems(List<SyncedRecord> data) {
    this.items = data;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  // Create new views (invoked by the layout manager)
  @Override
  public SavedSurveyAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    // create a new view
    ItemBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.saved_survey_list_item,
            parent,
            false);
    return new ViewHolder(binding);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(SavedSurveyAdapter.ViewHolder holder, int position) {
    // - get element from your dataset at this position
    // - replace the contents of the view with that element
    SyncedRecord item = items.get(position);
    holder.binding.setItem(item);
    holder.binding.executePendingBindings();
    // The listener is reset on each bind because views are recycled, and it captures the record at
    // this position.
    holder.itemView.setOnClickListener(v -> openDetails(item, v));
  }

  @Override
  public Filter getFilter() {
    // Created lazily once and reused.
    if (filter == null) {
      filter = new SavedSurveyFilter();
    }
    return filter;
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Shows the whole new list, so earlier filter text no longer applies until filtering runs again.
   */
  public void setAllItems(List<SyncedRecord> allItems) {
    this.allItems = allItems;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    displayItems(allItems);
  }

  /** Provide a reference to the type of views that you are using (custom ViewHolder) */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    ItemBinding binding;

    public ViewHolder(ItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SavedSurveyFilter extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<SyncedRecord> source = allItems;
      // Null or empty text shows every record.
      if (constraint == null || constraint.length() == 0) {
        filterResults.values = new Object[] {source, source};
        filterResults.count = source.size();
      } else {
        List<SyncedRecord> filteredList = new ArrayList<>();
        String compareText = constraint.toString();
        for (SyncedRecord item : source) {
          if (matches(item, compareText)) {
            filteredList.add(item);
          }
        }
        filterResults.values = new Object[] {source, filteredList};
        filterResults.count = filteredList.size();
      }
      return filterResults;
    }

    /**
     * Runs on the main thread. performFiltering stores the list it read and the matches. Results
     * from a list that setAllItems has since replaced are dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      Object[] values = (Object[]) results.values;
      if (values[0] != allItems) return;
      displayItems((List<SyncedRecord>) values[1]);
    }

    /**
     * A record matches when its from, to, parent or owner name, or its formatted sync time,
     * matches. A null record never matches, and checking stops at the first hit.
     */
    private boolean matches(SyncedRecord syncedRecord, String compareText) {
      if (syncedRecord == null) return false;
      if (CommonUtils.containsText(syncedRecord.getFromName(), compareText)) {
        return true;
      }
      if (CommonUtils.containsText(syncedRecord.getToName(), compareText)) {
        return true;
      }
      if (CommonUtils.containsText(syncedRecord.getParentName(), compareText)) {
        return true;
      }
      if (CommonUtils.containsText(syncedRecord.getOwnerName(), compareText)) {
        return true;
      }
      if (CommonUtils.containsText(DateUtils.formatCalendar(syncedRecord.getSyncTime()), compareText))
        return true;
      return false;
    }
  }
}
