/*
 * Shows one list row per tour day, with the row title built from that day's plans as "market (tour
 * type)" entries joined by a comma and a line break. setDays swaps in a new day list and rebinds
 * every row. Tapping a row opens the tour plan details destination and passes the tapped row's
 * index under POSITION_KEY, but only when the adapter was built with an Activity context.
 */
package com.dalveno.generic.ui.tourPlan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TextFieldBinding2;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class TourDaysAdapter extends RecyclerView.Adapter<TourDaysAdapter.DaysViewHolder> {

  private Context context;
  /**
   * Never null: setDays replaces a null argument with an empty list, so getItemCount and
   * onBindViewHolder can read it without checks.
   */
  private List<TourPlanHolder> days = new ArrayList<>();

  public TourDaysAdapter(Context context) {
    this.context = context;
  }

  @Override
  public DaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    TextFieldBinding2 itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.tour_plan_item, parent, false);
    return new DaysViewHolder(itemBinding);
  }

  @Override
  public void onBindViewHolder(DaysViewHolder holder, int position) {
    TourPlanHolder day = days.get(position);
    holder.binding.setRespondentName(day);
    StringBuilder sb = new StringBuilder();
    List<TourPlanDTO> plans = day != null ? day.getTourPlans() : null;
    if (day != null && CommonUtils.isNotEmpty(plans)) {
      for (TourPlanDTO plan : plans) {
        // A plan is skipped when it is null or its deleted flag is true, and also when it has no
        // market, so a day whose plans are all deleted gets an empty title.
        if (plan != null && CommonUtils.isNotTrue(plan.getDeleted())) {
          MarketDTO market = plan.getMarket();
          if (market != null) {
            // The separator goes in only before the second and later entries, so two plans give "A
            // (X),\nB (Y)" with no leading or trailing comma.
            if (sb.length() > 0) {
              sb.append(",\n");
            }
            String tourType = null;
            if (plan.getTourType() != null) {
              tourType = plan.getTourType().getName();
            }
            sb.append(
                String.format(
                    "%s (%s)",
                    DialogUtils.getDisplayText(context, market.getName()),
                    DialogUtils.getDisplayText(context, tourType)));
          }
        }
      }
    }
    holder.binding.setTitleText(sb.toString());
    holder.binding.executePendingBindings();
    // The listener captures the position used in this bind, which stays current because setDays
    // rebinds every row after a list change.
    holder.itemView.setOnClickListener((v) -> this.onDayClick(position, v));
  }

  private void onDayClick(int position, View v) {
    // The nav host view is looked up on the Activity; with any other kind of context the tap does
    // nothing.
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("POSITION_KEY", position);
      NavController navController =
          Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(R.id.dest_tour_plan_details, bundle);
    }
  }

  @Override
  public int getItemCount() {
    return days.size();
  }

  public void setDays(List<TourPlanHolder> days) {
    this.days = days;
    if (this.days == null) {
      this.days = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  public static class DaysViewHolder extends RecyclerView.ViewHolder {

    TextFieldBinding2 binding;

    public DaysViewHolder(TextFieldBinding2 itemBinding) {
      super(itemBinding.getRoot());
      this.binding = itemBinding;
    }
  }
}
