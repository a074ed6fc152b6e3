/*
 * Holds one observable Branch selection; setPlan writes it and notifies only when
 * Branch.isSameBranch reports the new plan as different.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Branch;

public class PlanFilter extends BaseObservable {

    private Branch plan;

    @Bindable
    public Branch getPlan() {
        return plan;
    }

    public void setPlan(Branch plan) {
        if(!Branch.isSameBranch(this.plan, plan)) {
            this.plan = plan;
            notifyPropertyChanged(8);
        }
    }
}
