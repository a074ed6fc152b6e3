/*
 * Binds the visit plan manage screen: a title and subtitle with the doctor's code and name, a date
 * text, a save button and three included title_list_layout rows. Three variables feed it: a flag,
 * a DoctorVisitPlanCalendarViewModel and a DoctorVisitPlanViewModel. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later snapshots
 * those bits, re-reads only the sources they cover, re-registers LiveData observers, writes the
 * views and finally runs the three included bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class DoctorVisitPlanManageFragmentBinding extends DoctorVisitPlanManageFragmentBindingBase {

     @Nullable
     private static final IncludedLayouts includes;
     @Nullable
     private static final SparseIntArray viewIds;

    static {
        // Nine views are mapped in all; the view at index 1 contains three title_list_layout
        // includes, whose bindings land at indices 6, 7 and 8.
        includes = new IncludedLayouts(9);
        includes.setIncludes(1,
                new String[]{"title_list_layout", "title_list_layout", "title_list_layout"},
                new int[]{6, 7, 8}, new int[]{R.layout.title_list_layout,
                        R.layout.title_list_layout, R.layout.title_list_layout});
        viewIds = null;
    }

     /**
      * Bits 0x1, 0x2, 0x4 and 0x10 mark LiveData changes; 0x80, 0x100 and 0x200 mark the flag,
      * visit plan and doctor visit variables; 0x400 marks a full invalidation. Starting at -1 sets
      * them all, so the first pass binds everything.
      */
     private long dirtyFlags = -1L;
     private final ScrollView scrollView;
     private final LinearLayout container;
     private final TextView dateView;

    public DoctorVisitPlanManageFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    /**
     * Index order follows the layout: 0 is the ScrollView root, 1 the LinearLayout, 4 the date
     * text, 5 the save button, 2 and 3 text views, and 6 to 8 the includes. The 7 passed up is the
     * number of local observable slots that onFieldChange dispatches.
     */
    private DoctorVisitPlanManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (Button) bindings[5]
                , (ImageTextBindingBase) bindings[7]
                , (ImageTextBindingBase) bindings[6]
                , (ImageTextBindingBase) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.btnSave.setTag(null);
        // Each include is registered as a contained binding, so its rebind requests are routed
        // through this binding.
        setContainedBinding(layoutBrand);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.dateView = (TextView) bindings[4];
        this.dateView.setTag(null);
        setContainedBinding(layoutGift);
        setContainedBinding(layoutSample);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

     /**
      * Returns true if this binding has dirty bits or any of the three includes still has pending
      * work; the lock covers only the check of its own bits.
      */
     @Override
     public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutGift.hasPendingBindings()) {
            return true;
        }
        if (layoutBrand.hasPendingBindings()) {
            return true;
        }
        if (layoutSample.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x400 alone is enough because every mask in executeBindings contains it, so the
                // next pass redoes every section, including the resource texts that nothing else
                // triggers.
                dirtyFlags = 1024;
        }
        // The includes keep their own dirty state, so they are invalidated as well.
        layoutGift.invalidateAll();
        layoutBrand.invalidateAll();
        layoutSample.invalidateAll();
        requestRebind();
    }

    /**
     * All seven helpers share one shape: only fieldId 0 counts, and it ORs that slot's bit into
     * dirtyFlags under the lock and returns true so a rebind follows; any other fieldId returns
     * false.
     */
    private boolean onChangeDoctorObservable(ImageTextBindingBase DoctorObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisitDateObservable(ImageTextBindingBase visitDateObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisitPlanObservable(ImageTextBindingBase VisitPlanObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitObservable(LiveData<Boolean> submitObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectionObservable(LiveData<Boolean> selectionObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGiftObservable(LiveData<Boolean> GiftObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductObservable(LiveData<Boolean> ProductObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatch goes by the slot index used in updateLiveDataRegistration, not by the helper's
     * name: slot 0 holds brandAllowed and sets 0x1, slot 1 sampleAllowed sets 0x2, slot 2
     * giftAllowed sets 0x4, and slot 4 manageVisible sets 0x10.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeGiftObservable((LiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeProductObservable((LiveData<Boolean>) object, fieldId);
        case 2 :
            return onChangeSelectionObservable((LiveData<Boolean>) object, fieldId);
        case 3 :
            return onChangeVisitDateObservable((ImageTextBindingBase) object, fieldId);
        case 4 :
            return onChangeSubmitObservable((LiveData<Boolean>) object, fieldId);
        case 5 :
            return onChangeVisitPlanObservable((ImageTextBindingBase) object, fieldId);
        case 6 :
            return onChangeDoctorObservable((ImageTextBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * The includes get the same owner, so their own LiveData bindings are observed with it too.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutGift.setLifecycleOwner(lifecycleOwner);
        this.layoutBrand.setLifecycleOwner(lifecycleOwner);
        this.layoutSample.setLifecycleOwner(lifecycleOwner);
    }

     /**
      * Ids 15, 37 and 67 map to the flag, the visit plan and the doctor visit, and any other id
      * returns false; id 15 needs a non-null Boolean because it is unboxed.
      */
     @Override
     public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
          if (15 == variableId) {
               setFlag((Boolean) variable);
          } else if (37 == variableId) {
               setVisitPlan((DoctorVisitPlanCalendarViewModel) variable);
          } else if (67 == variableId) {
               setDoctorVisit((DoctorVisitPlanViewModel) variable);
          } else {
               variableSet = false;
          }
          return variableSet;
     }

    /**
     * Stores the value, sets bit 0x80, notifies property 15 and schedules a rebind instead of
     * touching views directly.
     */
    @Override
    public void setFlag(boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is in the brand, sample, gift and manageVisible masks, so a new visit plan
     * re-reads and re-registers all four LiveData sources.
     */
    @Override
    public void setVisitPlan(@Nullable DoctorVisitPlanCalendarViewModel VisitPlan) {
        this.mVisitPlan = VisitPlan;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Bit 0x200 reaches only the 0x600 section, so it refreshes the date, code and name without
     * touching visibility.
     */
    @Override
    public void setDoctorVisit(@Nullable DoctorVisitPlanViewModel doctorVisit) {
        this.mDoctorVisit = doctorVisit;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Flag = mFlag;
        DoctorVisitPlanCalendarViewModel VisitPlan = mVisitPlan;
        DoctorVisitPlanViewModel doctorVisit = mDoctorVisit;
        DoctorDTO doctorVisitPlanDoctor = null;
        LiveData<Boolean> visitPlanBrandAllowed = null;
        LiveData<Boolean> visitPlanSampleAllowed = null;
        LiveData<Boolean> visitPlanGiftAllowed = null;
        LiveData<Boolean> visitPlanManageVisible = null;
        Boolean visitPlanBrandAllowedValue = null;
        Boolean visitPlanSampleAllowedValue = null;
        Boolean visitPlanGiftAllowedValue = null;
        boolean visitPlanManageVisibleValue = false;
        String doctorVisitPlanDoctorCode = null;
        String doctorVisitPlanDoctorName = null;
        Calendar doctorVisitCalendar = null;
        DoctorVisitPlanDTO doctorVisitPlan = null;

        // 0x597 is the union of every bit that needs a VisitPlan read, so a change to the doctor
        // visit alone skips these reads.
        if ((dirtyFlags & 0x597L) != 0) {

                if ((dirtyFlags & 0x501L) != 0) {
                        if (VisitPlan != null) {
                            // read VisitPlan.brandAllowed
                            visitPlanBrandAllowed = VisitPlan.getBrandAllowed();
                        }
                        // When VisitPlan is null, passing null clears slot 0's observer; otherwise
                        // the new LiveData is observed, and its later changes arrive as slot 0 in
                        // onFieldChange.
                        updateLiveDataRegistration(0, visitPlanBrandAllowed);

                        if (visitPlanBrandAllowed != null) {
                            // read VisitPlan.brandAllowed.getValue()
                            visitPlanBrandAllowedValue = visitPlanBrandAllowed.getValue();
                        }
                }

                // The same steps apply to sampleAllowed on slot 1 with bit 0x2.
                if ((dirtyFlags & 0x502L) != 0) {
                        if (VisitPlan != null) {
                            // read VisitPlan.sampleAllowed
                            visitPlanSampleAllowed = VisitPlan.getSampleAllowed();
                        }
                        updateLiveDataRegistration(1, visitPlanSampleAllowed);

                        if (visitPlanSampleAllowed != null) {
                            // read VisitPlan.sampleAllowed.getValue()
                            visitPlanSampleAllowedValue = visitPlanSampleAllowed.getValue();
                        }
                }

                // The same steps apply to giftAllowed on slot 2 with bit 0x4.
                if ((dirtyFlags & 0x504L) != 0) {
                        if (VisitPlan != null) {
                            // read VisitPlan.giftAllowed
                            visitPlanGiftAllowed = VisitPlan.getGiftAllowed();
                        }
                        updateLiveDataRegistration(2, visitPlanGiftAllowed);

                        if (visitPlanGiftAllowed != null) {
                            // read VisitPlan.giftAllowed.getValue()
                            visitPlanGiftAllowedValue = visitPlanGiftAllowed.getValue();
                        }
                }

                // Runs when the flag, the visit plan, the manageVisible LiveData or a full
                // invalidation changes, because the Flag logic below depends on it.
                if ((dirtyFlags & 0x590L) != 0) {
                        if (VisitPlan != null) {
                            // read VisitPlan.manageVisible
                            visitPlanManageVisible = VisitPlan.getManageVisible();
                        }
                        // safeUnbox turns a null LiveData or a null value into false.
                        updateLiveDataRegistration(4, visitPlanManageVisible);

                        // read VisitPlan.manageVisible.getValue()
                        visitPlanManageVisibleValue = ViewDataBinding.safeUnbox(visitPlanManageVisible != null ? visitPlanManageVisible.getValue() : null);
                    if((dirtyFlags & 0x590L) != 0) {
                        if(visitPlanManageVisibleValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                }
        }
        // These values come from plain getters that are not registered for observation, so only
        // setDoctorVisit or invalidateAll refreshes them.
        if ((dirtyFlags & 0x600L) != 0) {

                        // A null at any link of doctorVisit, visitPlan or doctor leaves
                        // code and name null. The views below still receive those nulls.
                        if (doctorVisit != null) {
                            // read doctorVisit.visitPlan
                            doctorVisitPlan = doctorVisit.getVisitPlan();
                            // read doctorVisit.calendar
                            doctorVisitCalendar = doctorVisit.getCalendar();
                        }

                        if (doctorVisitPlan != null) {
                            // read doctorVisit.visitPlan.doctor
                            doctorVisitPlanDoctor = doctorVisitPlan.getDoctor();
                        }

                        if (doctorVisitPlanDoctor != null) {
                            // read doctorVisit.visitPlan.doctor.name
                            doctorVisitPlanDoctorName = doctorVisitPlanDoctor.getName();
                            // read doctorVisit.visitPlan.doctor.code
                            doctorVisitPlanDoctorCode = doctorVisitPlanDoctor.getCode();
                        }
        }
        // the flag only applies while managing is visible
        if ((dirtyFlags & 0x590L) == 0 || !visitPlanManageVisibleValue) {
                // Example: setFlag(true) with manageVisible holding true keeps Flag true; with
                // manageVisible null, safeUnbox gives false and Flag becomes false. With no 0x590
                // bit set, Flag is also forced false, but the block below then does not apply it.
                Flag = false;
        }
        // The save button and all three rows take the same resulting Flag in one step.
        if ((dirtyFlags & 0x590L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.btnSave, Flag);
            this.layoutBrand.setFlag(Flag);
            this.layoutGift.setFlag(Flag);
            this.layoutSample.setFlag(Flag);
        }
        // The gift row's visibility follows giftAllowed; the brand and sample rows follow their
        // own values further down.
        if ((dirtyFlags & 0x504L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.layoutGift.getRoot(), visitPlanGiftAllowedValue);
        }
        // Row titles are fixed string resources, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x400L) != 0) {
            this.layoutGift.setText(getRoot().getResources().getString(R.string.gift));
            this.layoutBrand.setText(getRoot().getResources().getString(R.string.product_brand));
            this.layoutSample.setText(getRoot().getResources().getString(R.string.sample));
        }
        // The title shows the common_code_tv prefix with the doctor's code, and the subtitle shows
        // the name.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewBindingAdapters.setDateTextAlt(this.dateView, doctorVisitCalendar);
            TextView view = this.titleText;
            ViewBindingAdapters.setPrefixedText(view, view.getResources().getString(R.string.common_code_tv), doctorVisitPlanDoctorCode);
            ViewBindingAdapters.setRawText(this.subtitleText, doctorVisitPlanDoctorName);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.layoutBrand.getRoot(), visitPlanBrandAllowedValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.layoutSample.getRoot(), visitPlanSampleAllowedValue);
        }
        // The includes run last, so the flags and texts just pushed into them are applied in this
        // same pass.
        executeBindingsOn(layoutGift);
        executeBindingsOn(layoutBrand);
        executeBindingsOn(layoutSample);
    }
}
