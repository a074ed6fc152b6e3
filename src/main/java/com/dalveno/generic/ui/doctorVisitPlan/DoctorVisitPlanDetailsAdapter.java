/*
 * Lists the visit plans of one day as cards, showing each plan's brand, product and sample texts,
 * and colours a card red once its plan is marked deleted. A tap opens the manage screen for that
 * plan through the navigation controller. A long press, when deletion is allowed, asks for
 * confirmation, then flips the plan's deleted mark in place and redraws that card. setVisitPlans
 * is the only setter that refreshes the list; the flag and calendar setters take effect on the
 * next bind.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.DoctorVisitPlanItemBindingBase;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.helper.VisitPlanFormatter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorVisitPlanDetailsAdapter extends RecyclerView.Adapter<DoctorVisitPlanDetailsAdapter.ViewHolder> {
    private Context context;
    /**
     * Never null, because setVisitPlans swaps in an empty list for null.
     */
    private List<DoctorVisitPlanDTO> visitPlans = new ArrayList<>();
    private Calendar calendar;

    // Permissions and Settings
    private Boolean canDelete;
    /**
     * Display flags pushed into every bound card. They are read at bind time, so a change shows
     * only after a rebind.
     */
    private Boolean isEditable;
    private Boolean showBrand;
    private Boolean showSample;
    private Boolean showGift;
    private Boolean showDetails;

    public DoctorVisitPlanDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The dialog arguments are unused; only the plan and its row position matter. The plan object
     * from the list is changed in place, so whoever owns the list sees the mark as well.
     */
    private void markDeleted(DoctorVisitPlanDTO visitPlan, int position, DialogInterface dialogInterface, int i) {
        visitPlan.setDeleted(true);
        this.notifyItemChanged(position);
    }

    /**
     * Clears the mark to null rather than false and redraws only this row.
     */
    private void unmarkDeleted(DoctorVisitPlanDTO visitPlan, int position, DialogInterface dialogInterface, int i) {
        visitPlan.setDeleted(null);
        this.notifyItemChanged(position);
    }

    /**
     * Navigation needs an Activity context to find the nav host; with any other context the tap
     * does nothing. The bundle carries the row position, the plan, the day's calendar, and the
     * editable flag passed through CommonUtils.isTrue.
     */
    private void openDetails(int position, DoctorVisitPlanDTO visitPlan, View v) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION_KEY", position);
            bundle.putSerializable("DOCTOR_VISIT_PLAN", visitPlan);
            bundle.putSerializable("CALENDAR_KEY", this.calendar);
            bundle.putSerializable("IS_EDITABLE", CommonUtils.isTrue(isEditable));
            NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_doctor_visit_plan_manage, bundle);
        }
    }

    /**
     * The confirm dialog's message is the doctor's name, or the 1-based row number when there is
     * no name; row index 2 shows 3. Returns true in every case, even when deletion is not allowed,
     * so the long press is consumed and no click follows.
     */
    private boolean showActionDialog(int position, DoctorVisitPlanDTO v, View view) {
        if (CommonUtils.isTrue(canDelete)) {
            String message = Integer.toString(position + 1);
            if (v.getDoctor() != null && CommonUtils.hasText(v.getDoctor().getName())) {
                message = v.getDoctor().getName();
            }
            if (CommonUtils.isNotTrue(v.getDeleted())) {
                DialogUtils.showConfirmDialog(context, message, (dialogInterface, i) -> markDeleted(v, position, dialogInterface, i));
            } else {
                DialogUtils.showConfirmDialog(context, message, (dialogInterface, i) -> unmarkDeleted(v, position, dialogInterface, i));
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return visitPlans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorVisitPlanDetailsAdapter.ViewHolder holder, int position) {
        DoctorVisitPlanDTO visitPlan = visitPlans.get(position);
        holder.binding.setVisitPlan(visitPlan);
        // The binding's editable, visible and selected slots receive showBrand, showSample and
        // showGift. Its dateText, remarks and doctorName slots receive the formatted brand,
        // product and sample texts. The layout decides how each slot is shown.
        holder.binding.setEditable(showBrand);
        holder.binding.setVisible(showSample);
        holder.binding.setSelected(showGift);
        holder.binding.setDateText(VisitPlanFormatter.visitPlanBrandsText(context, visitPlan));
        holder.binding.setRemarks(VisitPlanFormatter.visitPlanProductsText(context, visitPlan));
        holder.binding.setDoctorName(VisitPlanFormatter.visitPlanSamplesText(context, visitPlan));
        holder.binding.setPending(showDetails);
        FrameLayout card = holder.binding.card;
        if(CommonUtils.isNotTrue(visitPlan.getDeleted())) {
            card.setBackgroundColor(context.getResources().getColor(R.color.colorCardViewBackground));
        } else {
            card.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        }
        // Applies the bindings now rather than on the next frame, so a recycled view does not
        // briefly show the previous plan.
        holder.binding.executePendingBindings();
        // The listeners capture the position and plan at bind time. notifyItemChanged from the
        // delete handlers rebinds the row, which refreshes both.
        holder.itemView.setOnClickListener(view -> openDetails(position, visitPlan, view));
        holder.itemView.setOnLongClickListener(view -> showActionDialog(position, visitPlan, view));
    }

    @NonNull
    @Override
    public DoctorVisitPlanDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DoctorVisitPlanItemBindingBase binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.doctor_visit_plan_details_item, parent, false);
        return new ViewHolder(binding);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setEditable(Boolean editable) {
        isEditable = editable;
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans = visitPlans;
        if(this.visitPlans == null) this.visitPlans = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setShowBrand(Boolean showBrand) {
        this.showBrand = showBrand;
    }

    public void setShowDetails(Boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setShowSample(Boolean showSample) {
        this.showSample = showSample;
    }

    public void setShowGift(Boolean showGift) {
        this.showGift = showGift;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        DoctorVisitPlanItemBindingBase binding;

        public ViewHolder(@NonNull DoctorVisitPlanItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
