/*
 * allItems keeps the full user list given to the constructor, and items is the subset on screen.
 * The Filter from getFilter builds a new matched list from allItems in performFiltering, on the
 * filter's worker thread. publishResults then swaps that list into items and refreshes the rows.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the team attendance screen: each user's name over code and designation. The search
 * text filters on name, code and designation.
 */
public class AttendanceUserAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<UserDTO> allItems;
    private List<UserDTO> items;

    public AttendanceUserAdapter(Context context, List<UserDTO> users) {
        this.context = context;
        // A null list becomes empty. allItems is never reassigned, so every search starts again
        // from the list the caller passed in, held by reference.
        this.allItems = users != null ? users : new ArrayList<>();
        this.items = allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the filter changes the shown list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list supplies one. Otherwise it inflates the platform
        // two-line row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        UserDTO user = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(user != null ? user.getName() : null);
        ((TextView) view.findViewById(android.R.id.text2)).setText(user == null ? null
                : CommonUtils.joinTexts(Arrays.asList(user.getCode(), user.getDesignation())));
        return view;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter instance, and all of them write into this adapter's
        // items.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<UserDTO> matched = new ArrayList<>();
                for (UserDTO user : allItems) {
                    // A null or empty search keeps every entry, null users included. Any other
                    // search keeps a non-null user when CommonUtils.containsText is true for the
                    // name, code or designation. For example, "ab" keeps a user whose code matches
                    // even if the name does not.
                    if (constraint == null || constraint.length() == 0
                            || (user != null && (CommonUtils.containsText(user.getName(), constraint)
                            || CommonUtils.containsText(user.getCode(), constraint)
                            || CommonUtils.containsText(user.getDesignation(), constraint)))) {
                        matched.add(user);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list becomes the freshly built matched list, and allItems stays
                // untouched.
                items = (List<UserDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
