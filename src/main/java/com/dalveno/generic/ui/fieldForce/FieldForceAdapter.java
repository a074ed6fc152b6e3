/*
 * Shows a list of users in a RecyclerView, each row bound through UserItemBindingBase with a
 * circular avatar loaded by Picasso, and opens the details destination with the user's id when a
 * row is tapped. setItems stores the full list and shows it. NameFilter narrows that list on a
 * worker thread by matching the typed text against name, phone, employee id and email, then swaps
 * the displayed list on the UI thread. Results tagged with an older full list are discarded.
 */
package com.dalveno.generic.ui.fieldForce;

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

import com.dalveno.generic.binding.UserItemBindingBase;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FieldForceAdapter extends RecyclerView.Adapter<FieldForceAdapter.ViewHolder> implements Filterable {
    private Context context;
    /**
     * Rows currently on screen, either the full list or a filtered subset; setDisplayedItems turns
     * a null list into an empty one, so this is never null.
     */
    private List<UserEntity> items = new ArrayList<>();
    /**
     * Full unfiltered list. It is volatile because performFiltering reads it on the filter's
     * worker thread while setItems may replace it. Its identity also tags filter results so that
     * stale results can be recognised.
     */
    private volatile List<UserEntity> allItems = new ArrayList<>();
    private NameFilter filter;

    public FieldForceAdapter(Context context) {
        this.context = context;
    }

    /**
     * handles item clicks
     */
    private void onItemClick(UserEntity item, View v) {
        // Navigation needs the activity's nav host view, so nothing happens when the adapter was
        // built with a context that is not an activity.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            Long id = item != null ? item.getId() : null;
            // The id is added only when present; a null item or id still navigates, just without
            // USER_ID_KEY in the bundle.
            if (id != null) bundle.putSerializable("USER_ID_KEY", id);
            NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_field_force_details, bundle);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserEntity item = items.get(position);
        holder.binding.setItem(item);
        // image
        if (item != null && CommonUtils.isNotEmpty(item.getImage())) {
            RequestCreator requestCreator = Picasso.get().load(CommonUtils.getImageUrl(item.getImage()));
            requestCreator.error(R.drawable.baseline_sync_problem_24);
            requestCreator.transform(new CircleTransform());
            requestCreator.into(holder.binding.ivIcon);
        } else {
            Picasso.get().cancelRequest(holder.binding.ivIcon);
            holder.binding.ivIcon.setImageResource(R.drawable.baseline_account_circle_24);
        }
        // end image
        holder.binding.executePendingBindings();
        // The listener captures this row's item, so rebinding a recycled view replaces it with the
        // new row's item.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Every change to the displayed list goes through here, so a null list becomes empty and the
     * whole list is redrawn.
     */
    private void setDisplayedItems(List<UserEntity> itemList) {
        items = itemList;
        if (items == null) items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FieldForceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.field_force_list_item, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * set items
     */
    public void setItems(List<UserEntity> items) {
        // The display is reset to the full list; any search text narrows it again only when the
        // filter runs next.
        this.allItems = items;
        if (this.allItems == null) this.allItems = new ArrayList<>();
        setDisplayedItems(items);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        UserItemBindingBase binding;

        public ViewHolder(UserItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * class for filtering items
     */
    public class NameFilter extends Filter {
        /**
         * checks whether item matches criteria
         */
        private boolean matches(UserEntity item, String criteria) {
            // A row matches when any one of the four fields contains the criteria, as judged by
            // CommonUtils.containsText, and the first hit returns. Example: criteria "017" keeps a
            // user whose phone contains it even if the name does not.
            if (item == null) return false;
            if (CommonUtils.containsText(item.getName(), criteria)) {
                return true;
            }
            if (CommonUtils.containsText(item.getPhone(), criteria)) {
                return true;
            }
            if (CommonUtils.containsText(item.getEmployeeId(), criteria)) {
                return true;
            }
            if (CommonUtils.containsText(item.getEmail(), criteria)) {
                return true;
            }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The volatile field is read once, so the loop and the result tag refer to the same
            // list even if setItems runs meanwhile.
            List<UserEntity> source = allItems;
            List<UserEntity> itemList;
            if (constraint == null || constraint.length() == 0) {
                itemList = source;
                // Results carry the pair {source, shown list}; with no constraint, the full list
                // itself is shown rather than a copy.
                filterResults.values = new Object[] {source, source};
                filterResults.count = source.size();
            } else {
                itemList = new ArrayList<>();
                String criteria = constraint.toString();
                for (UserEntity item : source) {
                    if (matches(item, criteria)) {
                        itemList.add(item);
                    }
                }
                filterResults.values = new Object[] {source, itemList};
                filterResults.count = itemList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Results from a list that setItems has since replaced are
            // dropped. A null result list is shown as empty by setDisplayedItems.
            Object[] values = (Object[]) results.values;
            if (values[0] != allItems) return;
            setDisplayedItems((List<UserEntity>) values[1]);
        }
    }
}
