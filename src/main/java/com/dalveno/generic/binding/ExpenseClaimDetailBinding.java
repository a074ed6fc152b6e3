/*
 * Binds an expense-claim detail layout to an ExpenseClaimViewModel with the androidx data binding
 * library. Each of these sets a bit in dirtyFlags and requests a rebind: setting the view model, a
 * change in its expense-claim LiveData, a change in either included layout, or invalidateAll.
 * executeBindings later takes and clears those bits, reads the claim once and sends its fields
 * through ViewBindingAdapters to the text views, the edit button, the image and the included
 * layouts. The two included bindings are registered as contained bindings and get the same
 * lifecycle owner, and they are executed at the end of every pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class ExpenseClaimDetailBinding extends ExpenseClaimBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Sized for the 14 binding slots, 0 to 13, that mapBindings fills in the constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        // Both includes sit inside bound view 1, the LinearLayout, and their bindings land in
        // slots 11 and 12, which the constructor casts to the title and approve include bindings.
        INCLUDES.setIncludes(1, new String[]{"title_list_layout", "approve_layout"},
                new int[]{11, 12},
                new int[]{R.layout.title_list_layout, R.layout.approve_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        // ll_info carries no binding expression, so it is found by its id and placed in slot 13.
        VIEWS_WITH_IDS.put(R.id.ll_info, 13);
    }
    /**
     * The bits are 0x1 for an approve include change, 0x2 for a title include change, 0x4 for a
     * claim LiveData change, 0x8 for a replaced view model and 0x10 for a full invalidation.
     * Outside the constructor it is only read or written inside synchronized(this).
     */
    private long dirtyFlags;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;

    public ExpenseClaimDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }
    private ExpenseClaimDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the local field ids 0 to 2 that onFieldChange dispatches on.
        super(bindingComponent, root, 3
                , (ImageTextBindingBase) bindings[11], (DualButtonBinding) bindings[12], (Button) bindings[10], (ImageView) bindings[9]
                , (LinearLayout) bindings[13]
        );
        // invalidateAll at the end of the constructor overwrites this with 0x10.
        this.dirtyFlags = -1;
        // Makes each included binding forward its rebind requests to this binding, so one pass
        // here covers them.
        setContainedBinding(layoutApprovals);
        setContainedBinding(layoutActions);
        // Clears the tags that mapBindings used to locate each bound view.
        this.btnEdit.setTag(null);
        this.ivImage.setTag(null);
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
        setRootTag(root);
        // Schedules the first full bind, and the views stay unbound until executeBindings runs.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutApprovals.hasPendingBindings()) {
            return true;
        }
        if (layoutActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        layoutApprovals.invalidateAll();
        layoutActions.invalidateAll();
        requestRebind();
    }
    /**
     * Only fieldId 0 marks the title include dirty with 0x2, and any other field id is ignored and
     * returns false.
     */
    private boolean onChangeTitleLayout(ImageTextBindingBase TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for the title include, but it sets bit 0x1.
     */
    private boolean onChangeApproveLayout(DualButtonBinding ApproveLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which is inside the 0x1c mask, so a new claim value makes the next pass reread
     * every field.
     */
    private boolean onChangeViewModelData(LiveData<ExpenseClaimDTO> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApproveLayout((DualButtonBinding) object, fieldId);
            case 1 :
                return onChangeTitleLayout((ImageTextBindingBase) object, fieldId);
            case 2 :
                return onChangeViewModelData((LiveData<ExpenseClaimDTO>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setExpenseClaim((com.dalveno.generic.ui.expenseClaim.ExpenseClaimViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpenseClaim(com.dalveno.generic.ui.expenseClaim.ExpenseClaimViewModel ExpenseClaim) {
        this.expenseClaim = ExpenseClaim;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutApprovals.setLifecycleOwner(lifecycleOwner);
        this.layoutActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dalveno.generic.ui.expenseClaim.ExpenseClaimViewModel viewModel = this.expenseClaim;
        // 0x1c = 0x4 | 0x8 | 0x10, meaning a LiveData change, a new view model or a full
        // invalidation. For example, dirtyFlags 0x1 (only the approve include changed) gives 0x1 &
        // 0x1c = 0, so the claim is not reread and only the includes are executed.
        long viewModelDataDirty = dirtyFlags & 0x1cL;
        boolean approvalListNotEmpty = false;
        java.lang.Boolean viewModelDataCanEdit = null;
        java.lang.String viewModelDataNote;
        java.lang.String viewModelDataUserTitle;
        boolean attachmentTextVisible;
        boolean attachmentImageVisible;
        boolean viewModelDataCanApproveUnboxed;
        java.lang.Double viewModelDataExpense;
        java.lang.String viewModelDataClaimDate;
        java.lang.String viewModelDataExpenseTypeName;
        java.lang.Boolean viewModelDataIsApproved;
        List<ApprovalDTO> viewModelDataApprovalList;

        if (viewModelDataDirty != 0L) {
            LiveData<ExpenseClaimDTO> viewModelData;
            if (viewModel != null) {
                viewModelData = viewModel.getExpenseClaim();
            } else {
                viewModelData = null;
            }
            // Moves observation slot 2 to the current LiveData, or to none when it is null, so
            // replacing the view model switches which LiveData triggers 0x4.
            updateLiveDataRegistration(2, viewModelData);
            ExpenseClaimDTO viewModelDataValue;
            if (viewModelData != null) {
                viewModelDataValue = viewModelData.getValue();
            } else {
                viewModelDataValue = null;
            }
            ExpenseTypeDTO viewModelDataExpenseType;
            UserDTO viewModelDataUser;
            java.lang.String viewModelDataImage;
            java.lang.Boolean viewModelDataCanApprove;
            // A null view model, LiveData or value leaves every field null, so the views below are
            // bound with nulls and false flags.
            if (viewModelDataValue != null) {
                viewModelDataClaimDate = viewModelDataValue.getClaimDate();
                viewModelDataExpenseType = viewModelDataValue.getExpenseType();
                viewModelDataApprovalList = viewModelDataValue.getApprovalList();
                viewModelDataUser = viewModelDataValue.getUser();
                viewModelDataImage = viewModelDataValue.getImage();
                viewModelDataNote = viewModelDataValue.getNote();
                viewModelDataCanEdit = viewModelDataValue.getCanEdit();
                viewModelDataCanApprove = viewModelDataValue.getCanApprove();
                viewModelDataIsApproved = viewModelDataValue.getIsApproved();
                viewModelDataExpense = viewModelDataValue.getExpense();
            } else {
                viewModelDataExpense = null;
                viewModelDataClaimDate = null;
                viewModelDataExpenseType = null;
                viewModelDataApprovalList = null;
                viewModelDataUser = null;
                viewModelDataImage = null;
                viewModelDataNote = null;
                viewModelDataCanEdit = null;
                viewModelDataCanApprove = null;
                viewModelDataIsApproved = null;
            }
            viewModelDataExpenseTypeName = viewModelDataExpenseType != null ? viewModelDataExpenseType.getName() : null;
            // formatUserTitle needs a Context, which is taken from the root view.
            approvalListNotEmpty = com.dalveno.generic.util.CommonUtils.isNotEmpty(viewModelDataApprovalList);
            viewModelDataUserTitle = com.dalveno.generic.helper.UserSession.formatUserTitle(getRoot().getContext(), viewModelDataUser);
            // The same image string drives two flags, one for the file-attachment text view and
            // one for the image view.
            attachmentTextVisible = com.dalveno.generic.util.CommonUtils.isFileAttachment(viewModelDataImage);
            attachmentImageVisible = com.dalveno.generic.util.CommonUtils.isImageAttachment(viewModelDataImage);
            // safeUnbox turns a null canApprove into false instead of throwing.
            viewModelDataCanApproveUnboxed = ViewDataBinding.safeUnbox(viewModelDataCanApprove);
        } else {
            // These defaults are never read, because the binding block below is guarded by the
            // same test.
            viewModelDataClaimDate = null;
            viewModelDataApprovalList = null;
            viewModelDataUserTitle = null;
            viewModelDataExpenseTypeName = null;
            viewModelDataExpense = null;
            viewModelDataNote = null;
            viewModelDataIsApproved = null;
            attachmentTextVisible = false;
            attachmentImageVisible = false;
            viewModelDataCanApproveUnboxed = false;
        }

        if (viewModelDataDirty != 0L) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(layoutApprovals.getRoot(), approvalListNotEmpty);
            this.layoutActions.setBusy(viewModelDataCanApproveUnboxed);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.btnEdit, viewModelDataCanEdit);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.ivImage, attachmentImageVisible);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.mboundView2, viewModelDataUserTitle);
            com.dalveno.generic.ui.ViewBindingAdapters.setDateFromString(this.mboundView3, viewModelDataClaimDate);
            TextView expenseTypeView = this.mboundView4;
            // Each prefixed field combines a string resource label with a claim value, for example
            // expense_type_tv with the expense type name.
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(expenseTypeView,
                    expenseTypeView.getResources().getString(R.string.expense_type_tv), viewModelDataExpenseTypeName);
            TextView expenseView = this.mboundView5;
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedAmount(expenseView,
                    expenseView.getResources().getString(R.string.expense_tv), viewModelDataExpense);
            TextView noteView = this.mboundView6;
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(noteView,
                    noteView.getResources().getString(R.string.comment_tv), viewModelDataNote);
            // The status text is derived from both the approved flag and the approval list.
            com.dalveno.generic.ui.ViewBindingAdapters.setApprovalStatusWithCount(this.mboundView7, viewModelDataIsApproved, viewModelDataApprovalList);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mboundView8, attachmentTextVisible);
        }
        // The approvals header text never depends on data, so it is set only on a full
        // invalidation (0x10), for example on the first pass after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.layoutApprovals.setText(getRoot().getResources().getString(R.string.approval_list));
        }
        // The includes run last so the values just set on them, such as the header text, take
        // effect in this same pass.
        ViewDataBinding.executeBindingsOn(layoutApprovals);
        ViewDataBinding.executeBindingsOn(layoutActions);
    }
}
