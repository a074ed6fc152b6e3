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

import com.dalveno.generic.binding.SurveyRespondentBinding;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter class for survey respondent list */
public class SurveyRespondentAdapter
    extends RecyclerView.Adapter<SurveyRespondentAdapter.ViewHolder> implements Filterable {
  /**
   * Rows currently shown. After filtering this is a subset of allItems, or the same list object as
   * allItems when the filter text is empty.
   */
  private List<SurveyRespondentDTO> items = new ArrayList<>();
  /**
   * Full unfiltered list that every filter pass starts from. It is never null after setAllItems.
   */
  private volatile List<SurveyRespondentDTO> allItems = new ArrayList<>();
  private SurveyRespondentFilter filter;
  private Context context;

  // Provide a suitable constructor (depends on the kind of dataset)
  public SurveyRespondentAdapter(Context context) {
    this.context = context;
  }

  /**
   * TYPE 2 tells the shared details screen that the "survey" entry holds a respondent rather than
   * a survey. Nothing happens when the adapter was built with a non-Activity context, because the
   * nav host is looked up through the Activity.
   */
  private void openDetails(SurveyRespondentDTO respondent, View view) {
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putSerializable("survey", respondent);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_survey_details, bundle);
    }
  }

  /**
   * Null becomes an empty list so getItemCount and onBindViewHolder never see null.
   */
  private void displayItems(List<SurveyRespondentDTO> data) {
    this.items = data;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  // Create new views (invoked by the layout manager)
  @Override
  public SurveyRespondentAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    // create a new view
    SurveyRespondentBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.survey_answer_list_item,
            parent,
            false);
    SurveyRespondentAdapter.ViewHolder viewHolder =
        new SurveyRespondentAdapter.ViewHolder(binding);
    return viewHolder;
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(SurveyRespondentAdapter.ViewHolder holder, int position) {
    // - get element from your dataset at this position
    // - replace the contents of the view with that element
    SurveyRespondentDTO item = items.get(position);
    holder.binding.setRespondent(item);
    holder.binding.executePendingBindings();
    // The listener is set again on every bind because views are recycled, and each bind must
    // capture the item at this position.
    holder.itemView.setOnClickListener(v -> openDetails(item, v));
  }

  @Override
  public Filter getFilter() {
    // One filter instance is created on first use and reused for every later request.
    if (filter == null) {
      filter = new SurveyRespondentFilter();
    }
    return filter;
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Shows the whole new list, so earlier filter text no longer applies to the visible rows until
   * filtering runs again.
   */
  public void setAllItems(List<SurveyRespondentDTO> allItems) {
    this.allItems = allItems;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    displayItems(allItems);
  }

  /** Provide a reference to the type of views that you are using (custom ViewHolder) */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    SurveyRespondentBinding binding;

    public ViewHolder(SurveyRespondentBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SurveyRespondentFilter extends Filter {
    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the shown list, and it drops results from a list that
     * setAllItems has since replaced.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<SurveyRespondentDTO> source = allItems;
      // Null or empty text shows every respondent. For example, clearing the search box restores
      // all rows.
      if (constraint == null || constraint.length() == 0) {
        filterResults.values = new Object[] {source, source};
        filterResults.count = source.size();
      } else {
        List<SurveyRespondentDTO> filisteredList = new ArrayList<>();
        String compareText = constraint.toString();
        for (SurveyRespondentDTO item : source) {
          if (matches(item, compareText)) {
            filisteredList.add(item);
          }
        }
        filterResults.values = new Object[] {source, filisteredList};
        filterResults.count = filisteredList.size();
      }
      return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      Object[] values = (Object[]) results.values;
      if (values[0] != allItems) return;
      displayItems((List<SurveyRespondentDTO>) values[1]);
    }

    /**
     * A respondent matches when any one field matches, and checking stops at the first hit. Each
     * related object is null-checked before its name is read, and a null respondent never matches.
     */
    private boolean matches(SurveyRespondentDTO respondent, String compareText) {
      if (respondent == null) return false;
      if (respondent.getSurvey() != null
          && CommonUtils.containsText(respondent.getSurvey().getName(), compareText)) {
        return true;
      }
      if (respondent.getChemist() != null
          && CommonUtils.containsText(respondent.getChemist().getName(), compareText)) {
        return true;
      }
      if (respondent.getSite() != null
          && CommonUtils.containsText(respondent.getSite().getName(), compareText)) {
        return true;
      }
      if (respondent.getDoctor() != null
          && CommonUtils.containsText(respondent.getDoctor().getName(), compareText)) {
        return true;
      }
      if (respondent.getCreatedBy() != null
          && CommonUtils.containsText(respondent.getCreatedBy().getName(), compareText)) {
        return true;
      }
      if (respondent.getCreatedBy() != null
          && CommonUtils.containsText(respondent.getCreatedBy().getCode(), compareText)) {
        return true;
      }
      // Creation time is tried both raw and through DateUtils.formatDisplayDate, so text typed in
      // either form can match.
      if (CommonUtils.containsText(respondent.getCreatedAt(), compareText)) return true;
      if (CommonUtils.containsText(DateUtils.formatDisplayDate(respondent.getCreatedAt()), compareText))
        return true;
      return false;
    }
  }
}
