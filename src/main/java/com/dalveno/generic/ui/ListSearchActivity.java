/*
 * Base activity for a searchable list. onInitUi finds the list and search field, setupListeners
 * forwards item taps and text changes to abstract hooks, and onDataLoad triggers loadItems. A
 * returning activity can ask for a reload by sending a REFRESH command. The views must be found
 * before listeners are attached, or setupListeners dereferences null fields.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

public abstract class ListSearchActivity extends NavigableActivity {
  protected ListView listView;
  protected EditText searchField;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setupListeners() {
    super.setupListeners();
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Passes the adapter position unchanged, so it indexes the adapter's own item order.
            onItemSelected(position);
          }
        });
    searchField.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(
              final CharSequence charSequence, final int i, final int i1, final int i2) {}

          @Override
          public void onTextChanged(
              final CharSequence charSequence, final int i, final int i1, final int i2) {
            // Fires on every keystroke with the field's whole current text, not just the changed
            // range.
            final String text = charSequence.toString();
            onSearchTextChanged(text);
          }

          @Override
          public void afterTextChanged(final Editable editable) {}
        });
  }

  /** init the ui elements */
  @Override
  protected void onInitUi() {
    super.onInitUi();
    listView = findViewById(R.id.list);
    searchField = findViewById(R.id.et_search);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    loadItems();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Applies to any request code: a RESULT_OK result whose extras hold COMMAND equal to REFRESH
    // calls onRefresh. Other commands and missing extras are ignored.
    if (resultCode == RESULT_OK && data != null) {
      final Bundle bundle = data.getExtras();
      if (bundle != null) {
        final String command = bundle.getString("COMMAND");
        if (CommonUtils.isEqual(command, "REFRESH")) {
          onRefresh();
        }
      }
    }
  }

  protected abstract void loadItems();

  protected abstract void onItemSelected(int position);

  protected abstract void onSearchTextChanged(String searchText);
}
