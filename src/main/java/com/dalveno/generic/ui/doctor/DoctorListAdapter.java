/*
 * RecyclerView adapter that lists doctors as DetailGroup rows, each showing its Outlet header, one
 * text line per chamber and an icon chosen through DoctorMenu. setAllItems replaces the full list
 * and shows all of it. The DoctorFilter from getFilter builds a matching subset on a worker thread
 * and publishes it into items, which is the list rows are bound from. A row click either hands its
 * Outlet to the listener in selection mode or navigates to the doctor details screen.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SelectableItemBinding;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.helper.DoctorMenu;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.DoctorViewHolder> implements Filterable {
    private Context context;
    /**
     * Used only when viewMode is 1; in link mode clicks navigate instead.
     */
    private DoctorListDialogFragment.OnDoctorSelectedListener listener;
    private DoctorFilter filter;
    /**
     * DoctorListAdater Modes
     * 0) Link
     * 1) Selection
     */
    private int viewMode = 0;
    private List<DetailGroup> items = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it on the Filter's worker thread while setAllItems
     * writes it on the main thread.
     */
    private volatile List<DetailGroup> allItems = new ArrayList<>();
    private boolean hideCategory;

    public DoctorListAdapter(Context context) {
        this.context = context;
        readPreferences(context);
    }

    private void readPreferences(Context context) {
        hideCategory = SettingsHelper.getBooleanSetting(context, ConfigKey.HIDE_CATEGORY_FROM_DOCTOR);
    }

    private void onItemClicked(Outlet item, View view) {
        // A non-Activity context stops the click entirely, in both modes, since navigation needs
        // the activity's nav host view.
        if (!(context instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (item != null) {
            // DOCTOR_ID is filled from the outlet's region id and is only read by the navigation
            // branch; a null outlet navigates with an empty bundle.
            bundle.putLong("DOCTOR_ID", item.getRegionId());
        }
        if (viewMode == 1) {
            if (listener != null) {
                listener.onSelected(item);
            }
        } else {
            NavController controller = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            controller.navigate(R.id.dest_doctor_details, bundle);
        }
    }

    /**
     * Null becomes an empty list so getItemCount and onBindViewHolder never see null.
     */
    private void updateItems(List<DetailGroup> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Created lazily, once per adapter, and reused for every query.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DoctorFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {
        // A null DetailGroup binds a null item and no chamber lines.
        Outlet item = null;
        List<ChamberEntity> chambers = null;
        DetailGroup detailGroup = items.get(position);
        if (detailGroup != null) {
            item = detailGroup.getHeader();
            chambers = detailGroup.getItems();
        }
        holder.binding.setItem(item);
        // The binding's selected variable is fed the HIDE_CATEGORY_FROM_DOCTOR setting read at
        // construction.
        holder.binding.setSelected(hideCategory);
        // Holders are recycled, so chamber lines added for an earlier row must be removed before
        // adding this row's lines, or they would pile up.
        holder.binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(chambers)) {
            for (ChamberEntity chamber : chambers) {
                if (chamber == null) continue;
                // Fills the chamber_type_name_address_tv format with type, name and address in
                // that order; Locale.US keeps the formatting independent of the device locale.
                String string = String.format(Locale.US, context.getString(R.string.chamber_type_name_address_tv), DialogUtils.getDisplayText(context, chamber.getType()), DialogUtils.getDisplayText(context, chamber.getName()), DialogUtils.getDisplayText(context, chamber.getAddress()));
                TextView textView = new TextView(context);
                textView.setText(DialogUtils.getDisplayText(context, string));
                holder.binding.container.addView(textView);
            }
        }
        boolean isTopDoctor = DoctorMenu.hasItems(detailGroup);
        int image = isTopDoctor ? R.drawable.ic_top_doctor : R.drawable.ic_doctor;
        Picasso.get().load(image).into(holder.binding.icon);
        // Applies the item and selected bindings now, so a recycled row does not briefly show the
        // previous doctor.
        holder.binding.executePendingBindings();
        // Final copy so the click lambda captures this row's outlet rather than the reassignable
        // local.
        final Outlet outlet = item;
        holder.itemView.setOnClickListener(view -> onItemClicked(outlet, view));
    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectableItemBinding selectableItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.doctor_list_item, parent, false);
        return new DoctorViewHolder(selectableItemBinding);
    }

    /**
     * Replaces the source list and shows all of it, which discards any filter result currently on
     * screen. A null argument becomes an empty list in both allItems and items.
     */
    public void setAllItems(List<DetailGroup> items) {
        this.allItems = items;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        updateItems(items);
    }

    public void setListener(DoctorListDialogFragment.OnDoctorSelectedListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.viewMode = mode;
    }

    public static class DoctorViewHolder extends RecyclerView.ViewHolder {
        SelectableItemBinding binding;

        public DoctorViewHolder(SelectableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class DoctorFilter extends Filter {

        /**
         * Checks the header's name, code, city and trade name, then each non-null chamber's type,
         * name and address, returning on the first field that contains the keyword; a null group
         * never matches.
         */
        private boolean matchesQuery(DetailGroup detailGroup, String keyword) {
            if (detailGroup == null) return false;
            Outlet header = detailGroup.getHeader();
            if (header != null) {
                if (CommonUtils.containsText(header.getName(), keyword)) return true;
                if (CommonUtils.containsText(header.getCode(), keyword)) return true;
                if (CommonUtils.containsText(header.getCity(), keyword)) return true;
                if (CommonUtils.containsText(header.getTradeName(), keyword)) return true;
            }
            List<ChamberEntity> list = detailGroup.getItems();
            if (CommonUtils.isNotEmpty(list)) {
                for (ChamberEntity chamber : list) {
                    if (chamber == null) continue;
                    if (CommonUtils.containsText(chamber.getType(), keyword)) return true;
                    if (CommonUtils.containsText(chamber.getName(), keyword)) return true;
                    if (CommonUtils.containsText(chamber.getAddress(), keyword)) return true;
                }
            }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Read once into a local so the whole pass uses one list, and returned as values[0] so
            // publishResults can tell whether setAllItems replaced it meanwhile.
            List<DetailGroup> source = allItems;
            int count;
            if (charSequence != null && charSequence.length() != 0) {
                List<DetailGroup> filterResult = new ArrayList<>();
                String keyword = charSequence.toString();
                for (DetailGroup detailGroup : source) {
                    if (matchesQuery(detailGroup, keyword)) {
                        filterResult.add(detailGroup);
                    }
                }
                // Example: with groups g1, g2, g3 where only g2 matches, values is {source, [g2]}
                // and count is 1.
                filterResults.values = new Object[] {source, filterResult};
                count = filterResult.size();
            } else {
                // An empty or null query publishes the source list itself, showing every item.
                filterResults.values = new Object[] {source, source};
                count = source.size();
            }
            filterResults.count = count;
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread, so updating items and notifying the adapter is allowed
            // here. Results from a list that setAllItems has since replaced are dropped.
            Object[] values = (Object[]) filterResults.values;
            if (values[0] != allItems) return;
            updateItems((List<DetailGroup>) values[1]);
        }
    }
}
