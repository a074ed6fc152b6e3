/*
 * Empty view model, adding no state or behaviour to ViewModel.
 */
package com.dalveno.generic.ui.order;

import androidx.lifecycle.ViewModel;

public class OrderSummaryByChemistViewModel extends ViewModel {
}
