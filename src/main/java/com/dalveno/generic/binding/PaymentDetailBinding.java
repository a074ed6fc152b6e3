/*
 * Keeps the payment form in step with a PaymentManageViewModel and four included layout bindings
 * (chemist_layout, two spinner_layout copies and date_layout). Change notices from the view
 * model's LiveData and ObservableField members arrive through onFieldChange, which turns each
 * registration slot into a dirty bit; setPayment and invalidateAll set wider bits. executeBindings
 * re-reads only the members whose bits are set and re-registers each one, so swapping the view
 * model moves the listeners to the new members. It then writes views and included-binding
 * variables and finally runs the included bindings' own pending work.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.payment.PaymentManageViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/**
 * Binds a PaymentManageViewModel to the payment screen. The amount and note fields bind both
 * ways; chemist, date, bank account, payment method and the bank-account flag bind one way. Dirty
 * bits: 0x1 date layout, 0x2 bank account, 0x4 chemist LiveData, 0x8 and 0x80 the two spinner
 * layouts, 0x10 amount, 0x20 collection time, 0x40 note, 0x100 chemist layout, 0x200 payment
 * method, 0x400 bank-account flag, 0x800 the payment variable, 0x1000 full rebind.
 */
public class PaymentDetailBinding extends PaymentManageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final CardView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * Each edit of the amount field copies its text into payment.amount; with no view model or no
     * amount field the text is dropped. Setting the field fires slot 4, which marks bit 0x10, and
     * the resulting rebind writes the same text back, which setText ignores when unchanged.
     */
    private InverseBindingListener etAmountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: payment.amount.value
            String amountInput = TextViewBindingAdapter.getTextString(etAmount);
            // payment != null
            boolean paymentJavaLangObjectNull = false;
            // payment.amount != null
            boolean paymentAmountJavaLangObjectNull = false;
            // payment.amount
            ObservableField<String> paymentAmount = null;
            // payment
            PaymentManageViewModel payment = PaymentDetailBinding.this.payment;


            paymentJavaLangObjectNull = (payment) != (null);
            if (paymentJavaLangObjectNull) {


                paymentAmount = payment.getAmount();

                paymentAmountJavaLangObjectNull = (paymentAmount) != (null);
                if (paymentAmountJavaLangObjectNull) {




                    paymentAmount.set(amountInput);
                }
            }
        }
    };
    /**
     * The note field follows the same flow. Typed text goes into payment.note, a null view model
     * or note field drops it, and the echo arrives through slot 6 and bit 0x40.
     */
    private InverseBindingListener etReferenceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: payment.note.value
            String noteInput = TextViewBindingAdapter.getTextString(etReference);
            // payment != null
            boolean paymentJavaLangObjectNull = false;
            // payment.note
            ObservableField<String> paymentNote = null;
            // payment.note != null
            boolean paymentNoteJavaLangObjectNull = false;
            // payment
            PaymentManageViewModel payment = PaymentDetailBinding.this.payment;


            paymentJavaLangObjectNull = (payment) != (null);
            if (paymentJavaLangObjectNull) {


                paymentNote = payment.getNote();

                paymentNoteJavaLangObjectNull = (paymentNote) != (null);
                if (paymentNoteJavaLangObjectNull) {




                    paymentNote.set(noteInput);
                }
            }
        }
    };
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x1000.
     */
    private long mDirtyFlags = -1L;

    static {
        // Sixteen slots in total. The four included layouts sit inside the view at index 1 and
        // take slots 11 to 14 in the order listed: slot 11 is chemist_layout, 12 and 13 the two
        // spinner_layout copies, and 14 date_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1,
                new String[]{"chemist_layout", "spinner_layout", "spinner_layout", "date_layout"},
                new int[]{11, 12, 13, 14},
                new int[]{R.layout.chemist_layout,
                        R.layout.spinner_layout,
                        R.layout.spinner_layout,
                        R.layout.date_layout});
        sViewsWithIds = new SparseIntArray();
        // The submit button has no binding expression, so it is found by id and placed in slot 15.
        sViewsWithIds.put(R.id.btn_submit, 15);
    }

    public PaymentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PaymentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 here is the number of change-registration slots, 0 to 10, that onFieldChange
        // handles.
        super(bindingComponent, root, 11,
                (Button) bindings[15],
                (com.dalveno.generic.binding.ChemistLayoutBinding) bindings[11],
                (com.dalveno.generic.binding.AmountLayoutBinding) bindings[14],
                (TextInputEditText) bindings[9],
                (TextInputEditText) bindings[10],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (com.dalveno.generic.binding.IncludeBinding) bindings[12],
                (com.dalveno.generic.binding.IncludeBinding) bindings[13]
        );
        // Registering each included binding as contained ties it to this binding as its parent. A
        // rebind requested by an included layout is then forwarded here and runs as part of this
        // binding's pass.
        this.setContainedBinding(this.includeTypeBinding);
        this.setContainedBinding(this.includeAmountBinding);
        this.etAmount.setTag(null);
        this.etReference.setTag(null);
        this.ivFirst.setTag(null);
        this.ivSecond.setTag(null);
        this.setContainedBinding(this.includeFirst);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.setContainedBinding(this.includeSecond);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1000L;
        }
        // Included bindings are invalidated too, so a full rebind also redraws the nested layouts
        // when executeBindingsOn runs them at the end of executeBindings.
        includeTypeBinding.invalidateAll();
        includeFirst.invalidateAll();
        includeSecond.invalidateAll();
        includeAmountBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, so a caller waiting for a
        // settled screen also waits for the nested layouts.
        if (includeTypeBinding.hasPendingBindings()) {
            return true;
        }
        if (includeFirst.hasPendingBindings()) {
            return true;
        }
        if (includeSecond.hasPendingBindings()) {
            return true;
        }
        if (includeAmountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers passed to updateRegistration and updateLiveDataRegistration in
        // executeBindings must match these cases: 1 bank account, 2 chemist, 4 amount, 5
        // collection time, 6 note, 9 payment method and 10 the bank-account flag. Returning true
        // makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onDateLayoutChanged((com.dalveno.generic.binding.DatePickerBinding) object, fieldId);
            case 1 :
                return onBankAccountChanged((LiveData<BankAccountDTO>) object, fieldId);
            case 2 :
                return onMarketChanged((LiveData<ChemistEntity>) object, fieldId);
            case 3 :
                return onSpinnerTwoChanged((com.dalveno.generic.binding.SpinnerBinding) object, fieldId);
            case 4 :
                return onInputOneChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onDateChanged((LiveData<Calendar>) object, fieldId);
            case 6 :
                return onInputTwoChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onSpinnerOneChanged((com.dalveno.generic.binding.SpinnerBinding) object, fieldId);
            case 8 :
                return onChemistChanged((com.dalveno.generic.binding.StatItemBinding) object, fieldId);
            case 9 :
                return onPaymentMethodChanged((LiveData<PaymentMethodDTO>) object, fieldId);
            case 10 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // fieldId 0 is BR._all
    private boolean onSpinnerTwoChanged(com.dalveno.generic.binding.SpinnerBinding SpinnerBinding, int fieldId) {
        // LiveData and ObservableField changes are reported with field id 0, so every notice from
        // the view model lands in this branch. Any other id returns false and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The first spinner layout reports through slot 7 and bit 0x80. That bit is outside 0x1e76 and
     * matches no block in executeBindings, so a notice here only leads to a pass that runs the
     * included bindings' pending work.
     */
    private boolean onSpinnerOneChanged(com.dalveno.generic.binding.SpinnerBinding SpinnerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onPaymentMethodChanged(LiveData<PaymentMethodDTO> PaymentMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is the hasBankAccount LiveData; its bit 0x400 drives the two visibility groups
     * through mask 0x1c00.
     */
    private boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputOneChanged(ObservableField<String> InputOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputTwoChanged(ObservableField<String> InputTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onDateLayoutChanged(com.dalveno.generic.binding.DatePickerBinding DateLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDateChanged(LiveData<Calendar> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the chemist LiveData from getChemist; bit 0x4 re-sends its value to the
     * included chemist layout.
     */
    private boolean onMarketChanged(LiveData<ChemistEntity> Market, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChemistChanged(com.dalveno.generic.binding.StatItemBinding StatItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onBankAccountChanged(LiveData<BankAccountDTO> BankAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData members are only observed while a lifecycle owner is set. Without one, their
        // values are read at bind time but later changes are not delivered. The owner is passed on
        // so the included layouts observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeTypeBinding.setLifecycleOwner(lifecycleOwner);
        includeFirst.setLifecycleOwner(lifecycleOwner);
        includeSecond.setLifecycleOwner(lifecycleOwner);
        includeAmountBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted; a value of another type fails the cast with ClassCastException.
        if (67 == variableId) {
            setPayment((PaymentManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPayment(@Nullable PaymentManageViewModel Payment) {
        this.payment = Payment;
        synchronized(this) {
            // Bit 0x800 is in every read mask in executeBindings, so a new view model causes every
            // member to be re-read and re-registered.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the whole pass works on one view model, even if setPayment runs on another
        // thread meanwhile.
        PaymentManageViewModel payment = this.payment;
        String dtoValueBankNameJavaLangString;
        String dtoValueAccountNumberJavaLangString;
        String dtoValueBranchJavaLangString;
        ChemistEntity hasBankAccountMMarket;
        String paymentAmountValue;
        Calendar value;
        String paymentNoteValue;
        Boolean paymentBankAccountRequired;
        Boolean hasBankAccount;
        boolean hasBankAccountByLoading;

        // 0x1e76 joins every bit that needs a value from the view model and leaves out the
        // include-layout bits 0x1, 0x8, 0x80 and 0x100, so those changes skip all reads. Example:
        // a note edit sets only 0x40, and 0x40 & 0x1e76 is nonzero. Of the inner masks only 0x1840
        // matches, so only the note is re-read and only etReference is rewritten.
        if ((dirtyFlags & 0x1e76L) != 0) {
                if ((dirtyFlags & 0x1802L) != 0) {
                        LiveData<BankAccountDTO> BankAccount;
                        if (payment != null) {
                            BankAccount = payment.getBankAccount();
                        } else {
                            BankAccount = null;
                        }
                        // Registering even when the LiveData is null clears whatever slot 1
                        // observed before. After a view-model swap or a null payment, the old bank
                        // account no longer triggers rebinds.
                        updateLiveDataRegistration(1, BankAccount);
                        BankAccountDTO dto;
                        if (BankAccount != null) {
                            dto = BankAccount.getValue();
                        } else {
                            dto = null;
                        }
                        // With no account value all three parts are null, so the three bank lines
                        // are rewritten with null values.
                        if (dto != null) {
                            dtoValueBankNameJavaLangString = dto.getBankName();
                            dtoValueAccountNumberJavaLangString = dto.getAccountNumber();
                            dtoValueBranchJavaLangString = dto.getBranch();
                        } else {
                            dtoValueBranchJavaLangString = null;
                            dtoValueBankNameJavaLangString = null;
                            dtoValueAccountNumberJavaLangString = null;
                        }
                } else {
                        dtoValueBranchJavaLangString = null;
                        dtoValueBankNameJavaLangString = null;
                        dtoValueAccountNumberJavaLangString = null;
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                        LiveData<ChemistEntity> Market;
                        if (payment != null) {
                            // The chemist value is handed unchanged to the included chemist layout
                            // further down.
                            Market = payment.getChemist();
                        } else {
                            Market = null;
                        }
                        updateLiveDataRegistration(2, Market);
                        if (Market != null) {
                            hasBankAccountMMarket = Market.getValue();
                        } else {
                            hasBankAccountMMarket = null;
                        }
                } else {
                        hasBankAccountMMarket = null;
                }
                // Example: setPayment sets 0x800, which is in 0x1810, so the amount field is
                // re-registered on the new view model and its text is rewritten.
                if ((dirtyFlags & 0x1810L) != 0) {
                        ObservableField<String> paymentAmount;
                        if (payment != null) {
                            paymentAmount = payment.getAmount();
                        } else {
                            paymentAmount = null;
                        }
                        updateRegistration(4, paymentAmount);
                        if (paymentAmount != null) {
                            paymentAmountValue = paymentAmount.get();
                        } else {
                            paymentAmountValue = null;
                        }
                } else {
                        paymentAmountValue = null;
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                        LiveData<Calendar> Date;
                        if (payment != null) {
                            Date = payment.getCollectionTime();
                        } else {
                            Date = null;
                        }
                        updateLiveDataRegistration(5, Date);
                        if (Date != null) {
                            value = Date.getValue();
                        } else {
                            value = null;
                        }
                } else {
                        value = null;
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                        ObservableField<String> paymentNote;
                        if (payment != null) {
                            paymentNote = payment.getNote();
                        } else {
                            paymentNote = null;
                        }
                        updateRegistration(6, paymentNote);
                        if (paymentNote != null) {
                            paymentNoteValue = paymentNote.get();
                        } else {
                            paymentNoteValue = null;
                        }
                } else {
                        paymentNoteValue = null;
                }
                // Only bankAccountRequired is read from the method; a null LiveData or value
                // leaves it null.
                if ((dirtyFlags & 0x1a00L) != 0) {
                        LiveData<PaymentMethodDTO> PaymentMethod;
                        if (payment != null) {
                            PaymentMethod = payment.getPaymentMethod();
                        } else {
                            PaymentMethod = null;
                        }
                        updateLiveDataRegistration(9, PaymentMethod);
                        PaymentMethodDTO paymentMethodValue;
                        if (PaymentMethod != null) {
                            paymentMethodValue = PaymentMethod.getValue();
                        } else {
                            paymentMethodValue = null;
                        }
                        if (paymentMethodValue != null) {
                            paymentBankAccountRequired = paymentMethodValue.getBankAccountRequired();
                        } else {
                            paymentBankAccountRequired = null;
                        }
                } else {
                        paymentBankAccountRequired = null;
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                        LiveData<Boolean> hasBankAccount1;
                        if (payment != null) {
                            hasBankAccount1 = payment.getHasBankAccount();
                        } else {
                            hasBankAccount1 = null;
                        }
                        updateLiveDataRegistration(10, hasBankAccount1);
                        if (hasBankAccount1 != null) {
                            hasBankAccount = hasBankAccount1.getValue();
                        } else {
                            hasBankAccount = null;
                        }
                        // safeUnbox turns null into false, so an unset flag counts as no bank
                        // account. Example: a null flag gives hasBankAccountByLoading true, which
                        // shows ivFirst and mboundView5, while ivSecond and the three account
                        // lines receive the null flag itself.
                        hasBankAccountByLoading = !ViewDataBinding.safeUnbox(hasBankAccount);
                } else {
                        hasBankAccount = null;
                        hasBankAccountByLoading = false;
                }
        } else {
                // These are defaults for a pass with only include-layout bits. None of them reach
                // a view, since every block that writes them needs a bit from 0x1e76.
                hasBankAccountMMarket = null;
                hasBankAccount = null;
                dtoValueBranchJavaLangString = null;
                dtoValueBankNameJavaLangString = null;
                value = null;
                paymentNoteValue = null;
                paymentAmountValue = null;
                dtoValueAccountNumberJavaLangString = null;
                paymentBankAccountRequired = null;
                hasBankAccountByLoading = false;
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                this.includeTypeBinding.setChemist(hasBankAccountMMarket);
        }
        // Fixed content is set only on full rebind: the date layout's label and enabled state, the
        // two inverse text watchers, and the two spinners' selected text from string resources.
        if ((dirtyFlags & 0x1000L) != 0) {
                this.includeAmountBinding.setLabel(getRoot().getResources().getString(R.string.collection_date));
                this.includeAmountBinding.setEnabled(true);
                // setTextWatcher replaces the watcher it set before on this field, so repeated
                // full rebinds keep a single watcher per field.
                TextViewBindingAdapter.setTextWatcher(this.etAmount,
                        null,
                        null,
                        null,
                        etAmountandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etReference,
                        null,
                        null,
                        null,
                        etReferenceandroidTextAttrChanged);
                this.includeFirst.setSelectedValue(getRoot().getResources().getString(R.string.common_market));
                this.includeSecond.setSelectedValue(getRoot().getResources().getString(R.string.payment_method));
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                // The date layout gets the collection-time Calendar, which is null when unset or
                // when there is no view model.
                this.includeAmountBinding.setDate(value);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                // setText skips the write when the field already holds this text, which stops the
                // echo from the inverse listener from rewriting the field.
                TextViewBindingAdapter.setText(this.etAmount, paymentAmountValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                TextViewBindingAdapter.setText(this.etReference, paymentNoteValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
                // Two groups get opposite visibility: ivFirst and mboundView5 follow the negated
                // flag, while ivSecond and the three account lines follow the flag.
                ViewBindingAdapters.setVisibleIf(this.ivFirst, hasBankAccountByLoading);
                ViewBindingAdapters.setVisibleIf(this.ivSecond, hasBankAccount);
                ViewBindingAdapters.setVisibleIf(this.mboundView5, hasBankAccountByLoading);
                ViewBindingAdapters.setVisibleIf(this.mboundView6, hasBankAccount);
                ViewBindingAdapters.setVisibleIf(this.mboundView7, hasBankAccount);
                ViewBindingAdapters.setVisibleIf(this.mboundView8, hasBankAccount);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
                // mboundView2 is the card whose visibility follows the chosen method's
                // bank-account requirement.
                ViewBindingAdapters.setVisibleIf(this.mboundView2, paymentBankAccountRequired);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                // setPrefixedText joins each account line's string-resource prefix with its value.
                // Visibility of these lines is decided above by the flag, not by whether the value
                // exists.
                ViewBindingAdapters.setPrefixedText(this.mboundView6, this.mboundView6.getResources().getString(R.string.bank_tv), dtoValueBankNameJavaLangString);
                ViewBindingAdapters.setPrefixedText(this.mboundView7, this.mboundView7.getResources().getString(R.string.bank_branch_tv), dtoValueBranchJavaLangString);
                ViewBindingAdapters.setPrefixedText(this.mboundView8, this.mboundView8.getResources().getString(R.string.bank_account_number_tv), dtoValueAccountNumberJavaLangString);
        }
        // Runs each included binding's pending work now, after this pass has set their variables,
        // so the nested views show values from this same pass.
        executeBindingsOn(this.includeTypeBinding);
        executeBindingsOn(this.includeFirst);
        executeBindingsOn(this.includeSecond);
        executeBindingsOn(this.includeAmountBinding);
    }
}
