/*
 * Holds no state; the brand dialog binds it to its layout.
 */
package com.dalveno.generic.ui.brand;

import androidx.lifecycle.ViewModel;

public class BrandViewModel extends ViewModel {
}
