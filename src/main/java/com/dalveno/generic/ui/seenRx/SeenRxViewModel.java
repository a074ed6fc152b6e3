package com.dalveno.generic.ui.seenRx;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.EventFilter;

/**
 * loading and saving have no value until first set. selected is a plain field, not observable, and
 * lasts as long as the ViewModel.
 */
public class SeenRxViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saving =
        new MutableLiveData<>();

    private EventFilter selected;

    public LiveData<Boolean> getSavingState() {
        return saving;
    }

    public LiveData<Boolean> getLoadingState() {
        return loading;
    }

    public EventFilter getSelected() {
        return selected;
    }

    public void setSaving(Boolean saving) {
        this.saving.postValue(saving);
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public void setSelected(EventFilter requestFilter) {
        this.selected = requestFilter;
    }
}
