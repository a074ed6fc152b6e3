/*
 * Binds a list of DailyVisitPlan days into RecyclerView rows, each with a single title built from
 * the day's visit plans that are not flagged deleted. In modes 0 and 2 the title lists doctor
 * names, each followed by an emoji marker when its plan has brands, gifts or samples. In mode 1 it
 * lists brand, gift and sample text lines for each plan instead. The show flags and the mode are
 * plain fields read at bind time, so callers set them before setItems, which redraws every row.
 * Tapping a row in mode 0 or 2 opens the visit plan details destination with that row's position.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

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

import com.dalveno.generic.binding.InfoTextBinding;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.VisitPlanFormatter;
import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitPlanAdapter extends RecyclerView.Adapter<DoctorVisitPlanAdapter.ViewHolder> {

    /**
     * Used for string resources and display text, and, when it is an Activity, for finding the
     * navigation controller on row clicks.
     */
    private Context context;
    /**
     * Never null: setItems swaps a null list for an empty one, so getItemCount can call size
     * directly.
     */
    private List<DailyVisitPlan> items = new ArrayList<>();
    /**
     * The three show flags are Boolean objects that stay null until their setters run; every check
     * on them goes through CommonUtils.isTrue at bind time.
     */
    private Boolean showBrands;
    private Boolean showGifts;
    private Boolean showSamples;
    // modes 0 and 2 list doctors, mode 1 lists brand/gift/sample details
    private int mode = 0;

    public DoctorVisitPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The title is rebuilt from an empty builder on every bind, so a recycled holder never
        // keeps an earlier row's text.
        final DailyVisitPlan item = items.get(position);
        holder.binding.setInfoModel(item);
        StringBuilder subtitle = new StringBuilder();
        if (item != null) {
            List<DoctorVisitPlanDTO> dtos = item.getVisitPlans();
            if (CommonUtils.isNotEmpty(dtos)) {
                for (DoctorVisitPlanDTO dto : dtos) {
                    if (dto == null) {
                        continue;
                    }
                    // A plan is skipped unless isNotTrue holds for its deleted flag, so plans
                    // marked deleted never show up in the title.
                    if (!CommonUtils.isNotTrue(dto.getDeleted())) {
                        continue;
                    }
                    if ((mode == 0)
                            || (mode == 2)) {
                        // A plan without a doctor adds nothing to the title, not even a separator.
                        DoctorDTO drDto = dto.getDoctor();
                        if (drDto == null) {
                            continue;
                        }
                        // A separator goes before every name but the first. For example, doctors A
                        // and B give A, then a comma and a line break, then B.
                        if (subtitle.length() > 0) {
                            subtitle.append(",\n");
                        }
                        subtitle.append(DialogUtils.getDisplayText(context, drDto.getName()));
                        // Brands take precedence. With showBrands on, gift and sample markers are
                        // never added, even if those flags are also on. The product emoji is
                        // appended once when at least one brand entry is non-null and not deleted.
                        if (CommonUtils.isTrue(showBrands)) {
                            List<DoctorVisitPlanBrandDTO> brands = dto.getVisitPlanBrandList();
                            boolean flag = false;
                            if (CommonUtils.isNotEmpty(brands)) {
                                for (DoctorVisitPlanBrandDTO b : brands) {
                                    if (b == null) {
                                        continue;
                                    }
                                    if (CommonUtils.isNotTrue(b.getDeleted())) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                subtitle.append(context.getString(R.string.emoji_product));
                            }
                        } else if (CommonUtils.isTrue(showGifts) || CommonUtils.isTrue(showSamples)) {
                            List<DoctorVisitPlanProductDTO> products = dto.getVisitPlanProductList();
                            if (CommonUtils.isNotEmpty(products)) {
                                // Because of the else-if, a product flagged as both gift and
                                // sample counts only as a gift. Deleted entries and entries
                                // without a product are ignored.
                                boolean giftFlag = false;
                                boolean sampleFlag = false;
                                for (DoctorVisitPlanProductDTO p : products) {
                                    if (p == null) {
                                        continue;
                                    }
                                    if (CommonUtils.isNotTrue(p.getDeleted())) {
                                        ProductDTO pDto = p.getProduct();
                                        if (pDto == null) {
                                            continue;
                                        }
                                        if (CommonUtils.isTrue(pDto.getGift())) {
                                            giftFlag = true;
                                        } else if (CommonUtils.isTrue(pDto.getSample())) {
                                            sampleFlag = true;
                                        }
                                    }
                                }
                                // Samples reuse the product emoji. When both kinds are present and
                                // both flags are on, the product emoji comes before the gift
                                // emoji.
                                if (CommonUtils.isTrue(showSamples) && sampleFlag) {
                                    subtitle.append(context.getString(R.string.emoji_product));
                                }
                                if (CommonUtils.isTrue(showGifts) && giftFlag) {
                                    subtitle.append(context.getString(R.string.emoji_gift));
                                }
                            }
                        }
                    } else if (mode == 1) {
                        // Mode 1 emits up to three formatted lines per plan. Each line is preceded
                        // by a line break unless it is the first text in the title, so several
                        // plans simply run on one after another.
                        if (CommonUtils.isTrue(showBrands)) {
                            if (subtitle.length() > 0) {
                                subtitle.append("\n");
                            }
                            subtitle.append(
                                    String.format(
                                            context.getString(R.string.product_brand_tv),
                                            DialogUtils.getDisplayText(
                                                    context, VisitPlanFormatter.visitPlanBrandsText(context, dto))));
                        }
                        if (CommonUtils.isTrue(showGifts)) {
                            if (subtitle.length() > 0) {
                                subtitle.append("\n");
                            }
                            subtitle.append(
                                    String.format(
                                            context.getString(R.string.gift_tv),
                                            DialogUtils.getDisplayText(
                                                    context, VisitPlanFormatter.visitPlanProductsText(context, dto))));
                        }
                        if (CommonUtils.isTrue(showSamples)) {
                            if (subtitle.length() > 0) {
                                subtitle.append("\n");
                            }
                            subtitle.append(
                                    String.format(
                                            context.getString(R.string.sample_tv),
                                            DialogUtils.getDisplayText(
                                                    context, VisitPlanFormatter.visitPlanSamplesText(context, dto))));
                        }
                    }
                }
            }
        }
        // executePendingBindings applies the new title immediately instead of on the next frame,
        // so the row is laid out with its final text.
        holder.binding.setTitle(subtitle.toString());
        holder.binding.executePendingBindings();

        // The listener captures the position passed to this bind call.
        holder.itemView.setOnClickListener(
                (View v) -> {
                    onItemClick(position, v);
                });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached to the parent, because RecyclerView adds the
        // root itself.
        InfoTextBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.doctor_visit_plan_item,
                        parent,
                        false);
        return new ViewHolder(binding);
    }

    /**
     * Replaces the whole list and redraws all rows; a null list becomes an empty one.
     */
    public void setItems(List<DailyVisitPlan> items) {
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Like setShowGifts, setShowSamples and setMode, this does not notify the adapter, so the
     * change only reaches rows bound afterwards.
     */
    public void setShowBrands(Boolean showBrands) {
        this.showBrands = showBrands;
    }

    public void setShowGifts(Boolean showGifts) {
        this.showGifts = showGifts;
    }

    public void setShowSamples(Boolean showSamples) {
        this.showSamples = showSamples;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // =========  Private methods =========

    private void onItemClick(int position, View view) {
        // Only the doctor-list modes navigate, so taps in mode 1 do nothing. Nothing happens
        // either when the context is not an Activity, because the nav host view is looked up
        // through the Activity.
        if ((mode == 0)
                || (mode == 2)) {
            if (context instanceof Activity) {
                Bundle bundle = new Bundle();
                // TYPE 1 and POSITION_KEY are the arguments handed to the details destination.
                bundle.putInt("TYPE", 1);
                bundle.putInt("POSITION_KEY", position);
                NavController navController =
                        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
                navController.navigate(R.id.dest_doctor_visit_plan_details, bundle);
            }
        }
    }

    // ============ View holder ============

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row's data binding so onBindViewHolder can set the model and title without
         * looking views up.
         */
        InfoTextBinding binding;

        public ViewHolder(InfoTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
