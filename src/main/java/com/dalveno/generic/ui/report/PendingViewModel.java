/*
 * View model for the pending screen; it holds no state or methods.
 */
package com.dalveno.generic.ui.report;

import androidx.lifecycle.ViewModel;

public class PendingViewModel extends ViewModel {


}
