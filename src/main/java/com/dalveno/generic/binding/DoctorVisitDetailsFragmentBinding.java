/*
 * Fills a doctor-visit approval screen from a DoctorVisitApproveViewModel. The binding observes
 * the view model's visit LiveData, its approvable LiveData and the included accompany layout, and
 * records each change as a dirty bit. setDoctorVisitViewModel, or setVariable, stores the model
 * and requests a rebind. executeBindings then takes and clears the bits under the lock, reads the
 * visit once, formats its fields into the text views, and shows or hides the approve and reject
 * buttons. The included layoutVisitInfo runs last so that values set on it in the same pass are
 * applied.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitApproveViewModel;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Binds a doctor visit for approval: visit fields, approve and reject buttons, and the included
 * accompany layout. Dirty bits are 1 for visit LiveData, 2 for layoutVisitInfo, 4 for approvable
 * LiveData, 8 for a replaced view model and 16 for a full rebind.
 */
public class DoctorVisitDetailsFragmentBinding extends DoctorVisitDetailsFragmentBindingBase {

    /**
     * Describes one include: title_list_layout inside view index 1, mapped to slot 14, which the
     * constructor casts to ImageTextBindingBase.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps views that carry no binding expression to slots 15 to 17, so that mapBindings can place
     * them by id.
     */
    private static final SparseIntArray viewIndexes;
    private final ScrollView scrollView;
    private final LinearLayout detailsLayout;
    private final TextView remarksText;
    private final TextView visitedOnText;
    private final TextView scheduledOnText;
    private final TextView visitTypeText;
    private final TextView shiftText;
    private final TextView marketText;
    private final TextView chamberText;
    /**
     * Pending-change bit set, always read and written under synchronized(this). Its -1 start value
     * is replaced by 16 when the constructor calls invalidateAll.
     */
    private long dirtyFlags;

