/*
 * RecyclerView adapter that lists doctor visits, filters them by text and opens a visit's details
 * on tap. allVisits holds the full list from setAllVisits, and visits holds the subset on screen.
 * The filter matches against allVisits off the main thread and publishes the subset back through
 * setVisits. Each result carries the list it was built from, so results for a list that has since
 * been replaced are dropped.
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

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.DoctorVisitListItemBindingBase;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitListAdapter extends RecyclerView.Adapter<DoctorVisitListAdapter.DoctorVisitViewHolder>
    implements Filterable {

  private List<DoctorVisitDTO> visits;
  /**
   * volatile so the filter's worker thread sees the latest list stored by setAllVisits.
   */
  private volatile List<DoctorVisitDTO> allVisits;
  private DoctorVisitFilter filter;
  private Context context;

  public DoctorVisitListAdapter(Context context) {
    this.visits = new ArrayList<>();
    this.allVisits = new ArrayList<>();
    this.context = context;
  }

  //////////////// LOGIC

  private void openDetails(int position, DoctorVisitDTO doctorVisit, View view) {
    // Navigation needs an Activity to find the nav host; with any other context a tap does
    // nothing.
    if (!(context instanceof Activity)) return;
    final Bundle bundle = new Bundle();
    // The position comes from the last bind, so it is an index into the shown, possibly filtered,
    // list.
    bundle.putInt("POSITION_KEY", position);
    bundle.putSerializable("DOCTOR_VISIT", doctorVisit);
    NavController navCollection =
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
    navCollection.navigate(R.id.dest_doctor_visit_details, bundle);
  }

  //////////////// BINDABLE

  private void setVisits(List<DoctorVisitDTO> visits) {
    this.visits = visits;
    // Null becomes an empty list, so getItemCount never reads a null list.
    if (visits == null) this.visits = new ArrayList<>();
    // Redraws every row; there is no per-item diffing.
    this.notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(DoctorVisitViewHolder holder, int position) {
    final DoctorVisitDTO visit = this.visits.get(position);
    holder.binding.setDoctorVisit(visit);
    holder.binding.executePendingBindings();
    // Each bind sets a new listener that captures this row's position and visit.
    holder.itemView.setOnClickListener(v -> openDetails(position, visit, v));
  }

  @Override
  public Filter getFilter() {
    // Created on first request and reused afterwards.
    if (null == this.filter) this.filter = new DoctorVisitFilter();
    return this.filter;
  }

  @Override
  public int getItemCount() {
    return visits.size();
  }

  @Override
  public DoctorVisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    DoctorVisitListItemBindingBase itemBinding =
        (DoctorVisitListItemBindingBase)
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.doctor_visit_list_item, parent, false);
    return new DoctorVisitViewHolder(itemBinding);
  }

  public void setAllVisits(List<DoctorVisitDTO> visits) {
    // Shows the whole list again; any text filter in effect is not reapplied here.
    this.allVisits = visits;
    // A null input gives allVisits and visits two separate empty lists.
    if (visits == null) this.allVisits = new ArrayList<>();
    this.setVisits(visits);
  }

  public static class DoctorVisitViewHolder extends RecyclerView.ViewHolder {
    DoctorVisitListItemBindingBase binding;

    public DoctorVisitViewHolder(DoctorVisitListItemBindingBase binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class DoctorVisitFilter extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      // Read once, so the whole pass and the check in publishResults use the same list.
      List<DoctorVisitDTO> source = allVisits;
      int count = 0;
      if (null == constraint || constraint.length() == 0) {
        // Slot 0 holds the source list and slot 1 the result; with no text, the result is the
        // source itself.
        filterResults.values = new Object[] {source, source};
        count = source.size();
      } else {
        List<DoctorVisitDTO> filteredVisits = new ArrayList<>();
        String filterString = constraint.toString();
        for (DoctorVisitDTO dto : source) {
          if (matches(dto, filterString)) {
            filteredVisits.add(dto);
          }
        }
        filterResults.values = new Object[] {source, filteredVisits};
        count = filteredVisits.size();
      }
      filterResults.count = count;
      return filterResults;
    }

    private boolean matches(DoctorVisitDTO dto, String filterString) {
      // A visit matches when the text occurs in its raw or display-formatted visit date, its
      // user's name or code, or its doctor's name. A null user or doctor skips those checks.
      if (null == dto) return false;
      if (CommonUtils.containsText(dto.getVisitedAt(), filterString)
          || CommonUtils.containsText(DateUtils.formatDisplayDate(dto.getVisitedAt()), filterString)) {
        return true;
      }
      if (null != dto.getUser()) {
        if (CommonUtils.containsText(dto.getUser().getName(), filterString)
            || CommonUtils.containsText(dto.getUser().getCode(), filterString)) {
          return true;
        }
      }
      return null != dto.getDoctor()
          && CommonUtils.containsText(dto.getDoctor().getName(), filterString);
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      // Runs on the main thread. Results from a list that setAllVisits has since replaced are
      // dropped. setVisits turns a null result into an empty list.
      Object[] values = (Object[]) filterResults.values;
      // An identity check: if filtering began on list A and setAllVisits then stored list B,
      // values[0] is A rather than B, so the result is ignored.
      if (values[0] != allVisits) return;
      setVisits((List<DoctorVisitDTO>) values[1]);
    }
  }
}
