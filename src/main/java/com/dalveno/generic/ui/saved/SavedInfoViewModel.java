/*
 * An empty ViewModel that SavedInfoFragment requests for itself.
 */
package com.dalveno.generic.ui.saved;

import androidx.lifecycle.ViewModel;

public class SavedInfoViewModel extends ViewModel {
}