    static {
        // 18 is the total slot count. It must equal the size passed to mapBindings, otherwise the
        // indexes below would fall outside the array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(1, new String[]{"title_list_layout"}, new int[]{14}, new int[]
                {R.layout.title_list_layout});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.ll_doctor_product_brand, 15);
        viewIndexes.put(R.id.ll_promoted_product_brand, 16);
        viewIndexes.put(R.id.ll_details, 17);
    }

    /**
     * mapBindings walks the view tree once and returns all 18 views and included bindings in an
     * array indexed by slot, then the private constructor unpacks it.
     */
    public DoctorVisitDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts,
                viewIndexes));
    }

    /**
     * Every cast here relies on the slot order fixed by the layout, includedLayouts and
     * viewIndexes. A mismatch fails at runtime with ClassCastException.
     */
    private DoctorVisitDetailsFragmentBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // There are 3 observable slots: 0 is the visit LiveData, 1 is layoutVisitInfo and 2 is the
        // approvable LiveData. They match the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (ImageTextBindingBase) bindings[14]
                , (Button) bindings[12]
                , (Button) bindings[13]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        // Registers the include as a child of this binding, so its rebind requests are handled
        // with this binding's own pass.
        this.setContainedBinding(this.layoutVisitInfo);
        // Clearing the tags removes the binding tags that mapBindings used to find these views.
        this.btnApprove.setTag(null);
        this.btnReject.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[1];
        this.detailsLayout.setTag(null);
        this.remarksText = (TextView) bindings[11];
        this.remarksText.setTag(null);
        this.visitedOnText = (TextView) bindings[4];
        this.visitedOnText.setTag(null);
        this.scheduledOnText = (TextView) bindings[5];
        this.scheduledOnText.setTag(null);
        this.visitTypeText = (TextView) bindings[6];
        this.visitTypeText.setTag(null);
        this.shiftText = (TextView) bindings[7];
        this.shiftText.setTag(null);
        this.marketText = (TextView) bindings[8];
        this.marketText.setTag(null);
        this.chamberText = (TextView) bindings[9];
        this.chamberText.setTag(null);
        this.doctorNameText.setTag(null);
        this.approvalStatusText.setTag(null);
        this.createdByText.setTag(null);
        // Tags the root with this binding so that it can be looked up from the view later.
        this.setRootTag(root);
        // Replaces the -1 start value with bit 16 and schedules the first bind.
        this.invalidateAll();
    }

    /**
     * Only field id 0, a whole-object change, counts. It sets bit 2 and returns true. Any other id
     * is ignored and returns false.
     */
    private boolean onChangeAccompanyLayout(ImageTextBindingBase localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 2 holds the approvable LiveData, whatever this method is called. Only field id 0 sets
     * bit 4.
     */
    private boolean onChangeLoading(LiveData<Boolean> localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 0 holds the visit LiveData. Only field id 0 sets bit 1.
     */
    private boolean onChangeVisitData(LiveData<DoctorVisitDTO> localFieldId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeVisitData((LiveData<DoctorVisitDTO>) object, fieldId);
            case 1:
                return this.onChangeAccompanyLayout((ImageTextBindingBase) object, fieldId);
            case 2:
                return this.onChangeLoading((LiveData<Boolean>) object, fieldId);
            // Unknown slots report no change, so no rebind follows.
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The include needs the same owner. Otherwise its own LiveData observers would not follow
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        // layoutVisitInfo binding
        this.layoutVisitInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, and it sets the view model. Other ids return false so that the
        // caller knows nothing was applied.
        if (67 == variableId) {
            setDoctorVisitViewModel((DoctorVisitApproveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorVisitViewModel(DoctorVisitApproveViewModel doctorVisitViewModel) {
        // No null check is made. A null model leaves every value null in executeBindings and
        // unregisters both LiveData slots.
        this.viewModel = doctorVisitViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        // Notifies property 67 first. The view update itself waits for the queued rebind below.
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the same lock, so bits set while binding runs trigger
        // another pass and are not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String doctorName = null;
        String scheduledOn = null;
        String createdByFormatted = null;
        String shiftName = null;
        String chamberName = null;
        String marketName = null;
        String remarks = null;
        String scheduledOnFormatted = null;
        String visitedAtFormatted = null;
        String scheduledOnApplied = null;
        String visitedOnApplied = null;
        String shiftNameApplied = null;
        String chamberNameApplied = null;
        String marketNameApplied = null;
        String visitTypeApplied = null;
        String doctorVisitTypeName = null;
        Boolean isApprovable = null;
        Boolean isApproved = null;
        // visitViewModel live data
        LiveData<DoctorVisitDTO> visitViewModelGetVisit;
        DoctorVisitApproveViewModel visitViewModel = this.viewModel;
        // visitViewModel getApprovable
        LiveData<Boolean> visitViewModelGetApprovable;
        // Visit
        DoctorVisitDTO visit = null;
        // doctor
        DoctorDTO doctor = null;
        // visit visitedAt
        String visitedAt = null;
        // list detailList
        List<DoctorVisitDetailDTO> detailList = null;
        // detail
        DoctorVisitDetailDTO detail = null;
        // shift
        DailyShiftDTO shift = null;
        // chamber
        ChamberDTO chamber = null;
        // market
        MarketDTO market = null;
        // createdBy
        UserDTO createdBy = null;
        // detail doctorVisitType
        DoctorVisitTypeDTO doctorVisitType = null;

        // 29 = 1+4+8+16, so any change except one in layoutVisitInfo alone needs the view model
        // read.
        if ((dirtyFlags & 29L) != 0L) {

            // 25 = 1+8+16. The visit changed, the model was replaced or a full rebind is pending,
            // so every visit text is rebuilt.
            if ((dirtyFlags & 25L) != 0L) {

                if (visitViewModel != null) {
                    // read visitViewModel.getVisit()
                    visitViewModelGetVisit = visitViewModel.getVisit();
                } else {
                    visitViewModelGetVisit = null;
                }
                // Moves the slot 0 observer to the current LiveData. Passing null unregisters the
                // old one, so a replaced or removed model stops feeding this binding.
                this.updateLiveDataRegistration(0, visitViewModelGetVisit);
                // getValue can be null before data arrives. The formatters below then receive null
                // for every field.
                if (visitViewModelGetVisit != null) {
                    visit = visitViewModelGetVisit.getValue();
                }


                if (visit != null) {
                    // read visit.getIsApproved()
                    isApproved = visit.getIsApproved();
                    // read visit.getDoctor()
                    doctor = visit.getDoctor();
                    // read visit.getScheduledOn()
                    scheduledOn = visit.getScheduledOn();
                    // read visit.getDetailList()
                    detailList = visit.getDetailList();
                    // read visit.getRemarks()
                    remarks = visit.getRemarks();
                    // read visit.getShift()
                    shift = visit.getShift();
                    // read visit.getChamber()
                    chamber = visit.getChamber();
                    // read visit.getVisitedAt()
                    visitedAt = visit.getVisitedAt();
                    // read visit.getMarket()
                    market = visit.getMarket();
                    // read visit.getUser()
                    createdBy = visit.getUser();
                }


                if (doctor != null) {
                    // read doctor.getName()
                    doctorName = doctor.getName();
                }
                // read DateUtils.formatDate(scheduledOn)
                scheduledOnFormatted = DateUtils.formatDate(scheduledOn);
                // read DialogUtils.getDisplayText(getRoot().getContext(), remarks)
                remarks = DialogUtils.getDisplayText(getRoot().getContext(), remarks);
                // read DateUtils.formatDateTime(visitedAt)
                visitedAtFormatted = DateUtils.formatDateTime(visitedAt);
                // read UserSession.formatUserTitle(getRoot().getContext(), createdBy)
                createdByFormatted = UserSession.formatUserTitle(getRoot().getContext(), createdBy);


                // Only the first detail supplies the visit type. getFromList returns null for a
                // null list or an index out of range, so an empty list leaves the type null.
                if (detailList != null) {
                    // read ViewDataBinding.getFromList(detailList, 0)
                    detail = ViewDataBinding.getFromList(detailList, 0);
                }


                if (shift != null) {
                    // read shift.getName()
                    shiftName = shift.getName();
                }


                if (chamber != null) {
                    // read chamber.getName()
                    chamberName = chamber.getName();
                }


                if (market != null) {
                    // read market.getName()
                    marketName = market.getName();
                }
                // read DialogUtils.getDisplayText(getRoot().getContext(), doctorName)
                doctorName = DialogUtils.getDisplayText(getRoot().getContext(), doctorName);
                // read DialogUtils.getDisplayText(getRoot().getContext(), scheduledOnFormatted)
                scheduledOn = DialogUtils.getDisplayText(getRoot().getContext(), scheduledOnFormatted);
                // read DialogUtils.getDisplayText(getRoot().getContext(), visitedAtFormatted)
                visitedAt = DialogUtils.getDisplayText(getRoot().getContext(), visitedAtFormatted);
                // read DialogUtils.getDisplayText(getRoot().getContext(), shiftName)
                shiftName = DialogUtils.getDisplayText(getRoot().getContext(), shiftName);
                // read DialogUtils.getDisplayText(getRoot().getContext(), chamberName)
                chamberName = DialogUtils.getDisplayText(getRoot().getContext(), chamberName);
                // read DialogUtils.getDisplayText(getRoot().getContext(), marketName)
                marketName = DialogUtils.getDisplayText(getRoot().getContext(), marketName);


                if (detail != null) {
                    // read detail.getDoctorVisitType()
                    doctorVisitType = detail.getDoctorVisitType();
                }
                // read @string/scheduled_on_tv
                scheduledOnApplied = this.scheduledOnText.getResources().getString(R.string
                        .scheduled_on_tv, scheduledOn);
                // read @string/visited_on_tv
                visitedOnApplied = this.visitedOnText.getResources().getString(R.string
                        .visited_on_tv, visitedAt);
                // read @string/shift_tv
                shiftNameApplied = this.shiftText.getResources().getString(R.string.shift_tv,
                        shiftName);
                // read @string/chamber_tv
                chamberNameApplied = this.chamberText.getResources().getString(R.string
                        .chamber_tv, chamberName);
                // read @string/common_market_tv
                marketNameApplied = this.marketText.getResources().getString(R.string
                        .common_market_tv, marketName);


                if (doctorVisitType != null) {
                    // read doctorVisitType.getName()
                    doctorVisitTypeName = doctorVisitType.getName();
                }
                // read DialogUtils.getDisplayText(getRoot().getContext(), doctorVisitTypeName)
                doctorVisitTypeName = DialogUtils.getDisplayText(getRoot().getContext(), doctorVisitTypeName);
                // read @string/visit_type_tv
                visitTypeApplied = this.visitTypeText.getResources().getString(R.string
                        .visit_type_tv, doctorVisitTypeName);
            }

            // 28 = 4+8+16. The approvable value changed, the model was replaced or a full rebind
            // is pending.
            if ((dirtyFlags & 28L) != 0L) {

                if (visitViewModel != null) {
                    // read visitViewModel.getApprovable()
                    visitViewModelGetApprovable = visitViewModel.getApprovable();
                } else {
                    visitViewModelGetApprovable = null;
                }
                // Slot 2 must be re-registered on each model change, or updates to approvable from
                // the new model would not trigger onChangeLoading.
                this.updateLiveDataRegistration(2, visitViewModelGetApprovable);
                // isApprovable stays null when there is no model or no value yet.
                if (visitViewModelGetApprovable != null) {
                    isApprovable = visitViewModelGetApprovable.getValue();
                }
            }
        }
        // Bit 16 comes only from invalidateAll or the -1 start value. The accompany header text
        // and flag are therefore written on full rebinds, not on data changes.
        if ((dirtyFlags & 16L) != 0L) {

            this.layoutVisitInfo.setText(getRoot().getResources().getString(R.string
                    .accompany_with));
            this.layoutVisitInfo.setFlag(false);
        }
        // The same mask as the read above guards this write, so isApprovable is never applied
        // stale. Both buttons share its visibility, null included.
        if ((dirtyFlags & 28L) != 0L) {

            // ViewBindingAdapters.setVisibleIf(btnApprove, isApprovable)
            ViewBindingAdapters.setVisibleIf(this.btnApprove, isApprovable);
            // ViewBindingAdapters.setVisibleIf(btnReject, isApprovable)
            ViewBindingAdapters.setVisibleIf(this.btnReject, isApprovable);
        }
        // Same mask 25 as the block that computed these strings, so the values written here are
        // always freshly read.
        if ((dirtyFlags & 25L) != 0L) {

            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.remarksText, remarks);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.visitedOnText, visitedOnApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.scheduledOnText, scheduledOnApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.visitTypeText, visitTypeApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.shiftText, shiftNameApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.marketText, marketNameApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.chamberText, chamberNameApplied);
            // TextViewBindingAdapter.setText(android.widget.TextView, CharSequence)
            TextViewBindingAdapter.setText(this.doctorNameText, doctorName);
            // ViewBindingAdapters.setApprovalStatus(approvalStatusText, isApproved)
            ViewBindingAdapters.setApprovalStatus(this.approvalStatusText, isApproved);
            // ViewBindingAdapters.setPrefixedText(createdByText, prefix, createdByFormatted)
            ViewBindingAdapters.setPrefixedText(this.createdByText, this.createdByText
                    .getResources().getString(R.string.created_by_tv), createdByFormatted);
        }

        // Runs the include's pending work now, after its text and flag were set above, so it
        // updates in this same pass.
        ViewDataBinding.executeBindingsOn(this.layoutVisitInfo);

    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding still has dirty bits, or if its include does.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutVisitInfo.hasPendingBindings()) {
            return true;
        }
        return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 16 instead of OR-ing it in. Bit 16 alone is enough, since every group test
            // (29, 25, 28) includes it.
            this.dirtyFlags = 16L;
        }
        // The include is reset as well, so that it redraws fully on the next pass.
        this.layoutVisitInfo.invalidateAll();
        this.requestRebind();
    }

}
