/*
 * Binds the tour plan approval screen to a TourPlanListViewModel. Its LiveData members are
 * registered for observation under local field ids, and their changes come back through
 * onFieldChange, which also handles ids 3 and 5 for the two included bindings. Those callbacks,
 * setTourPlan and invalidateAll set bits in one dirty-flag word. executeBindings reads only the
 * LiveData whose bits are set, re-registers them, and updates the header include, the approve
 * include, two buttons, a count text, a footer and a title. The two includes share the lifecycle
 * owner, are invalidated with this binding, count toward hasPendingBindings and are executed at
 * the end of every pass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.response.TourPlanListOthers;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TourPlanApprovalBinding extends TourPlanApprovalBindingBase
    {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes;
        @Nullable
        private static final SparseIntArray viewsWithIds;
        /**
         * Slot 1, the header layout, holds two included layouts that take slots 7 and 8. The
         * scroll content and recycler view are found by id in slots 9 and 10, which gives 11 slots
         * in all.
         */
        static
        {
            includes = new ViewDataBinding.IncludedLayouts(11);
            includes.setIncludes(1
                , new String[] {"title_list_layout", "approve_layout"}
                , new int[] {7, 8}
                , new int[] {R.layout.title_list_layout, R.layout.approve_layout});
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.ll_summary_data, 9);
            viewsWithIds.put(R.id.recycler_view, 10);
        }
        @NonNull
        private final TextView countText;
        @NonNull
        private final LinearLayout headerLayout;
        @NonNull
        private final LinearLayout footerLayout;

        public TourPlanApprovalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
        }
        private TourPlanApprovalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 10 passed to the base constructor matches the local field ids 0 to 9 that
            // onFieldChange dispatches.
            super(bindingComponent, root, 10
                , (ImageTextBindingBase) bindings[7]
                , (DualButtonBinding) bindings[8]
                , (Button) bindings[6]
                , (Button) bindings[5]
                , (LinearLayout) bindings[9]
                , (NestedScrollView) bindings[0]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[2]
                );
            // The includes are attached as contained bindings so that their changes are reported
            // back to this binding.
            setContainedBinding(this.headerInclude);
            setContainedBinding(this.actionInclude);
            this.addButton.setTag(null);
            this.saveButton.setTag(null);
            // Header, count and footer layouts are not passed to the base constructor, so they are
            // kept in this class's own fields.
            this.headerLayout = (LinearLayout) bindings[1];
            this.headerLayout.setTag(null);
            this.countText = (TextView) bindings[3];
            this.countText.setTag(null);
            this.footerLayout = (LinearLayout) bindings[4];
            this.footerLayout.setTag(null);
            this.scrollView.setTag(null);
            this.titleText.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x800 is set, and every value mask tested in
                // executeBindings contains it. Both includes are invalidated too, so their views
                // are rebuilt in the same pass.
                mDirtyFlags = 0x800L;
        }
            headerInclude.invalidateAll();
            actionInclude.invalidateAll();
        requestRebind();
        }

        /**
         * Every handler below follows one pattern: field id 0, the whole-object change, ORs the
         * source's own bit into the flags and returns true, while any other field id returns false
         * and marks nothing.
         */
        private boolean onChangeTitleLayout(ImageTextBindingBase TitleLayout, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeApproveLayout(DualButtonBinding ApproveLayout, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeDate(LiveData<Calendar> Date, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeVisibleFlag(LiveData<Boolean> VisibleFlag, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeEditable(LiveData<Boolean> Editable, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeSummaryVisible(LiveData<Boolean> SummaryVisible, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeDetailsFlag(LiveData<Boolean> DetailsFlag, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x200L;
                    return true;
        }
            }
            return false;
        }
        /**
         * The bit 0x10 set here is the one tested before getHasData is read and the count text's
         * visibility is set.
         */
        private boolean onChangeStatusText(LiveData<Boolean> StatusText, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeTourPlanOthers(LiveData<TourPlanListOthers> TourPlanOthers, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
        }
            }
            return false;
        }
        private boolean onChangeFilterMap(LiveData<Map<String, String>> FilterMap, int fieldId) {
            if (fieldId == 0) {
        synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
        }
            }
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Each case's id must match the id passed to updateLiveDataRegistration for that
            // LiveData in executeBindings. If they differed, a change would set the wrong bit and
            // the wrong views would refresh.
            switch (localFieldId) {
                case 0 :
                    return onChangeTourPlanOthers((LiveData<TourPlanListOthers>) object, fieldId);
                case 1 :
                    return onChangeEditable((LiveData<Boolean>) object, fieldId);
                case 2 :
                    return onChangeDate((LiveData<Calendar>) object, fieldId);
                case 3 :
                    return onChangeApproveLayout((DualButtonBinding) object, fieldId);
                case 4 :
                    return onChangeStatusText((LiveData<Boolean>) object, fieldId);
                case 5 :
                    return onChangeTitleLayout((ImageTextBindingBase) object, fieldId);
                case 6 :
                    return onChangeVisibleFlag((LiveData<Boolean>) object, fieldId);
                case 7 :
                    return onChangeSummaryVisible((LiveData<Boolean>) object, fieldId);
                case 8 :
                    return onChangeFilterMap((LiveData<Map<String, String>>) object, fieldId);
                case 9 :
                    return onChangeDetailsFlag((LiveData<Boolean>) object, fieldId);
                default :
                    return false;
            }
        }

        @Override
        public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
            // Forwarding the owner lets both includes observe their own LiveData under the same
            // lifecycle as this binding.
            super.setLifecycleOwner(lifecycleOwner);
            headerInclude.setLifecycleOwner(lifecycleOwner);
            actionInclude.setLifecycleOwner(lifecycleOwner);
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted and passed on to setTourPlan; any other id returns false.
        if (67 == variableId) {
            setTourPlan((TourPlanListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

        @Override
        public void setTourPlan(@Nullable TourPlanListViewModel TourPlan) {
            this.tourPlan = TourPlan;
        synchronized(this) {
            // Bit 0x400 is in every value mask, so a new view model causes every LiveData to be
            // fetched and re-registered on the next pass.
            mDirtyFlags |= 0x400L;
        }
            notifyPropertyChanged(67);
            super.requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
            // Pending work in either include also counts, since executeBindings runs their
            // bindings at its end.
            if (headerInclude.hasPendingBindings()) {
                return true;
            }
            if (actionInclude.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // Copying and clearing the flags under the lock means a LiveData change that arrives
            // during the view updates sets a new bit for the next pass instead of being lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            TourPlanListViewModel tourPlan = this.tourPlan;
            List<ApprovalDTO> tourPlanOthersApprovalList;
            Boolean tourPlanOthersIsApproved;
            boolean tourPlanOthersHasApprovals;
            boolean editable;
            Calendar tourPlanSelectedDate;
            Boolean tourPlanHasData;
            boolean approvable;
            Boolean tourPlanSubmittable;
            boolean tourPlanHasSummary;

            // 0xfd7 is the union of every bit that the reads below depend on: 0x1, 0x2, 0x4, 0x10,
            // 0x40, 0x80, 0x100, 0x200, 0x400 and 0x800. The include bits 0x8 and 0x20 are left
            // out, so an include change alone skips all reads.
            if ((dirtyFlags & 0xfd7L) != 0) {
                // The approval data is read when its LiveData fired (0x1), on a new view model
                // (0x400) or on a full rebind (0x800). For example, flags 0x400 give 0x400 & 0xc01
                // = 0x400, so the value is fetched.
                if ((dirtyFlags & 0xc01L) != 0) {
                        LiveData<TourPlanListOthers> tourPlanOthers = null;
                        if (tourPlan != null) {
                            tourPlanOthers = tourPlan.getOthers();
                        }
                        // Registering under id 0 replaces any earlier registration, so switching
                        // view models stops updates from the old LiveData.
                        updateLiveDataRegistration(0, tourPlanOthers);
                        TourPlanListOthers tourPlanOthersValue = null;
                        if (tourPlanOthers != null) {
                            tourPlanOthersValue = tourPlanOthers.getValue();
                        }
                        if (tourPlanOthersValue != null) {
                            tourPlanOthersApprovalList = tourPlanOthersValue.getApprovalList();
                            tourPlanOthersIsApproved = tourPlanOthersValue.getIsApproved();
                        } else {
                            tourPlanOthersIsApproved = null;
                            tourPlanOthersApprovalList = null;
                        }
                        // The header include is shown only when CommonUtils.isNotEmpty reports the
                        // approval list as non-empty.
                        tourPlanOthersHasApprovals = CommonUtils.isNotEmpty(tourPlanOthersApprovalList);
                } else {
                        tourPlanOthersIsApproved = null;
                        tourPlanOthersApprovalList = null;
                        tourPlanOthersHasApprovals = false;
                }

                long editableFlags = dirtyFlags & 0xe02L;
                if (editableFlags != 0) {
                        LiveData<Boolean> tourPlanEditable = null;
                        if (tourPlan != null) {
                            tourPlanEditable = tourPlan.getEditable();
                        }
                        updateLiveDataRegistration(1, tourPlanEditable);
                        // safeUnbox turns a missing LiveData or a null value into false.
                        editable = ViewDataBinding.safeUnbox(tourPlanEditable != null ? tourPlanEditable.getValue() : null);
                        // 0x2000 asks for the details flag to be read below
                        if (editableFlags != 0) {
                            // When editable is false, the details LiveData is not read or
                            // registered on this pass, since the save button stays hidden anyway.
                            if (editable) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                } else {
                        editable = false;
                }

                // The selected date is only read here and is not transformed; the title formats it
                // later.
                if ((dirtyFlags & 0xc04L) != 0) {
                        LiveData<Calendar> tourPlanDate = null;
                        if (tourPlan != null) {
                            tourPlanDate = tourPlan.getSelectedDate();
                        }
                        updateLiveDataRegistration(2, tourPlanDate);
                        if (tourPlanDate != null) {
                            tourPlanSelectedDate = tourPlanDate.getValue();
                        } else {
                            tourPlanSelectedDate = null;
                        }
                } else {
                        tourPlanSelectedDate = null;
                }

                if ((dirtyFlags & 0xc10L) != 0) {
                        LiveData<Boolean> tourPlanHasDataData = null;
                        if (tourPlan != null) {
                            tourPlanHasDataData = tourPlan.getHasData();
                        }
                        updateLiveDataRegistration(4, tourPlanHasDataData);
                        if (tourPlanHasDataData != null) {
                            tourPlanHasData = tourPlanHasDataData.getValue();
                        } else {
                            tourPlanHasData = null;
                        }
                } else {
                        tourPlanHasData = null;
                }

                if ((dirtyFlags & 0xc40L) != 0) {
                        LiveData<Boolean> tourPlanApprovable = null;
                        if (tourPlan != null) {
                            tourPlanApprovable = tourPlan.getApprovable();
                        }
                        updateLiveDataRegistration(6, tourPlanApprovable);
                        // A missing or null approvable value becomes false before it reaches the
                        // approve include.
                        approvable = ViewDataBinding.safeUnbox(tourPlanApprovable != null ? tourPlanApprovable.getValue() : null);
                } else {
                        approvable = false;
                }

                if ((dirtyFlags & 0xc80L) != 0) {
                        LiveData<Boolean> tourPlanSubmittableData = null;
                        if (tourPlan != null) {
                            tourPlanSubmittableData = tourPlan.getSubmittable();
                        }
                        updateLiveDataRegistration(7, tourPlanSubmittableData);
                        if (tourPlanSubmittableData != null) {
                            tourPlanSubmittable = tourPlanSubmittableData.getValue();
                        } else {
                            tourPlanSubmittable = null;
                        }
                } else {
                        tourPlanSubmittable = null;
                }

                if ((dirtyFlags & 0xd00L) != 0) {
                    LiveData<Map<String, String>> tourPlanSummary = null;
                    if (tourPlan != null) {
                        tourPlanSummary = tourPlan.getSummary();
                    }
                    updateLiveDataRegistration(8, tourPlanSummary);
                    // The footer depends only on whether the summary map is non-empty, not on its
                    // content.
                    tourPlanHasSummary = CommonUtils.isNotEmpty(tourPlanSummary != null ? tourPlanSummary.getValue() : null);
                } else {
                    tourPlanHasSummary = false;
                }
            } else {
                tourPlanOthersIsApproved = null;
                tourPlanOthersApprovalList = null;
                editable = false;
                tourPlanSelectedDate = null;
                tourPlanHasData = null;
                approvable = false;
                tourPlanHasSummary = false;
                tourPlanSubmittable = null;
                tourPlanOthersHasApprovals = false;
            }

            boolean detailsFlag;
            // 0x2000 is set only inside the editable branch above, so this read happens only on a
            // pass where editable was recomputed and is true.
            if ((dirtyFlags & 0x2000L) != 0) {
                LiveData<Boolean> tourPlanDetailsFlag = null;
                if (tourPlan != null) {
                    tourPlanDetailsFlag = tourPlan.getDateValid();
                }
                updateLiveDataRegistration(9, tourPlanDetailsFlag);
                detailsFlag = ViewDataBinding.safeUnbox(tourPlanDetailsFlag != null ? tourPlanDetailsFlag.getValue() : null);
            } else {
                detailsFlag = false;
            }

            long editableFlags = dirtyFlags & 0xe02L;
            // The save button shows only when editable was recomputed, editable is true and the
            // details flag is true. For example, editable true with detailsFlag false gives false.
            boolean saveButtonVisible = editableFlags != 0 && editable ? detailsFlag : false;

            if ((dirtyFlags & 0xc01L) != 0) {
                ViewBindingAdapters.setVisibleIf(this.headerInclude.getRoot(), tourPlanOthersHasApprovals);
                ViewBindingAdapters.setApprovalStatusWithCount(this.countText, tourPlanOthersIsApproved, tourPlanOthersApprovalList);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // The header title is a fixed string resource, so it is set only on a full rebind.
                this.headerInclude.setText(getRoot().getResources().getString(R.string.approval_list));
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // The approve include receives the approvable value through setBusy.
                this.actionInclude.setBusy(approvable);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ViewBindingAdapters.setVisibleIf(this.addButton, tourPlanSubmittable);
            }
            if (editableFlags != 0) {
                // This runs only when editable was recomputed, so the save button keeps its last
                // visibility on passes driven by other bits alone.
                ViewBindingAdapters.setVisibleIf(this.saveButton, saveButtonVisible);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ViewBindingAdapters.setVisibleIf(this.countText, tourPlanHasData);
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                ViewBindingAdapters.setVisibleIf(this.footerLayout, tourPlanHasSummary);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                // The title shows the selected date, which is null when the view model or its
                // LiveData is missing.
                ViewBindingAdapters.setDateTimeText(this.titleText, tourPlanSelectedDate);
            }
            // The includes run after this binding's own updates on every pass, whatever the flags,
            // so their pending changes are flushed in the same pass.
            ViewDataBinding.executeBindingsOn(this.headerInclude);
            ViewDataBinding.executeBindingsOn(this.actionInclude);
        }
        // 0x1-0x200: observed LiveData and included layouts, 0x400: tour plan, 0x800: full rebind
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
