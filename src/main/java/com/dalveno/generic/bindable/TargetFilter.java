/*
 * Holds an observable division and territory for data-bound views; each setter writes its field
 * and calls notifyPropertyChanged with its property id only when the reference changes.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.database.entity.Market;

public class TargetFilter extends BaseObservable {

    private Division division;
    private Market territory;

    /**
     * Returns null for null; otherwise a new filter sharing the same Division and Market objects.
     */
    public static TargetFilter copy(TargetFilter o){
        TargetFilter copy = null;
        if(o != null){
            copy = new TargetFilter();
            copy.division = o.division;
            copy.territory = o.territory;
        }
        return copy;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public Division getDivision() {
        return division;
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setDivision(Division division) {
        // Passing the same Division object again does nothing; passing null clears it and notifies
        // if one was set.
        if (this.division != division) {
            this.division = division;
            notifyPropertyChanged(65);
        }
    }
}
