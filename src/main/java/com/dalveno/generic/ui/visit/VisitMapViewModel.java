/*
 * Gives a visit screen's view model the VisitDTO it shows; callers build it through
 * VisitViewModelFactory, whose create ignores the requested class and returns a VisitMapViewModel
 * every time.
 */
package com.dalveno.generic.ui.visit;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.VisitDTO;

/**
 * Holds one VisitDTO passed in at construction. The factory below is needed because the default
 * provider cannot supply constructor arguments.
 */
public class VisitMapViewModel extends ViewModel {

    private VisitDTO visit;

    public VisitMapViewModel(Application application, VisitDTO visit) {
        this.visit = visit;
    }

    public VisitDTO getVisit() {
        return visit;
    }

    public static class VisitViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private VisitDTO visit;

        public VisitViewModelFactory(Application application, VisitDTO visit) {
            this.application = application;
            this.visit = visit;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The cast is unchecked, so callers must request VisitMapViewModel, the only class
            // this factory builds.
            return (T) new VisitMapViewModel(application, visit);
        }
    }
}
