/*
 * Base activity that, after the parent's onCreate, turns on the action bar's up arrow and then
 * runs initContent followed by setupScreen.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

public abstract class NavigableActivity extends DalveNoBaseActivity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    configureActionBar();
    initContent();
    setupScreen();
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void configureActionBar() {
    final ActionBar actionBar = getSupportActionBar();
    // Themes without an action bar return null here, so the setup is skipped.
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  protected abstract void initContent();
}
