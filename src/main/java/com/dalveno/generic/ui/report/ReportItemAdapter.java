/*
 * Adapts a list of BundledTabInfo items to report rows that show a title and an icon. Tapping a
 * row whose item carries a class starts that class as an activity with the item's extras. getView
 * binds each row and wires the click, which then runs through onItemClicked and
 * startTargetActivity.
 */
package com.dalveno.generic.ui.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.model.BundledTabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class ReportItemAdapter extends BaseAdapter {
  private Context context;
  private List<BundledTabInfo> items;

  public ReportItemAdapter(Context context, List<BundledTabInfo> items) {
    this.context = context;
    this.items = items;
    // A null list is replaced by an empty one, so getCount and getItem never dereference null.
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
  }

  @Override
  public BundledTabInfo getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids stay stable only while the list is unchanged.
    return position;
  }

  private void onItemClicked(BundledTabInfo bti, View view) {
    Class<?> actClass = bti.getFragmentClass();
    Bundle extras = bti.getExtras();
    startTargetActivity(actClass, extras);
  }

  private void startTargetActivity(Class<?> cls, Bundle extras) {
    // With no class there is nothing to launch.
    if (cls == null) return;
    Intent targetActivityIntent = new Intent(context, cls);
    if (extras != null) {
      // Copies the item's extras, such as the ORDER_TYPE set by SaveListActivity, onto the launch
      // intent.
      targetActivityIntent.putExtras(extras);
    }
    context.startActivity(targetActivityIntent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater vi =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (vi != null) {
        // Inflated with no parent, so the layout params of the row's root element are not applied.
        view = vi.inflate(R.layout.listitem_report, null);
      }
    }
    if (view == null) {
      return null;
    }
    TextView title = view.findViewById(R.id.tv_title);
    ImageView image = view.findViewById(R.id.iv_report);
    BundledTabInfo item = getItem(position);
    if (item != null) {
      // the text the item was built with
      title.setText(item.getTitle());
      try {
        // getTitleRes is used as a drawable id; a missing resource leaves the image view as it
        // was.
        image.setImageDrawable(context.getResources().getDrawable(item.getTitleRes()));
      } catch (Resources.NotFoundException ignore) {
        // ignored
      }
      if (item.getFragmentClass() != null) {
        view.setOnClickListener(view1 -> onItemClicked(item, view1));
      } else {
        // Clearing the listener matters for recycled views, which would otherwise keep launching
        // the previous item's target.
        view.setOnClickListener(null);
      }
    }
    return view;
  }
}
