/*
 * Shows group names in a list and reports a tapped row's name to OnGroupSelectedListener. In
 * OrderProductActivity the names are groupMap's keys, with "All" first.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private OnGroupSelectedListener listener;

    private List<String> groups;

    public ProductGroupAdapter(Context context, OnGroupSelectedListener listener,
                               List<String> groups) {
        super(context, R.layout.listitem_product_group, groups);
        this.listener = listener;
        this.groups = groups;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount returns 0.
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
    }

    private void onGroupClicked(String section, View v) {
        // Without a listener, taps are ignored.
        if (listener != null) {
            listener.onGroupSelected(section);
        }
    }

    @Override
    public String getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_product_group, null);
            holder = new GroupViewHolder();
            holder.label = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final String section = getItem(position);

        // The label is reset because recycled rows keep the previous text. A blank name hides the
        // label, but the row can still be tapped.
        holder.label.setVisibility(View.GONE);
        if (CommonUtils.hasText(section)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(String.format("%s", section));
        }

        // The click listener is set again on every bind, so a recycled row reports its current
        // name and not the one it was created with.
        convertView.setOnClickListener(v -> onGroupClicked(section, v));
        return convertView;
    }

    /**
     * Listens for group selection
     */
    public interface OnGroupSelectedListener {
        /**
         * Calls when a group is selected
         *
         * @param group {@link String}
         */
        void onGroupSelected(String group);
    }

    /**
     * View holder for group
     */
    class GroupViewHolder {
        TextView label;
    }
}
