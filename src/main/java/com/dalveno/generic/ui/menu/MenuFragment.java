package com.dalveno.generic.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;

/**
 * A menu of TabInfo items, one row each with its title (type) and icon (titleRes). A click
 * opens the item's destination (requestCode) in the home shell's nav host with its extras, as the
 * dashboard grid does. The rows stack in a plain LinearLayout, as the callers' containers scroll.
 */
public class MenuFragment extends Fragment {

    private static final String ARG_ITEMS = "MENU_ITEMS";

    public static MenuFragment newInstance(ArrayList<TabInfo> items) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ArrayList<TabInfo> items = getArguments() == null ? null
                : getArguments().<TabInfo>getParcelableArrayList(ARG_ITEMS);
        if (items != null) {
            for (TabInfo item : items) {
                if (item != null) {
                    root.addView(createRow(inflater, root, item));
                }
            }
        }
        return root;
    }

    private View createRow(LayoutInflater inflater, ViewGroup parent, TabInfo item) {
        View row = inflater.inflate(R.layout.layout_grid_item_dashboard, parent, false);
        TextView title = row.findViewById(R.id.tv_grid_item_title);
        ImageView icon = row.findViewById(R.id.iv_grid_item_image);
        // A type of 0 means no title is set.
        if (item.getType() != 0) {
            title.setText(item.getType());
        }
        if (item.getTitleRes() != 0) {
            icon.setImageResource(item.getTitleRes());
        }
        // Only items with a destination get a click listener.
        if (item.getRequestCode() != 0) {
            row.setOnClickListener(v -> navigateTo(item));
        }
        return row;
    }

    private void navigateTo(TabInfo item) {
        Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment))
                .navigate(item.getRequestCode(), item.getExtras());
    }
}
