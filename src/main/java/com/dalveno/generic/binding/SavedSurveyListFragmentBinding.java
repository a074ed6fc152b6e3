/*
 * Shows how many saved surveys a view model holds by writing the list size to a text view.
 * setSurvey, invalidateAll and changes to the observed LiveData only set dirty bits and schedule a
 * rebind. executeBindings later takes those bits, fetches the view model's LiveData, registers it
 * as local field 0 and binds its current size. The view model is kept in the inherited survey
 * field, and the recycler view is handed to the superclass unbound.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.ui.survey.SavedSurveyListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Binds a SavedSurveyListViewModel to the saved-survey list layout. The dirty bits are 0x1 for the
 * saved-survey list, 0x2 for a replaced view model and 0x4 for a full invalidate.
 */
public class SavedSurveyListFragmentBinding extends SurveyListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view has an id but no binding expression. It fills slot 2 of the 3 and is
        // handed to the superclass.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView countText;
    /**
     * Starts with every bit set; invalidateAll at the end of the constructor replaces this with
     * 0x4.
     */
    private long dirtyFlags = -1;

    public SavedSurveyListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 the container, 1 the count text and 2 the recycler view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SavedSurveyListFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // One LiveData is observed, registered as field 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x4 alone already falls inside the 0x7 mask that
            // guards every binding.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSurveyList((LiveData<List<SyncedRecord>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSurveyList(LiveData<List<SyncedRecord>> SurveyList, int fieldId) {
        // Only field id 0, the LiveData's value as a whole, marks this binding dirty; returning
        // true tells the framework a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the one variable id this binding accepts; any other id returns false so the caller
        // knows nothing was set.
        if (67 == variableId) {
            setSurvey((SavedSurveyListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSurvey(@Nullable SavedSurveyListViewModel Survey) {
        this.survey = Survey;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // The view model is stored and flagged first, then a rebind is scheduled rather than run
        // at once.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SavedSurveyListViewModel survey = this.survey;
        int surveySavedSurveysValueSize = 0;
        List<SyncedRecord> surveySavedSurveysValue = null;
        LiveData<List<SyncedRecord>> surveySavedSurveysObj;
        // 0x7 covers all three bits, so any change re-reads the list and re-registers its
        // observer.
        if ((dirtyFlags & 0x7L) != 0L) {
            surveySavedSurveysObj = (survey != null) ? survey.getSavedSurveys() : null;
            // Called even with null, so observing always follows the current LiveData and any
            // earlier one is dropped.
            updateLiveDataRegistration(0, surveySavedSurveysObj);
            surveySavedSurveysValue = (surveySavedSurveysObj != null) ? surveySavedSurveysObj.getValue() : null;
            // A missing view model, LiveData or value all give a count of 0.
            surveySavedSurveysValueSize = (surveySavedSurveysValue != null) ? surveySavedSurveysValue.size() : 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, a list of 3 records passes 3 here, while a null view model passes 0.
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.countText, surveySavedSurveysValueSize);
        }
    }
}
