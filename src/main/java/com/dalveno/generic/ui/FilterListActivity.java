/*
 * Searchable list activity with a filter icon: tapping it calls onFilter, and the filter screen's
 * result comes back through onActivityResult to onFilterResult.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalveno.seliconPlus.rangs.R;

public abstract class FilterListActivity extends ListSearchActivity {

  private ImageView ivFilter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setupListeners() {
    super.setupListeners();
    ivFilter.setOnClickListener(v -> onFilterIconClicked(v));
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    ivFilter = findViewById(R.id.iv_filter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1001 with RESULT_OK and a non-null extras bundle reaches onFilterResult;
    // cancelled results and results without extras are dropped. The superclass check for a REFRESH
    // command has already run on the same result.
    if (requestCode == 1001) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          final Bundle bundle = data.getExtras();
          if (bundle != null) {
            onFilterResult(bundle);
          }
        }
      }
    }
  }

  private void onFilterIconClicked(View view) {
    onFilter();
  }

  /** Event triggered when filter icon is pressed */
  protected abstract void onFilter();

  protected abstract void onFilterResult(final Bundle bundle);
}
