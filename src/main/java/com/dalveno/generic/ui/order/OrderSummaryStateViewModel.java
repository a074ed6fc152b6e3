/*
 * Empty view model type with no state or methods.
 */
package com.dalveno.generic.ui.order;

import androidx.lifecycle.ViewModel;

public class OrderSummaryStateViewModel extends ViewModel {
}
