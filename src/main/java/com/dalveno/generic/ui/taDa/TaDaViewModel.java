package com.dalveno.generic.ui.taDa;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

/**
 * Backs the claim-by-tour-plan form: the existing claims, the tour plans offered, the chosen plan
 * and the note typed in the form. loading turns true once the claim check finds no claim, which
 * shows the form in place of the notice card.
 */
public class TaDaViewModel extends AndroidViewModel {
    /** One id per form, so a repeated submit of the same claim can be recognised. */
    private final String userCode;
    private final ObservableField<String> message = new ObservableField<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<TaDaClaimDTO>> claims = new MutableLiveData<>();
    private final MutableLiveData<List<TourPlanDTO>> tourPlans = new MutableLiveData<>();
    private final MutableLiveData<TourPlanDTO> selectedTourPlan = new MutableLiveData<>();

    public TaDaViewModel(Application application) {
        super(application);
        userCode = CommonUtils.generateGuid(application.getApplicationContext());
    }

    public String getUserCode() {
        return userCode;
    }

    public ObservableField<String> getMessage() {
        return message;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<TaDaClaimDTO>> getClaims() {
        return claims;
    }

    public void setClaims(List<TaDaClaimDTO> claims) {
        this.claims.setValue(claims);
        loading.setValue(CommonUtils.isEmpty(claims));
    }

    public LiveData<List<TourPlanDTO>> getTourPlans() {
        return tourPlans;
    }

    public void setTourPlans(List<TourPlanDTO> tourPlans) {
        this.tourPlans.setValue(tourPlans);
    }

    public LiveData<TourPlanDTO> getSelectedTourPlan() {
        return selectedTourPlan;
    }

    public void selectTourPlan(TourPlanDTO plan) {
        selectedTourPlan.setValue(plan);
    }
}
