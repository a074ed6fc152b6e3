/*
 * Binds a payment detail screen to a PaymentDetailViewModel. It shows the payment's chemist,
 * creator, collection date, method, bank account, amount, status and note, and it toggles the edit
 * button, the approvals list and an included approve/reject layout. The view model's payment
 * LiveData is observed in local slot 1, so a new payment value sets dirty bit 0x2 and schedules a
 * rebind. executeBindings recomputes every displayed value from the current payment whenever the
 * payment, the view model (0x4) or a full rebind (0x8) is flagged, then always runs the included
 * layout's bindings. hasPendingBindings, invalidateAll and setLifecycleOwner are each forwarded to
 * the included layout as well.
 */
package com.dalveno.generic.binding;

import com.dalveno.generic.helper.BankAccountFormatter;
import com.dalveno.generic.helper.UserSession;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.payment.PaymentDetailViewModel;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class PaymentDetailsFragmentBinding extends PaymentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Fourteen slots match the count given to mapBindings; the include table says the view in
        // slot 1 holds the approve_layout include, whose binding lands in slot 13.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        String[] includeIncludedLayouts1 = new String[]{"approve_layout"};
        int[] includeLayoutIds = new int[]{13};
        int[] layoutIds1 = new int[]{R.layout.approve_layout};
        INCLUDES.setIncludes(1, includeIncludedLayouts1, includeLayoutIds, layoutIds1);
        VIEWS_WITH_IDS = null;
    }

    @NonNull
    private final android.widget.TextView amountText;
    @NonNull
    private final android.widget.TextView approvalListLabel;
    @NonNull
    private final android.widget.TextView bankAccountText;
    @NonNull
    private final android.widget.TextView chemistText;
    @NonNull
    private final android.widget.TextView collectionDateText;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.TextView createdByText;
    @NonNull
    private final android.widget.TextView noteText;
    @NonNull
    private final android.widget.TextView paymentMethodText;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView statusText;

    public PaymentDetailsFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the scroll view root and 1 is the content layout. 2–5 and 7–11 are text views,
        // 6 is the approvals layout, 12 is the edit btnManage and 13 is the included approve layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private PaymentDetailsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared for observation, matching the two cases in onFieldChange:
        // 0 for the included approve/reject binding and 1 for the payment LiveData.
        super(bindingComponent, root, 2
                , (DualButtonBinding) bindings[13]
                , (Button) bindings[12]
                , (LinearLayout) bindings[6]
        );
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.layoutApproveReject);
        this.btnManage.setTag(null);
        this.llApprovalList.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[10];
        this.statusText.setTag(null);
        this.noteText = (android.widget.TextView) bindings[11];
        this.noteText.setTag(null);
        this.chemistText = (android.widget.TextView) bindings[2];
        this.chemistText.setTag(null);
        this.createdByText = (android.widget.TextView) bindings[3];
        this.createdByText.setTag(null);
        this.collectionDateText = (android.widget.TextView) bindings[4];
        this.collectionDateText.setTag(null);
        this.approvalListLabel = (android.widget.TextView) bindings[5];
        this.approvalListLabel.setTag(null);
        this.paymentMethodText = (android.widget.TextView) bindings[7];
        this.paymentMethodText.setTag(null);
        this.bankAccountText = (android.widget.TextView) bindings[8];
        this.bankAccountText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[9];
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return True if the data binding has any pending changes, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock and then the included layout is
        // asked, so pending work in either one makes the result true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutApproveReject.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Rebinds all the expressions targeting this binding with new values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The included layout is invalidated too, so a full rebind also refreshes it when
        // executeBindingsOn runs at the end of executeBindings.
        layoutApproveReject.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the approve layout binding and local field 1 is the payment
                // LiveData registered in executeBindings; any other id is ignored.
                return onChangeApproveLayout((DualButtonBinding) variable, bindingId);
            case 1:
                return onChangePaymentData((LiveData<PaymentDTO>) variable, bindingId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed down so the included layout can observe LiveData with the
        // same owner.
        layoutApproveReject.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 67 is the view model; any other id returns false without changing anything.
        if (67 == variableId) {
            setViewModel((PaymentDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    private boolean onChangeApproveLayout(DualButtonBinding binding, int Variable) {
        // Only property id 0, which reports the whole object as changed, sets bit 0x1; that bit is
        // outside mask 0xe, so it triggers a rebind without recomputing this layout's values.
        switch (Variable) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangePaymentData(LiveData<PaymentDTO> paymentData, int Variable) {
        // A LiveData change arrives as property id 0 and sets 0x2, so the payment fields are
        // recomputed.
        switch (Variable) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentDetailViewModel viewModel = this.viewModel;
        List<PaymentApprovalDTO> approvalList = null;
        String note = null;
        Boolean isApproved = null;
        boolean hasApprovals = false;
        String collectionDate = null;
        boolean hasBankAccount = false;
        String chemistName = null;
        String bankAccountString = null;
        Boolean canEdit = null;
        Double amount = null;
        String createdByString = null;
        boolean canApprove = false;
        String paymentMethodName = null;
        // Mask 0xe is 0x2 | 0x4 | 0x8, meaning payment value, view model or full rebind; a change
        // reported only by the approve layout (0x1) skips this work.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<PaymentDTO> paymentData = null;
            if (viewModel != null) {
                paymentData = viewModel.getPayment();
            }
            // The registration is refreshed on each pass, so a new view model or a null LiveData
            // swaps or drops the observer on slot 1.
            updateLiveDataRegistration(1, paymentData);
            // With no view model or no value yet, payment is null and every derived value keeps
            // its default, so the views are set from nulls, false flags and whatever the
            // formatters give for null.
            PaymentDTO payment = (paymentData != null) ? paymentData.getValue() : null;
            PaymentMethodDTO paymentMethod = null;
            String collectionTime = null;
            Boolean canApproveValue = null;
            BankAccountDTO bankAccount = null;
            ChemistDTO chemist = null;
            UserDTO createdBy = null;
            if (payment != null) {
                approvalList = payment.getApprovalList();
                paymentMethod = payment.getPaymentMethod();
                collectionTime = payment.getCollectionTime();
                canApproveValue = payment.getCanApprove();
                note = payment.getNote();
                bankAccount = payment.getBankAccount();
                chemist = payment.getChemist();
                canEdit = payment.getCanEdit();
                createdBy = payment.getCreatedBy();
                amount = payment.getAmount();
                isApproved = payment.getIsApproved();
            }
            hasApprovals = CommonUtils.isNotEmpty(approvalList);
            collectionDate = DateUtils.formatDate(collectionTime);
            // safeUnbox turns a null canApprove into false.
            canApprove = ViewDataBinding.safeUnbox(canApproveValue);
            // Both formatters take the root's context, and only hasBankAccount controls whether
            // the bank account line is visible, whatever text the formatter returns for null.
            bankAccountString = BankAccountFormatter.formatBankAccount(getRoot().getContext(), bankAccount);
            hasBankAccount = bankAccount != null;
            createdByString = UserSession.formatUserTitle(getRoot().getContext(), createdBy);
            paymentMethodName = (paymentMethod != null) ? paymentMethod.getName() : null;
            chemistName = (chemist != null) ? chemist.getName() : null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.layoutApproveReject.setBusy(canApprove);
            ViewBindingAdapters.setVisibleIf(this.btnManage, canEdit);
            ViewBindingAdapters.setVisibleIf(this.llApprovalList, hasApprovals);
            ViewBindingAdapters.setApprovalStatusWithCount(this.statusText, isApproved, approvalList);
            ViewBindingAdapters.setRawText(this.noteText, note);
            ViewBindingAdapters.setRawText(this.chemistText, chemistName);
            // Each prefixed line joins a string resource label with its value, for example the
            // created_by_tv label followed by createdByString.
            ViewBindingAdapters.setPrefixedText(this.createdByText,
                    this.createdByText.getResources().getString(R.string.created_by_tv), createdByString);
            ViewBindingAdapters.setPrefixedText(this.collectionDateText,
                    this.collectionDateText.getResources().getString(R.string.collection_date_tv), collectionDate);
            ViewBindingAdapters.setVisibleIf(this.approvalListLabel, hasApprovals);
            ViewBindingAdapters.setPrefixedText(this.paymentMethodText,
                    this.paymentMethodText.getResources().getString(R.string.payment_method_tv), paymentMethodName);
            ViewBindingAdapters.setVisibleIf(this.bankAccountText, hasBankAccount);
            ViewBindingAdapters.setPrefixedText(this.bankAccountText,
                    this.bankAccountText.getResources().getString(R.string.bank_account_tv), bankAccountString);
            ViewBindingAdapters.setAmountText(this.amountText, amount);
        }
        // This runs outside the mask so the included layout's own pending bindings, such as the
        // setBusy value set above, are applied in this same pass.
        ViewDataBinding.executeBindingsOn(this.layoutApproveReject);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 0x8.
     */
    private long dirtyFlags = -1;
}
