/*
 * Holds one list position in a ViewModel, so it survives configuration changes such as rotation.
 */
package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.ViewModel;

public class PositionViewModel extends ViewModel {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
