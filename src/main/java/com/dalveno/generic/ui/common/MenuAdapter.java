/*
 * Shows a list of IntentTabInfo entries as icon-and-label rows in a RecyclerView, and a tap on a
 * row starts that entry's Intent through the stored Context. onCreateViewHolder inflates a row,
 * ViewHolder caches its image and text views, and onBindViewHolder fills them from items. A null
 * list passed to the constructor is replaced by an empty one, so getItemCount never dereferences
 * null.
 */
package com.dalveno.generic.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.model.IntentTabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

  private List<IntentTabInfo> items;
  private Context context;

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public ViewHolder(View v) {
      super(v);
      icon = v.findViewById(R.id.image_view);
      title = v.findViewById(R.id.text_view);
    }
  }

  public MenuAdapter(Context context, List<IntentTabInfo> items) {
    this.context = context;
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
  }

  /**
   * Starts the item's Intent through the Context held since construction, not through the clicked
   * view's context.
   */
  private void launchActivity(IntentTabInfo item, View view) {
    context.startActivity(item.getIntent());
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    IntentTabInfo item = items.get(position);
    if (item != null) {
      try {
        // The drawable is looked up by the id that getTitleRes returns. An id with no resource
        // throws NotFoundException, which is caught below so the row still gets its label.
        holder.icon.setImageDrawable(context.getResources().getDrawable(item.getTitleRes()));
      } catch (Resources.NotFoundException ex) {
        // Leave the icon empty when the resource is missing
      }
      // The label is the text the item was built with.
      holder.title.setText(item.getTitle());
      // The listener is cleared for items without an intent because holders are recycled;
      // otherwise the row could keep the click action of an item it showed before.
      if (item.getIntent() != null) {
        holder.itemView.setOnClickListener(v -> launchActivity(item, v));
      } else {
        holder.itemView.setOnClickListener(null);
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    View v =
            LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.listitem_menu_details_activity, viewGroup, false);
    return new ViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
