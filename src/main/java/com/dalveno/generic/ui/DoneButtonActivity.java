/*
 * Base activity with a done button whose clicks go to the subclass's onDone. The button is looked
 * up in onInitUi and wired in setupListeners, so onInitUi has to run first or the listener call
 * hits a null field.
 */
package com.dalveno.generic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.seliconPlus.rangs.R;

public abstract class DoneButtonActivity extends NavigableActivity {

  private Button btnDone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /** setup listeners for activity controls */
  @Override
  protected void setupListeners() {
    super.setupListeners();
    btnDone.setOnClickListener(v -> onDoneClicked(v));
  }

  /** initialize ui elements of the activity */
  @Override
  protected void onInitUi() {
    super.onInitUi();
    btnDone = findViewById(R.id.btn_done);
  }

  private void onDoneClicked(final View v) {
    onDone();
  }

  protected abstract void onDone();
}
