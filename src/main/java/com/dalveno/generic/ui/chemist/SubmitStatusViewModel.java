/*
 * Holds one observable submitted flag, set through postValue so it can be set from any thread.
 */
package com.dalveno.generic.ui.chemist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SubmitStatusViewModel extends ViewModel {
    private MutableLiveData<Boolean> submitted = new MutableLiveData<>();

    public LiveData<Boolean> getSubmitted() {
        return submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted.postValue(submitted);
    }
}
