/*
 * Supplies dashboard menu tiles to a GridView, one TabInfo per cell, and turns a tap into a
 * navigation action. Each tile takes its text from getType and its image from getTitleRes, both
 * used as resource ids. A tap navigates with getRequestCode as the destination and getExtras as
 * the arguments.
 */
package com.dalveno.generic.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard grid adapter
 *
 */
public class DashboardGridAdapter extends BaseAdapter {

    private Context context;
    private List<TabInfo> items;

    /**
     * A null list becomes empty, so getCount returns 0.
     */
    DashboardGridAdapter(Context context, List<TabInfo> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    private void navigateTo(TabInfo item, View view) {
        // The context must be an Activity containing my_nav_host_fragment; navigation goes through
        // that host's controller, not through the tapped view.
        Activity activity =(Activity) this.context;
        Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment)).navigate(item.getRequestCode(), item.getExtras());
    }

    @Override
    public TabInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater the cell stays null and is returned that way.
            if(inflater != null) {
                grid = inflater.inflate(R.layout.layout_grid_item_dashboard, null);
            } else {
                grid = null;
            }
        } else {
            grid = convertView;
        }

        if(grid != null) {
            TextView textView = (TextView)grid.findViewById(R.id.tv_grid_item_title);
            ImageView imageView = (ImageView)grid.findViewById(R.id.iv_grid_item_image);
            final TabInfo item = getItem(position);
            if(item != null) {
                // A type of 0 means no title, so the text is cleared; any other value is used as a
                // string resource id.
                if(item.getType() != 0) {
                    textView.setText(item.getType());
                } else {
                    textView.setText(null);
                }
                imageView.setImageResource(item.getTitleRes());
                // A request code of 0 leaves the tile with no click action. The listener is set or
                // cleared on every bind because cells are recycled.
                if (item.getRequestCode() != 0) {
                    grid.setOnClickListener(v ->navigateTo(item, v));
                } else {
                    grid.setOnClickListener(null);
                }
            }
        }

        return grid;
    }
}
