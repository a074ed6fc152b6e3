/*
 * Holds the market last reported by the embedded MarketFragment, so MarketDialogFragment can read
 * it on confirm. It is null until a selection is made, or after the placeholder is chosen.
 */
package com.dalveno.generic.ui.market;

import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.Market;

public class MarketSelectionViewModel extends ViewModel {
  private Market selectedMarket;

  public MarketSelectionViewModel() {
    super();
  }

  public Market getSelectedMarket() {
    return selectedMarket;
  }

  public void setSelectedMarket(Market selectedMarket) {
    this.selectedMarket = selectedMarket;
  }
}
