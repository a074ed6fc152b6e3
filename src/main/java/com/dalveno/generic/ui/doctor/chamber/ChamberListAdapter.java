/*
 * Shows chambers in a RecyclerView, with one chamber_list_item row bound to each ChamberEntity.
 * Tapping a row's image opens the map destination with that chamber's coordinates. Tapping
 * anywhere else on the row opens the chamber details destination with the whole entity serialized
 * into the arguments. Both navigations find the NavController through the hosting Activity's
 * my_nav_host_fragment view. setChambers swaps the data and redraws every row.
 */
package com.dalveno.generic.ui.doctor.chamber;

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

import com.dalveno.generic.binding.ImageItemBinding;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

// recycler view adapter for Chamber list
public class ChamberListAdapter extends RecyclerView.Adapter<ChamberListAdapter.ChamberViewHolder> {

    private List<ChamberEntity> chambers;
    /**
     * This must be an Activity that contains my_nav_host_fragment, because openDetails and openMap
     * cast it to Activity and look up that view.
     */
    private Context context;

    public ChamberListAdapter(Context context) {
        chambers = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ChamberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ImageItemBinding dataBinding = DataBindingUtil.inflate(
                layoutInflater, R.layout.chamber_list_item, parent, false);
        return new ChamberViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(ChamberViewHolder holder,
                                 int position) {
        // Listeners are set again on every bind because holders are recycled. Each lambda captures
        // the chamber at this position, so a reused row never opens the entity it showed before.
        final ChamberEntity chamber = chambers.get(position);
        holder.binding.setItem(chamber);
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous chamber.
        holder.binding.executePendingBindings();
        // map and item click events
        holder.binding.image.setOnClickListener(v -> onMapClick(chamber, v));
        holder.itemView.setOnClickListener(v -> onItemClick(chamber, v));
    }

    @Override
    public int getItemCount() {
        return chambers.size();
    }

    // view Holder for Chamber
    public static class ChamberViewHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        public ChamberViewHolder(ImageItemBinding v) {
            super(v.getRoot());
            binding = v;
        }
    }

    /**
     * on map click event
     */
    private void onMapClick(ChamberEntity chamber, View view) {
        openMap(chamber);
    }

    private void onItemClick(ChamberEntity chamber, View view) {
        openDetails(chamber);
    }

    private void openDetails(ChamberEntity chamber) {
        // Chambers without an id are not opened, so the details screen only receives entities that
        // have one.
        if (chamber == null || chamber.getId() == null) return;
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so ChamberEntity implements it and the
        // details screen gets the whole entity rather than a lookup key.
        bundle.putSerializable("CHAMBER", chamber);
        NavController navController = Navigation.findNavController(
                ((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_chamber_details, bundle);
    }

    private void openMap(ChamberEntity chamber) {
        // Both coordinates must be non-null, because putDouble takes primitives and unboxing a
        // null Double would throw.
        if (chamber == null || chamber.getLatitude() == null ||
                chamber.getLongitude() == null) return;
        Bundle bundle = new Bundle();
        bundle.putDouble("LATITUDE", chamber.getLatitude());
        bundle.putDouble("LONGITUDE", chamber.getLongitude());
        NavController navController = Navigation.findNavController(
                ((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_map, bundle);
    }

    /**
     * Set the Chamber list on adapter
     */
    public void setChambers(List<ChamberEntity> chambers) {
        // The adapter keeps the caller's list object itself. A null list becomes an empty one, so
        // getItemCount and onBindViewHolder never touch null.
        this.chambers = chambers;
        if (this.chambers == null) this.chambers = new ArrayList<>();
        this.notifyDataSetChanged();
    }
}
