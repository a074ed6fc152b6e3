/*
 * Holds the dialog's working TargetFilter and the division list read from the database through
 * UserRoleGroupRepository. The division LiveData is fetched once in the constructor and returned
 * to every caller.
 */
package com.dalveno.generic.ui.fieldForce;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.TargetFilter;
import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.repository.UserRoleGroupRepository;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.List;

public class FieldForceFilterDialogViewModel extends AndroidViewModel {
    private final SingleLiveEvent<TargetFilter> filterData = new SingleLiveEvent<>();
    private final LiveData<List<Division>> divisions;

    public FieldForceFilterDialogViewModel(Application application) {
        super(application);
        // The application must be a DalveNoApplication or this cast throws.
        divisions = UserRoleGroupRepository.getInstance(((DalveNoApplication) application).getDatabase()).getDivisions();
    }

    /**
     * get divisions
     */
    public LiveData<List<Division>> getDivisions() {
        return divisions;
    }

    /**
     * set data filter
     */
    public void setFilter(TargetFilter filter) {
        // Replaces the working filter object; the dialog then edits that object in place through
        // getFilterData().getValue().
        filterData.setValue(filter);
    }

    /**
     * get data filter
     */
    public LiveData<TargetFilter> getFilterData() {
        return filterData;
    }
}
