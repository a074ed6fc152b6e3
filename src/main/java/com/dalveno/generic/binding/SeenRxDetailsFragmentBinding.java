/*
 * Fills a details screen for a seen record from a view model holding a LiveData of the record. A
 * ScrollView holds a column of text rows plus two included layouts and a product container.
 * Setting the view model or any change to the LiveData marks the binding dirty. executeBindings
 * then walks view model, record and nested objects, treating each null link as an empty value, and
 * re-observes the LiveData. It sets each row's text and visibility, including an
 * institute-dependent pair, and last flushes both includes so one pass updates the whole screen.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteDepartmentDTO;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.seenRx.SeenRxDetailViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SeenRxDetailsFragmentBinding extends SeenRxDetailsFragmentBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 13 slots. Slots 0–9 are the root and its bound children, 10 and 11 are the two
    // layouts included into slot 1, and 12 is the ll_product productLayout.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(
        1,
        new String[] {"title_list_layout", "approve_layout"},
        new int[] {10, 11},
        new int[] {R.layout.title_list_layout, R.layout.approve_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_product, 12);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;

  /**
   * In executeBindings, views 2 to 9 show in turn the formatted creator, creation date, count,
   * doctor, institute, department, seen-from and approval status.
   */
  @NonNull private final LinearLayout mboundView1;
  @NonNull private final TextView mboundView2;
  @NonNull private final TextView mboundView3;
  @NonNull private final TextView mboundView4;
  @NonNull private final TextView mboundView5;
  @NonNull private final TextView mboundView6;
  @NonNull private final TextView mboundView7;
  @NonNull private final TextView mboundView8;
  @NonNull private final TextView mboundView9;
  /**
   * Bits: 0x1 title include, 0x2 LiveData, 0x4 approve include, 0x8 view model, 0x10 full
   * invalidation; 0x20 and 0x40 are set only inside executeBindings for institute id absent or
   * present.
   */
  private long mDirtyFlags = -1;

  public SeenRxDetailsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 13 passed here must match the size given to IncludedLayouts, or slots 10 to 12 would not
    // exist.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SeenRxDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields: slot 0 the title include, slot 1 the record LiveData, slot 2
    // the approve include, matching onFieldChange.
    super(bindingComponent, root, 3
        , (ImageTextBindingBase) bindings[10]
        , (DualButtonBinding) bindings[11]
        , (LinearLayout) bindings[12]
        );
    // Both includes become children of this binding, so their pending state is checked and flushed
    // from here.
    setContainedBinding(this.approvalBinding);
    setContainedBinding(this.actionBinding);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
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
        // Either include having pending work keeps this binding pending, even when its own bits
        // are clear.
        if (approvalBinding.hasPendingBindings()) {
            return true;
        }
        if (actionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 replaces any partial bits; it is part of the 0x1a mask, so every row is
            // recomputed, and alone it sets the approval list title.
            mDirtyFlags = 0x10L;
        }
        approvalBinding.invalidateAll();
        actionBinding.invalidateAll();
        requestRebind();
    }
    
    /**
     * The unchecked LiveData cast relies on slot 1 only ever being registered with the record
     * LiveData in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeTitleLayout((ImageTextBindingBase) variable, fieldId);
        case 1 :
            return onChangeSeenRxData((LiveData<SeenRxDTO>) variable, fieldId);
        case 2 :
            return onChangeApproveLayout((DualButtonBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(ImageTextBindingBase TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x1 is outside the 0x1a mask, so a title include change recomputes no
                        // rows and only leads to that include being flushed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSeenRxData(LiveData<SeenRxDTO> SeenRxData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x2 is in the 0x1a mask, so a new record value refreshes every row on
                        // the next pass.
                        mDirtyFlags |= 0x2L;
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
                        // Like 0x1, 0x4 triggers no row updates here; the approve include is
                        // flushed at the end of the pass.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include receives the same owner, so their LiveData observation follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        approvalBinding.setLifecycleOwner(lifecycleOwner);
        actionBinding.setLifecycleOwner(lifecycleOwner);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 67 is accepted; any other id returns false and changes nothing.
    if (67 == variableId) {
      setSeenRxViewModel((SeenRxDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setSeenRxViewModel(@Nullable SeenRxDetailViewModel seenRxViewModel) {
        // Null is allowed; every derived value then stays at its null or false default on the next
        // pass.
        this.seenRxViewModel = seenRxViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one view model, even if the setter
        // runs meanwhile.
        SeenRxDetailViewModel seenRxViewModel = this.seenRxViewModel;
        Integer seenRxViewModelRxCount = null;
        String seenRxViewModelCreatedAt = null;
        boolean bResult = false;
        boolean seenRxInstituteIdIsNotNull = false;
        boolean seenRxViewModelCanApproveBoolean = false;
        String seenRxViewModelSeenFrom = null;
        SeenRxDTO seenRxViewModelSeenRxDataGetValue = null;
        Boolean seenRxViewModelCanApprove = null;
        String seenRxViewModelFormattedUser = null;
        Boolean seenRxViewModelIsApproved = null;
        List<ApprovalDTO> seenRxViewModelApprovalList = null;
        boolean doctorIdIsNotNull = false;
        DoctorDTO seenRxViewModelDoctor = null;
        LiveData<SeenRxDTO> seenRxViewModelSeenRxData = null;
        InstituteDepartmentDTO seenRxViewModelDepartment = null;
        boolean seenRxInstituteIdIsNotNullSeenRxCanViewInstitute = false;
        InstituteDTO seenRxViewModelInstitute = null;
        String seenRxViewModelDoctorName = null;
        String seenRxViewModelDepartmentName = null;
        String seenRxViewModelInstituteName = null;
        UserDTO seenRxViewModelUser = null;
        Long seenRxViewModelInstituteId = null;
        Long seenRxViewModelDoctorId = null;


        // 0x1a is 0x2, 0x8 and 0x10 together: a record change, a new view model or full
        // invalidation re-reads the whole chain; for example only 0x4 skips this block entirely.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (seenRxViewModel != null) {
                    // read seenRxViewModel.getSeenRxData()
                    seenRxViewModelSeenRxData = seenRxViewModel.getSeenRx();
                }
                // Moves the slot 1 observer to the current LiveData, or drops it when null, so a
                // later value change calls onChangeSeenRxData with the right bit.
                updateLiveDataRegistration(1, seenRxViewModelSeenRxData);


                // Each step checks for null before going deeper, so a missing view model,
                // LiveData, value or nested object leaves the later locals null.
                if (seenRxViewModelSeenRxData != null) {
                    // read seenRxViewModel.getSeenRxData().getValue()
                    seenRxViewModelSeenRxDataGetValue = seenRxViewModelSeenRxData.getValue();
                }


                if (seenRxViewModelSeenRxDataGetValue != null) {
                    // read seenRxViewModel.getSeenRxData().getValue().getInstitute()
                    seenRxViewModelInstitute = seenRxViewModelSeenRxDataGetValue.getInstitute();
                    // read seenRxViewModel.getSeenRxData().getValue().getDepartment()
                    seenRxViewModelDepartment = seenRxViewModelSeenRxDataGetValue.getDepartment();
                    // read seenRxViewModel.getSeenRxData().getValue().getUser()
                    seenRxViewModelUser = seenRxViewModelSeenRxDataGetValue.getUser();
                    // read seenRxViewModel.getSeenRxData().getValue().getCreatedAt()
                    seenRxViewModelCreatedAt = seenRxViewModelSeenRxDataGetValue.getCreatedAt();
                    // read seenRxViewModel.getSeenRxData().getValue().getSeenFrom()
                    seenRxViewModelSeenFrom = seenRxViewModelSeenRxDataGetValue.getSeenFrom();
                    // read seenRxViewModel.getSeenRxData().getValue().getRxCount()
                    seenRxViewModelRxCount = seenRxViewModelSeenRxDataGetValue.getRxCount();
                    // read seenRxViewModel.getSeenRxData().getValue().getApprovalList()
                    seenRxViewModelApprovalList = seenRxViewModelSeenRxDataGetValue.getApprovalList();
                    // read seenRxViewModel.getSeenRxData().getValue().getCanApprove()
                    seenRxViewModelCanApprove = seenRxViewModelSeenRxDataGetValue.getCanApprove();
                    // read seenRxViewModel.getSeenRxData().getValue().getIsApproved()
                    seenRxViewModelIsApproved = seenRxViewModelSeenRxDataGetValue.getIsApproved();
                    // read seenRxViewModel.getSeenRxData().getValue().getDoctor()
                    seenRxViewModelDoctor = seenRxViewModelSeenRxDataGetValue.getDoctor();
                }


                // The institute id, not the institute object, decides row 6 visibility and the
                // later permission check.
                if (seenRxViewModelInstitute != null) {
                    // read seenRxViewModel.getSeenRxData().getValue().getInstitute().getId()
                    seenRxViewModelInstituteId = seenRxViewModelInstitute.getId();
                    // read seenRxViewModel.getSeenRxData().getValue().getInstitute().getName()
                    seenRxViewModelInstituteName = seenRxViewModelInstitute.getName();
                }
                if (seenRxViewModelDepartment != null) {
                    // read seenRxViewModel.getSeenRxData().getValue().getDepartment().getName()
                    seenRxViewModelDepartmentName = seenRxViewModelDepartment.getName();
                }
                // Runs even when the user is null; the formatting helper receives whatever the
                // chain produced.
                seenRxViewModelFormattedUser = com.dalveno.generic.helper.UserSession.formatUserTitle(getRoot().getContext(), seenRxViewModelUser);
                // Drives visibility of the approval list include: shown only when the helper
                // reports the list as not empty.
                bResult = com.dalveno.generic.util.CommonUtils.isNotEmpty(seenRxViewModelApprovalList);
                // safeUnbox turns a null Boolean into false, so a record with no flag behaves as
                // false.
                seenRxViewModelCanApproveBoolean = ViewDataBinding.safeUnbox(seenRxViewModelCanApprove);
                if (seenRxViewModelDoctor != null) {
                    // read seenRxViewModel.getSeenRxData().getValue().getDoctor().getId()
                    seenRxViewModelDoctorId = seenRxViewModelDoctor.getId();
                    // read seenRxViewModel.getSeenRxData().getValue().getDoctor().getName()
                    seenRxViewModelDoctorName = seenRxViewModelDoctor.getName();
                }


        seenRxInstituteIdIsNotNull = (seenRxViewModelInstituteId) != (null);
        // Row 5, the doctor row, is visible only when the doctor has an id.
        doctorIdIsNotNull = (seenRxViewModelDoctorId) != (null);

        // Routes institute presence into a local bit, 0x40 present or 0x20 absent, which selects
        // whether the view model's permission is asked below.
        if((dirtyFlags & 0x1aL) != 0) {
            if(seenRxInstituteIdIsNotNull) {
                        dirtyFlags |= 0x40L;
            }
            else {
                        dirtyFlags |= 0x20L;
            }
        }
        }
        // the view model is only asked when the institute id is present
        if ((dirtyFlags & 0x40L) != 0 && seenRxViewModel != null) {
            // Example: institute id 7 sets 0x40, so isCanViewInstitute() is asked; if it returns
            // true, rows 7 and 8 become visible.
            seenRxInstituteIdIsNotNullSeenRxCanViewInstitute = seenRxViewModel.isCanViewInstitute();
        }
        // When the chain was not re-read or the institute id is null, the combined flag is forced
        // false, so rows 7 and 8 are hidden whenever row 6 has no institute.
        if ((dirtyFlags & 0x1aL) == 0 || !seenRxInstituteIdIsNotNull) {
            seenRxInstituteIdIsNotNullSeenRxCanViewInstitute = false;
        }

        // All row updates share the 0x1a mask, so they change together and never from an include's
        // own bits.
        if ((dirtyFlags & 0x1aL) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.approvalBinding.getRoot(), bResult);
            // The unboxed canApprove value is what the action include receives through its setBusy
            // setter.
            this.actionBinding.setBusy(seenRxViewModelCanApproveBoolean);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mboundView2, this.mboundView2.getResources().getString(R.string.created_by_tv), seenRxViewModelFormattedUser);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedDate(this.mboundView3, this.mboundView3.getResources().getString(R.string.created_at_tv), seenRxViewModelCreatedAt);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedCount(this.mboundView4, this.mboundView4.getResources().getString(R.string.rx_count_tv), seenRxViewModelRxCount);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mboundView5, doctorIdIsNotNull);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mboundView5, this.mboundView5.getResources().getString(R.string.doctor_tv), seenRxViewModelDoctorName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mboundView6, seenRxInstituteIdIsNotNull);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mboundView6, this.mboundView6.getResources().getString(R.string.institute_tv), seenRxViewModelInstituteName);
            // Rows 7 and 8 share one condition: an institute id is present and the view model
            // allows viewing it.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mboundView7, seenRxInstituteIdIsNotNullSeenRxCanViewInstitute);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mboundView7, this.mboundView7.getResources().getString(R.string.institute_department_tv), seenRxViewModelDepartmentName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mboundView8, seenRxInstituteIdIsNotNullSeenRxCanViewInstitute);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mboundView8, this.mboundView8.getResources().getString(R.string.seen_from_tv), seenRxViewModelSeenFrom);
            // Row 9 combines the approval flag and list in one adapter call, so both are passed
            // even when null.
            com.dalveno.generic.ui.ViewBindingAdapters.setApprovalStatusWithCount(this.mboundView9, seenRxViewModelIsApproved, seenRxViewModelApprovalList);
        }
        // The approval list title is a fixed string, so it is set only on full invalidation and
        // not on record changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.approvalBinding.setText(getRoot().getResources().getString(R.string.approval_list));
        }
        // Flushing runs after the setters above so the includes bind the values just passed in the
        // same pass.
        ViewDataBinding.executeBindingsOn(this.approvalBinding);
        ViewDataBinding.executeBindingsOn(this.actionBinding);
    }
}
