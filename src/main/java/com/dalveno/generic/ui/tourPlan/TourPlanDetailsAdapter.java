/*
 * Lists the tour plans of one day as cards, colouring a card red when its plan is marked deleted.
 * Whether rows can be changed is the combination of two flags: editable is true only when both
 * canEdit and canApprove are true, and it is recomputed with a full rebind whenever either setter
 * runs. When editable, a tap on the row or its action button opens the tour plan manage screen
 * with the plan, and a long press toggles the plan's deleted flag after a confirm dialog. The
 * toggle changes the DTO in the list itself, so the caller's list sees the change.
 */
package com.dalveno.generic.ui.tourPlan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TourPlanBinding;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TourPlanDetailsAdapter extends RecyclerView.Adapter<TourPlanDetailsAdapter.DetailsViewHolder> {

  private Context context;
  private List<TourPlanDTO> tourPlans = new ArrayList<>();
  private Boolean canApprove;
  private Boolean canEdit;
  /**
   * Stays null until setCanEdit or setCanApprove has run once, and openTourPlanManage and
   * onItemLongClick unbox it, so one of those setters must be called before rows can be clicked.
   */
  private Boolean editable;

  public TourPlanDetailsAdapter(Context context) {
    this.context = context;
  }

  public void setCalendar(Calendar calendar) {
  }

  @Override
  public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    TourPlanBinding itemBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.tour_plan_details_item, parent, false);
    return new DetailsViewHolder(itemBinding);
  }

  @Override
  public void onBindViewHolder(DetailsViewHolder holder, int position) {
    TourPlanDTO tourPlan = tourPlans.get(position);
    holder.binding.setTourPlan(tourPlan);
    // The same editable value goes to the layout as its flag, so what the layout shows matches
    // what the click handlers allow.
    holder.binding.setFlag(editable);
    // The card is red when the plan's deleted flag is true and the normal card colour otherwise.
    holder.binding.card.setBackgroundColor(
        CommonUtils.isNotTrue(tourPlan.getDeleted())
            ? context.getResources().getColor(R.color.colorCardViewBackground)
            : context.getResources().getColor(R.color.colorRed));
    holder.binding.executePendingBindings();
    holder.binding.actionButton.setOnClickListener((v) -> this.onManageClick(position, tourPlan, v));
    holder.itemView.setOnClickListener((v) -> this.onItemClick(position, tourPlan, v));
    holder.itemView.setOnLongClickListener((v) -> this.onItemLongClick(position, tourPlan, v));
  }

  private void openTourPlanManage(int pos, TourPlanDTO tourPlan) {
    // Clicks on a row or its action button do nothing unless both permission flags were true at
    // the last refreshEditable.
    if (!editable) return;
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("POSITION_KEY", pos);
      bundle.putSerializable("tour_plan", tourPlan);
      // The plan goes in as a Serializable, and the integer 2 is boxed and stored as a
      // Serializable under TYPE.
      bundle.putSerializable("TYPE", 2);
      NavController navController =
          Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(R.id.dest_tour_plan_manage, bundle);
    }
  }

  private boolean onItemLongClick(final int position, final TourPlanDTO tourPlan, View v) {
    if (editable) {
      // The dialog title falls back to the 1-based row number, so the first row shows "1", and it
      // is replaced by the market name when the plan has a market with a non-blank name.
      String text = Integer.toString(position + 1);
      if (tourPlan.getMarket() != null && CommonUtils.hasText(tourPlan.getMarket().getName()))
        text = tourPlan.getMarket().getName();
      // The same dialog serves both directions, and the plan's current deleted flag decides
      // whether confirming marks or unmarks it.
      if (CommonUtils.isNotTrue(tourPlan.getDeleted()))
        DialogUtils.showConfirmDialog(
            context, text, (dialog, which) -> this.markDeleted(tourPlan, position, dialog, which));
      else
        DialogUtils.showConfirmDialog(
            context, text, (dialog, which) -> this.unmarkDeleted(tourPlan, position, dialog, which));
    }
    // Returning true consumes the long press, so the tap listener does not also fire and open the
    // manage screen.
    return true;
  }

  private void onItemClick(int pos, final TourPlanDTO tourPlan, View view) {
    this.openTourPlanManage(pos, tourPlan);
  }

  private void onManageClick(int pos, final TourPlanDTO tourPlan, View view) {
    this.openTourPlanManage(pos, tourPlan);
  }

  private void unmarkDeleted(TourPlanDTO tourPlan, int position, DialogInterface dialog, int which) {
    // Restoring sets the flag to null rather than false, and onBindViewHolder checks it the same
    // way it checks a plan that never had the flag set.
    tourPlan.setDeleted(null);
    // Only this row is rebound, which repaints its card colour.
    this.notifyItemChanged(position);
  }

  private void markDeleted(TourPlanDTO tourPlan, int position, DialogInterface dialog, int which) {
    tourPlan.setDeleted(true);
    this.notifyItemChanged(position);
  }

  @Override
  public int getItemCount() {
    return tourPlans.size();
  }

  public void refreshEditable() {
    // Both flags must be true.
    this.editable = CommonUtils.isTrue(canEdit) && CommonUtils.isTrue(canApprove);
    this.notifyDataSetChanged();
  }

  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
    this.refreshEditable();
  }

  public void setCanApprove(Boolean canApprove) {
    this.canApprove = canApprove;
    this.refreshEditable();
  }

  /**
   * A null list becomes an empty one, so getItemCount always has a list to read.
   */
  public void setTourPlans(List<TourPlanDTO> entities) {
    this.tourPlans = entities;
    if (this.tourPlans == null) {
      this.tourPlans = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  public static class DetailsViewHolder extends RecyclerView.ViewHolder {

    TourPlanBinding binding;

    public DetailsViewHolder(TourPlanBinding itemBinding) {
      super(itemBinding.getRoot());
      this.binding = itemBinding;
    }
  }
}
