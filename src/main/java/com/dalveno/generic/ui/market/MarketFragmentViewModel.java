/*
 * Holds no state; MarketFragment obtains it in onActivityCreated.
 */
package com.dalveno.generic.ui.market;

import androidx.lifecycle.ViewModel;

public class MarketFragmentViewModel extends ViewModel {
  public MarketFragmentViewModel() {
    super();
  }
}
