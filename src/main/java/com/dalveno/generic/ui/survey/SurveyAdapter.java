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

import com.dalveno.generic.binding.SurveyBindingBase;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter class for survey list */
public class SurveyAdapter
    extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> implements Filterable {
  /**
   * Rows shown. This is the same list object as allItems when the filter text is empty.
   */
  private List<SurveyDTO> items = new ArrayList<>();
  private volatile List<SurveyDTO> allItems = new ArrayList<>();
  private SurveyFilter filter;
  private Context context;

  // Provide a suitable constructor (depends on the kind of dataset)
  public SurveyAdapter(Context context) {
    this.context = context;
  }

  /**
   * TYPE 1 tells the details screen that the "survey" entry holds a survey. Nothing happens when
   * the context is not an Activity, because the nav host is found through it.
   */
  private void openDetails(SurveyDTO survey, View view) {
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 1);
      bundle.putSerializable("survey", survey);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_survey_details, bundle);
    }
  }

  /**
   * Null becomes an empty list so counting and binding never see null.
   */
  private void displayItems(List<SurveyDTO> data) {
    this.items = data;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  // Create new views (invoked by the layout manager)
  @Override
  public SurveyAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    // create a new view
    SurveyBindingBase binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.survey_list_item,
            parent,
            false);
    return new ViewHolder(binding);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(SurveyAdapter.ViewHolder holder, int position) {
    // - get element from your dataset at this position
    // - replace the contents of the view with that element
    SurveyDTO item = items.get(position);
    holder.binding.setSurvey(item);
    holder.binding.executePendingBindings();
    // The listener is reset on each bind because views are recycled, and it captures the item at
    // this position.
    holder.itemView.setOnClickListener(v -> openDetails(item, v));
  }

  @Override
  public Filter getFilter() {
    // Created lazily once and reused.
    if (filter == null) {
      filter = new SurveyFilter();
    }
    return filter;
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Shows the whole new list, so a filter applied earlier is not reflected until filtering runs
   * again.
   */
  public void setAllItems(List<SurveyDTO> allItems) {
    this.allItems = allItems;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    displayItems(allItems);
  }

  /** Provide a reference to the type of views that you are using (custom ViewHolder) */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    SurveyBindingBase binding;

    public ViewHolder(SurveyBindingBase binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SurveyFilter extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<SurveyDTO> source = allItems;
      // Null or empty text shows every survey.
      if (constraint == null || constraint.length() == 0) {
        filterResults.values = new Object[] {source, source};
        filterResults.count = source.size();
      } else {
        List<SurveyDTO> filisteredItems = new ArrayList<>();
        String compareText = constraint.toString();
        for (SurveyDTO item : source) {
          if (matches(item, compareText)) {
            filisteredItems.add(item);
          }
        }
        filterResults.values = new Object[] {source, filisteredItems};
        filterResults.count = filisteredItems.size();
      }
      return filterResults;
    }

    /**
     * Runs on the main thread. performFiltering stores the list it read and the matches; results
     * from a list that setAllItems has since replaced are dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      Object[] values = (Object[]) results.values;
      if (values[0] != allItems) return;
      displayItems((List<SurveyDTO>) values[1]);
    }

    /**
     * Only the survey name is compared, and a null survey never matches.
     */
    private boolean matches(SurveyDTO item, String compareText) {
      if (item == null) return false;
      if (CommonUtils.containsText(item.getName(), compareText)) {
        return true;
      }
      return false;
    }
  }
}
