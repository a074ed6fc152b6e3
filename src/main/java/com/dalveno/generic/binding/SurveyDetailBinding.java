/*
 * Drives a survey form screen from a view model, two boolean variables and an included approve
 * layout. Setters and the observed LiveData set dirty bits and schedule a rebind. executeBindings
 * reads the survey name from the LiveData. It derives from the view model's page value which of
 * two buttons are visible, asking for a saved survey id only in mode 3. It then pushes busy and
 * submit visibility to the include and third button and flushes the include.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds the survey detail screen: the survey name, three buttons and an included approve layout.
 * Dirty bits: 0x1 survey LiveData, 0x2 approve layout, 0x4 busy, 0x8 submitVisible, 0x10 view model,
 * 0x20 full invalidation, 0x40/0x80 mode not 1 / mode 1, 0x100/0x200 mode not 3 / mode 3.
 */
public class SurveyDetailBinding extends SurveyDetailBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots: the approve layout is included inside slot 1 at index 6, and ll_question is
    // found by id at slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[] {"approve_layout"}, new int[] {6}, new int[] {R.layout.approve_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_question, 7);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;
  @NonNull private final LinearLayout mboundView1;
  @NonNull private final TextView mboundView2;
  /**
   * Starts as -1 so every bit reads as set until invalidateAll in the constructor leaves only
   * 0x20.
   */
  private long mDirtyFlags = -1;

  public SurveyDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SurveyDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed local fields: slot 0 the survey LiveData, slot 1 the approve include, matching
    // onFieldChange.
    super(bindingComponent, root, 2
        , (DualButtonBinding) bindings[6]
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (Button) bindings[5]
        , (LinearLayout) bindings[7]
        );
    setContainedBinding(this.layoutApproval);
    // Clears the binding tags on the three buttons after mapping; they are driven by
    // executeBindings.
    this.btnSave.setTag(null);
    this.btnDiscard.setTag(null);
    this.btnSubmit.setTag(null);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the approve include has any.
        if (layoutApproval.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        // The include is invalidated too, so both rebind fully in the next pass.
        layoutApproval.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeSurveyData((LiveData<SurveyDTO>) variable, fieldId);
        case 1 :
            return onChangeApproveLayout((DualButtonBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeSurveyData(LiveData<SurveyDTO> SurveyData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x1 is in the 0x31 mask only, so a survey value change refreshes the
                        // name but not the buttons.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeApproveLayout(DualButtonBinding ApproveLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x2 appears in no mask here; an approve include change only leads to the
                        // include being flushed.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutApproval.setLifecycleOwner(lifecycleOwner);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 5 and 6 need non-null Booleans, since unboxing null throws NullPointerException; 67
    // takes a view model or null.
    if (5 == variableId) {
      setBusy((Boolean) variable);
    } else if (6 == variableId) {
      setSubmitVisible((Boolean) variable);
    } else if (67 == variableId) {
      setSurveyViewModel((com.dalveno.generic.ui.survey.SurveyFormViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setBusy(boolean busy) {
        // busy is stored before its bit is set so executeBindings reads the new value.
        this.busy = busy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubmitVisible(boolean submitVisible) {
        this.submitVisible = submitVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSurveyViewModel(@Nullable com.dalveno.generic.ui.survey.SurveyFormViewModel surveyViewModel) {
        // Null is allowed; mode then stays 0 and both mode-driven buttons are hidden.
        this.surveyViewModel = surveyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock lets changes during the pass set new bits for
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean busy = this.busy;
        boolean positiveButtonShow = false;
        boolean submitVisible = this.submitVisible;
        LiveData<SurveyDTO> surveyViewModelSurveyData = null;
        String surveyViewModelSurveyDataGetValueName = null;
        SurveyDTO surveyViewModelSurveyDataGetValue = null;
        com.dalveno.generic.ui.survey.SurveyFormViewModel surveyViewModel = this.surveyViewModel;
        boolean surveyViewModelModeEquals1 = false;
        boolean surveyViewModelModeEquals3 = false;
        boolean negativeButtonShow = false;
        int surveyViewModelMode = 0;
        Long surveyViewModelSavedSurveyId = null;



        // 0x31 is LiveData, view model or full invalidation; any of them re-reads the survey name
        // through a null-checked chain.
        if ((dirtyFlags & 0x31L) != 0) {



                if (surveyViewModel != null) {
                    // read surveyViewModel.getSurveyData()
                    surveyViewModelSurveyData = surveyViewModel.getSurveyResult();
                }
                // Moves the slot 0 observer to the current LiveData, or drops it when null, so
                // later values call onChangeSurveyData.
                updateLiveDataRegistration(0, surveyViewModelSurveyData);


                if (surveyViewModelSurveyData != null) {
                    // read surveyViewModel.getSurveyData().getValue()
                    surveyViewModelSurveyDataGetValue = surveyViewModelSurveyData.getValue();
                }


                if (surveyViewModelSurveyDataGetValue != null) {
                    // read surveyViewModel.getSurveyData().getValue().getName()
                    surveyViewModelSurveyDataGetValueName = surveyViewModelSurveyDataGetValue.getName();
                }
        // Mode is read only when the view model changed or on full invalidation; a LiveData change
        // alone leaves the buttons as they were.
        if((dirtyFlags & 0x30L) != 0) {
                if(surveyViewModel != null) {
                    // read surveyViewModel.getMode()
                    surveyViewModelMode = surveyViewModel.getPage();
                }


                // read surveyViewModel.getMode() == 3
                surveyViewModelModeEquals3 = (surveyViewModelMode) == (3);


                // read surveyViewModel.getMode() == 1
                surveyViewModelModeEquals1 = (surveyViewModelMode) == (1);
            // Records mode 3 as 0x200, otherwise 0x100; only 0x200 causes the saved survey id to
            // be read below.
            if((dirtyFlags & 0x30L) != 0) {
                if(surveyViewModelModeEquals3) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Records mode 1 as 0x80, otherwise 0x40; these bits are not read later in this pass.
            if((dirtyFlags & 0x30L) != 0) {
                if(surveyViewModelModeEquals1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read surveyViewModel.getMode() == 1 ? true : surveyViewModel.getMode() == 3
                positiveButtonShow = surveyViewModelModeEquals1 ? true : surveyViewModelModeEquals3;
            }
        }
        // Example: mode 3 with a saved id of 42 makes negativeButtonShow true; mode 3 with no
        // saved id makes it false; mode 1 never reads the id.
        if ((dirtyFlags & 0x200L) != 0) {
                if (surveyViewModel != null) {
                    // read surveyViewModel.getSavedSurveyId()
                    surveyViewModelSavedSurveyId = surveyViewModel.getSavedSurveyId();
                }


                // read (surveyViewModel.getSavedSurveyId()) != (null)
                negativeButtonShow = (surveyViewModelSavedSurveyId) != (null);
        }
        // the first button is only shown in mode 3
        negativeButtonShow = surveyViewModelModeEquals3 ? negativeButtonShow : false;
        // With mode 1 only the second button shows; mode 3 shows it and the first one when a saved
        // id exists; any other mode, such as 2, hides both.
        if ((dirtyFlags & 0x30L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.btnDiscard, negativeButtonShow);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.btnSave, positiveButtonShow);
        }
        // 0x24 is busy or full invalidation; the include's busy state follows the busy variable.
        if ((dirtyFlags & 0x24L) != 0) {
            this.layoutApproval.setBusy(busy);
        }
        // 0x28 is submitVisible or full invalidation; the third button is shown only when
        // submitVisible is true.
        if ((dirtyFlags & 0x28L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.btnSubmit, submitVisible);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.mboundView2, surveyViewModelSurveyDataGetValueName);
        }
        // Flushed last so the include binds the busy value set above in this same pass.
        ViewDataBinding.executeBindingsOn(this.layoutApproval);
    }
}
