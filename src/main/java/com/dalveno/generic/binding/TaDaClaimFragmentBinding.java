/*
 * Binds a TaDaViewModel to a claim form. A loading LiveData switches between a card view and a
 * data layout, a String ObservableField obtained through getMessage() is bound both ways to the
 * amount input, and the emptiness of the tour plan list shows an empty-state text. Three local
 * fields are observed: 0 for loading (bit 0x1), 1 for amount (0x2) and 2 for tour plans (0x4).
 * Replacing the view model sets 0x8 and invalidateAll sets 0x10. executeBindings re-reads a source
 * only when its own bit, 0x8 or 0x10 is set. Typed text flows back through inverseBindingListener.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.taDa.TaDaViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public class TaDaClaimFragmentBinding extends TaDaFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 and 6, the tour plan layout and the submit button, are only mapped by id and carry
     * no expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_tour_plan, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }

    private long mDirtyFlags = -1L;

    private final ScrollView scrollView;
    private final CardView cardView;
    private final LinearLayout dataLayout;
    private final TextView emptyText;

    public TaDaClaimFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 scroll view, 1 card view, 2 data layout, 3 empty text, 4 amount input,
        // plus the two id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TaDaClaimFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, matching local ids 0, 1 and 2 used by onFieldChange and the
        // registrations.
        super(bindingComponent, root, 3
                , (Button) bindings[6]
                , (TextInputEditText) bindings[4]
                , (LinearLayout) bindings[5]
        );
        // amountInput is assigned by the base class from slot 4; only its tag is cleared here.
        this.amountInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.dataLayout = (LinearLayout) bindings[2];
        this.dataLayout.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration calls in executeBindings: 0 loading, 1 amount, 2 tour
        // plans.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeAmount((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTourPlans((LiveData<List<TourPlanDTO>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmount(ObservableField<String> Amount, int fieldId) {
        // For the ObservableField, only field id 0 sets the bit; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTourPlans(LiveData<List<TourPlanDTO>> TourPlans, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setTaDaViewModel((TaDaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaDaViewModel(TaDaViewModel TaDaViewModel) {
        this.taDaViewModel = TaDaViewModel;
        synchronized (this) {
            // Bit 0x8 belongs to all three masks (0x19, 0x1a, 0x1c), so a new view model re-reads
            // loading, amount and tour plans.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaDaViewModel taDaViewModel = this.taDaViewModel;
        String amountGet1 = null;
        ObservableField<String> amount = null;
        List<TourPlanDTO> nullableEmpty1 = null;
        boolean nullableEmpty = false;
        LiveData<Boolean> loading = null;
        LiveData<List<TourPlanDTO>> tourPlans = null;
        Boolean Loading = null;
        boolean Loading1 = false;
        TaDaViewModel TaDaViewModelamount1 = taDaViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1 combined. For example, a loading change alone (0x1)
            // reaches here, but an amount change (0x2) does not.
            if ((dirtyFlags & 0x19L) != 0) {


                if (taDaViewModel != null) {
                    // read taDaViewModel.loading
                    loading = taDaViewModel.getLoading();
                }
                updateLiveDataRegistration(0, loading);


                if (loading != null) {
                    // read taDaViewModel.loading.getValue()
                    Loading = loading.getValue();
                }


                // read !Loading
                Loading1 = !ViewDataBinding.safeUnbox(Loading);
            }
            // 0x1a covers full refresh, a new view model or an amount change (0x2).
            if ((dirtyFlags & 0x1aL) != 0) {


                if (TaDaViewModelamount1 != null) {
                    // read taDaViewModel.amount
                    amount = TaDaViewModelamount1.getMessage();
                }
                // Uses updateRegistration, not the LiveData variant, because amount is an
                // ObservableField; its property callbacks arrive as local field 1.
                updateRegistration(1, amount);


                if (amount != null) {
                    // read taDaViewModel.amount.get()
                    amountGet1 = amount.get();
                }
            }
            // 0x1c covers full refresh, a new view model or a tour plan list change (0x4).
            if ((dirtyFlags & 0x1cL) != 0) {


                if (TaDaViewModelamount1 != null) {
                    // read taDaViewModel.tourPlans
                    tourPlans = TaDaViewModelamount1.getTourPlans();
                }
                updateLiveDataRegistration(2, tourPlans);


                if (tourPlans != null) {
                    // read taDaViewModel.tourPlans.getValue()
                    nullableEmpty1 = tourPlans.getValue();
                }


                // read CommonUtils.isEmpty(taDaViewModel.tourPlans.getValue())
                nullableEmpty = CommonUtils.isEmpty(nullableEmpty1);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is already equal.
            // This keeps the two-way loop with the watcher from resetting the cursor when the
            // listener's own write comes back.
            TextViewBindingAdapter.setText(this.amountInput, amountGet1);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher is attached only on a full refresh (0x10), such as the constructor's
            // invalidateAll. Replacing the view model does not reattach it, and the listener reads
            // the current view model when it fires.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, inverseBindingListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The card view gets the negated value, where a null Boolean unboxes to false and so
            // shows the card. The data layout gets the boxed Boolean as it is, which may be null.
            ViewBindingAdapters.setVisibleIf(this.cardView, Loading1);
            ViewBindingAdapters.setVisibleIf(this.dataLayout, Loading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The empty text's visibility follows CommonUtils.isEmpty on the current tour plan
            // list, or on null when no LiveData or view model is present.
            ViewBindingAdapters.setVisibleIf(this.emptyText, nullableEmpty);
        }
    }

    // Writes text typed into the amount field back to the view model
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of taDaViewModel.amount.get()
            //         is taDaViewModel.amount.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountInput);
            // taDaViewModel != null
            boolean taDaViewModelJavaLangObjectNull = false;
            // taDaViewModel.amount
            ObservableField<String> taDaViewModelAmount = null;
            // taDaViewModel.amount != null
            boolean taDaViewModelAmountJavaLangObjectNull = false;
            // taDaViewModel
            TaDaViewModel taDaViewModel = TaDaClaimFragmentBinding.this.taDaViewModel;



            taDaViewModelJavaLangObjectNull = (taDaViewModel) != (null);
            if (taDaViewModelJavaLangObjectNull) {



                taDaViewModelAmount = taDaViewModel.getMessage();

                taDaViewModelAmountJavaLangObjectNull = (taDaViewModelAmount) != (null);
                if (taDaViewModelAmountJavaLangObjectNull) {




                    taDaViewModelAmount.set(callbackArg_0);
                }
            }
        }
    };
}
