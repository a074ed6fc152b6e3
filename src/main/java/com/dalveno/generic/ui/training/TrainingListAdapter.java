/*
 * Shows trainings in a RecyclerView and narrows them by title through a Filter. setAllTrainings
 * replaces the unfiltered source and displays it whole. The filter reads that source on its worker
 * thread and hands the matches back to be displayed, leaving the source as it was. Tapping a row
 * navigates to the training details destination with the row's training as a serializable
 * "TRAINING" argument.
 */
package com.dalveno.generic.ui.training;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TrainingBindingBase;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class TrainingListAdapter extends RecyclerView.Adapter<TrainingListAdapter.TrainingViewHolder>
    implements Filterable {

  /**
   * The list currently displayed: either allTrainings itself or a filtered list built from it.
   */
  private List<TrainingDTO> trainings = new ArrayList<>();
  /**
   * The unfiltered source. It is volatile because performFiltering reads it on the filter's worker
   * thread while setAllTrainings writes it on the main thread.
   */
  private volatile List<TrainingDTO> allTrainings = new ArrayList<>();
  private Context context;
  private TrainingFilter filter;

  public TrainingListAdapter(Context context) {
    this.context = context;
  }

  private void openTrainingDetails(TrainingDTO training, View v) {
    // Navigation needs an Activity to find the nav host view. With any other context a tap does
    // nothing.
    if (this.context instanceof Activity) {
      Bundle args = new Bundle();
      args.putSerializable("TRAINING", training);
      NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(R.id.dest_training_details, args);
    }
  }

  private void showTrainings(List<TrainingDTO> trainings) {
    this.trainings = trainings;
    // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
    // null.
    if (this.trainings == null) this.trainings = new ArrayList<>();
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(TrainingViewHolder holder, int position) {
    final TrainingDTO dto = trainings.get(position);
    holder.binding.setTraining(dto);
    holder.binding.executePendingBindings();
    // The listener is set again on every bind, so a recycled holder always opens the training it
    // now shows.
    holder.itemView.setOnClickListener(v -> openTrainingDetails(dto, v));
  }

  @NonNull
  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new TrainingFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return this.trainings.size();
  }

  @NonNull
  @Override
  public TrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final TrainingBindingBase binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.training_list_item, parent, false);
    return new TrainingViewHolder(binding);
  }

  public void setAllTrainings(List<TrainingDTO> allTrainings) {
    this.allTrainings = allTrainings;
    if (this.allTrainings == null) this.allTrainings = new ArrayList<>();
    // showTrainings normalizes null itself, so passing the raw parameter gives the same empty list
    // as the field.
    showTrainings(allTrainings);
  }

  public class TrainingFilter extends Filter {

    private boolean matchesTitle(TrainingDTO dto, String query) {
      if (dto == null) return false;
      if (CommonUtils.containsText(dto.getTitle(), query)) return true;
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
      FilterResults results = new FilterResults();
      // The field is read once, so the whole pass and the staleness check in publishResults use
      // the same list.
      List<TrainingDTO> source = allTrainings;
      List<TrainingDTO> filteredEntities;
      int length;
      // An empty or null query returns the source list itself rather than a copy. The displayed
      // list and allTrainings are then the same object. Example: with 10 trainings and 3 titles
      // passing containsText, count is 3.
      if (query == null || query.length() == 0) {
        filteredEntities = source;
        length = source.size();
      } else {
        filteredEntities = new ArrayList<>();
        final String queryString = query.toString();
        for (TrainingDTO dto : source) {
          if (matchesTitle(dto, queryString)) {
            filteredEntities.add(dto);
          }
        }
        length = filteredEntities.size();
      }
      results.values = new Object[] {source, filteredEntities};
      results.count = length;
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // performFiltering stores the list it read and the matches. Results from a list that
      // setAllTrainings has since replaced are dropped.
      Object[] values = (Object[]) results.values;
      // Identity check. If filtering began on list A and setAllTrainings(B) ran meanwhile,
      // values[0] is A and not B, so A's matches do not overwrite B.
      if (values[0] != allTrainings) return;
      showTrainings((List<TrainingDTO>) values[1]);
    }
  }

  public static class TrainingViewHolder extends RecyclerView.ViewHolder {
    TrainingBindingBase binding;

    public TrainingViewHolder(TrainingBindingBase binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
