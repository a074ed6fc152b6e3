/*
 * RecyclerView adapter for saved doctor visits, with text search through the Filterable interface.
 * setVisits replaces the full source list and shows all of it. VisitListFilter matches a query
 * against each visit's code and formatted creation date on a worker thread, then publishes the
 * matches back as the visible list. Tapping a row navigates to the visit create destination with
 * the visit as an argument.
 */
package com.dalveno.generic.ui.doctorVisit;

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
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.DatabaseItemBinding;
import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SavedDoctorVisitListAdapter
    extends RecyclerView.Adapter<SavedDoctorVisitListAdapter.DoctorVisitViewHolder> implements Filterable {
  private Context context;
  /**
   * Holds allVisits or a filtered subset of it; this is what the RecyclerView counts and binds.
   */
  private List<DetailedRecord> visibleVisits = new ArrayList<>();
  /**
   * volatile because performFiltering reads it on a background thread while setVisits replaces it
   * on the main thread; this class only swaps the reference.
   */
  private volatile List<DetailedRecord> allVisits = new ArrayList<>();
  private VisitListFilter visitFilter;

  /**
   * Navigation needs an Activity to find the nav host view, so nothing happens when the adapter
   * was built with another kind of context.
   */
  private void openVisit(DetailedRecord visit, View view) {
    if (context instanceof Activity) {
      Bundle args = new Bundle();
      args.putInt("TYPE", 3);
      args.putSerializable("DOCTOR_VISIT", visit);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_doctor_visit_create, args);
    }
  }

  /**
   * A null list becomes an empty one so getItemCount and onBindViewHolder never see null;
   * notifyDataSetChanged then redraws every row.
   */
  private void updateVisibleVisits(List<DetailedRecord> visits) {
    this.visibleVisits = visits;
    if (this.visibleVisits == null) {
      this.visibleVisits = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  public SavedDoctorVisitListAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public SavedDoctorVisitListAdapter.DoctorVisitViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    DatabaseItemBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.saved_doctor_visit_list_item, parent, false);
    return new DoctorVisitViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(
          @NonNull DoctorVisitViewHolder holder, int position) {
    final DetailedRecord visit = visibleVisits.get(position);
    holder.binding.setDatabaseItem(visit);
    // Applies the binding at once so a recycled row does not briefly show the previous visit.
    holder.binding.executePendingBindings();
    // The listener is replaced on each bind and captures the visit for this position.
    holder.itemView.setOnClickListener(view -> openVisit(visit, view));
  }

  @Override
  public int getItemCount() {
    return visibleVisits.size();
  }

  /**
   * Shows the whole new list, and a query typed earlier is not reapplied until the filter runs
   * again; updateVisibleVisits replaces a null argument with an empty list itself.
   */
  public void setVisits(List<DetailedRecord> visits) {
    this.allVisits = visits;
    if (this.allVisits == null) {
      this.allVisits = new ArrayList<>();
    }
    updateVisibleVisits(visits);
  }

  @Override
  public Filter getFilter() {
    // One filter instance is created lazily and reused for every query.
    if (visitFilter == null) {
      visitFilter = new VisitListFilter();
    }
    return visitFilter;
  }

  public static class DoctorVisitViewHolder extends RecyclerView.ViewHolder {
    DatabaseItemBinding binding;

    public DoctorVisitViewHolder(DatabaseItemBinding itemBinding) {
      super(itemBinding.getRoot());
      this.binding = itemBinding;
    }
  }

  public class VisitListFilter extends Filter {

    /**
     * A visit matches when CommonUtils.containsText finds the query in its code or in
     * DateUtils.formatDate of its creation time; null visits never match.
     */
    private boolean matchesQuery(DetailedRecord visit, String query) {
      if (visit == null) {
        return false;
      }
      if (CommonUtils.containsText(visit.getCode(), query)) {
        return true;
      }
      if (CommonUtils.containsText(DateUtils.formatDate(visit.getCreatedAt()), query)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      List<DetailedRecord> filteredList = new ArrayList<>();
      FilterResults results = new FilterResults();
      // Read once, so the whole pass works on one snapshot even if setVisits swaps the field
      // meanwhile.
      List<DetailedRecord> source = allVisits;
      if (constraint == null || constraint.length() == 0) {
        // The first slot carries the source snapshot that publishResults checks, and the second is
        // the list to show; with no query both are the same list.
        results.values = new Object[] {source, source};
        results.count = source.size();
      } else {
        String queryString = constraint.toString();
        for (DetailedRecord visit : source) {
          if (matchesQuery(visit, queryString)) {
            filteredList.add(visit);
          }
        }
        results.values = new Object[] {source, filteredList};
        results.count = filteredList.size();
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      // Results from a list that setVisits has since replaced are dropped.
      Object[] values = (Object[]) filterResults.values;
      // Identity, not equality, is compared: if setVisits runs while a query is being matched, the
      // stale matches are discarded and the newly set list stays visible.
      if (values[0] != allVisits) return;
      updateVisibleVisits((List<DetailedRecord>) values[1]);
    }
  }
}
