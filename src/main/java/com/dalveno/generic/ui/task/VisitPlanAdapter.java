/*
 * Binds a list of visit plans to RecyclerView rows, each showing formatted texts for the plan,
 * four flag values supplied by the owning fragment and two buttons. The buttons navigate through
 * the NavController of the activity's my_nav_host_fragment: one to a doctor details screen, the
 * other to a visit creation screen carrying the whole plan. The list and the flags are set from
 * outside, but only setVisitPlans asks for a redraw, so a flag change shows once rows are next
 * bound.
 */
package com.dalveno.generic.ui.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TodaysTaskDoctorVisitPlanItemBinding;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.helper.VisitPlanFormatter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class VisitPlanAdapter extends RecyclerView.Adapter<VisitPlanAdapter.VisitPlanViewHolder> {
    private Context context;
    private List<DoctorVisitPlanDTO> visitPlans;
    private Boolean brandAllowed;
    private Boolean giftAllowed;
    private Boolean sampleAllowed;
    private Boolean createAllowed;

    public VisitPlanAdapter(Context context) {
        this.visitPlans = new ArrayList<>();
        this.context = context;
    }

    private void openDoctorDetails(DoctorVisitPlanDTO item, View view) {
        // Navigates only when the context is an Activity, since the nav host view is looked up
        // from it; with any other context the click does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            if (item != null) {
                BaseEntityDTO doctor = item.getDoctor();
                // When the plan has no doctor, or the doctor has no id, the bundle goes out
                // without DOCTOR_ID.
                if (doctor != null && doctor.getId() != null) {
                    bundle.putLong("DOCTOR_ID", doctor.getId());
                }
            }
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_doctor_details, bundle);
        }
    }

    private void openVisitCreate(DoctorVisitPlanDTO item, View view) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            // The plan object itself is put into the bundle; a null item is stored as null.
            bundle.putSerializable("DOCTOR_VISIT_PLAN", item);
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_doctor_visit_create, bundle);
        }
    }

    @Override
    public void onBindViewHolder(VisitPlanViewHolder holder, int position) {
        // The item and flags are read at bind time; a recycled holder is fully re-bound, including
        // fresh click listeners that capture this row's item.
        final DoctorVisitPlanDTO item = visitPlans.get(position);
        holder.binding.setVisitPlan(item);
        holder.binding.setPlanned(brandAllowed);
        holder.binding.setMissed(giftAllowed);
        holder.binding.setFlagged(sampleAllowed);
        holder.binding.setDate(VisitPlanFormatter.visitPlanBrandsText(context, item));
        holder.binding.setDoctorName(VisitPlanFormatter.visitPlanProductsText(context, item));
        holder.binding.setRemarks(VisitPlanFormatter.visitPlanSamplesText(context, item));
        // True only when createAllowed is true and the plan has no visit id; for example,
        // createAllowed true with visit id 12 gives false.
        holder.binding.setVisited(
                CommonUtils.isTrue(createAllowed) && item != null && item.getVisitId() == null
        );
        TooltipCompat.setTooltipText(holder.binding.createButton, context.getString(R.string.doctor_visit_create));
        // Applies the variables now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        holder.binding.executePendingBindings();
        holder.binding.doctorButton.setOnClickListener(view -> openDoctorDetails(item, view));
        holder.binding.createButton.setOnClickListener(view -> openVisitCreate(item, view));
    }

    @Override
    public int getItemCount() {
        return visitPlans.size();
    }

    @Override
    public VisitPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TodaysTaskDoctorVisitPlanItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.todays_task_doctor_visit_plan_item, parent, false);
        return new VisitPlanViewHolder(binding);
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        // Keeps the caller's list object; null becomes an empty list, so getItemCount and
        // onBindViewHolder never read null.
        this.visitPlans = visitPlans;
        if (this.visitPlans == null) {
            this.visitPlans = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setBrandAllowed(Boolean brandAllowed) {
        this.brandAllowed = brandAllowed;
    }

    public void setCreateAllowed(Boolean createAllowed) {
        this.createAllowed = createAllowed;
    }

    public void setGiftAllowed(Boolean giftAllowed) {
        this.giftAllowed = giftAllowed;
    }

    public void setSampleAllowed(Boolean sampleAllowed) {
        this.sampleAllowed = sampleAllowed;
    }

    public static class VisitPlanViewHolder extends RecyclerView.ViewHolder {
        TodaysTaskDoctorVisitPlanItemBinding binding;

        public VisitPlanViewHolder(TodaysTaskDoctorVisitPlanItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
