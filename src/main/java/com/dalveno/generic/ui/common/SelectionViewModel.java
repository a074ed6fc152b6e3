/*
 * Empty ViewModel that declares no state or behaviour of its own.
 */
package com.dalveno.generic.ui.common;

import androidx.lifecycle.ViewModel;

public class SelectionViewModel extends ViewModel {
}
