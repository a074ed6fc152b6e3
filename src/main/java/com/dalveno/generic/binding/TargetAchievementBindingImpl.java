/*
 * Binds a TargetAchievementViewModel to a target and achievement screen: the selected date text,
 * whether the market and product sections are shown, info texts with dividers, and a no-data state
 * for each target list. The view model exposes five LiveData values, and each is registered in its
 * own slot. A change in a slot calls a handler that sets one dirty bit, and executeBindings()
 * re-reads and redraws only the parts whose mask shares a bit with the snapshot. Two included
 * no-data layouts are children, and their pending work and lifecycle follow this binding.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.ui.targetAndAchievement.TargetAchievementViewModel;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class TargetAchievementBindingImpl extends TargetAchievementBinding {

    /**
     * There are twelve slots: the root at 0, the date text at 1, the market layout at 2 with its
     * info text at 3 and divider at 4, the product layout at 5 with its info text at 6 and divider
     * at 7, the two no-data layouts at 8 and 9, and the two id-only layouts at 10 and 11.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray viewsWithIds;

    /**
     * Dirty bits are 1 product info flag, 2 selected date, 4 market info flag, 8 market targets,
     * 16 product targets, 32 view model replaced and 64 full refresh from invalidateAll(). 127 covers all of
     * them.
     */
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final TextView dateText;
    private final LinearLayout marketSalesLayout;
    private final NoDataLayoutBinding marketSalesNoData;
    private final TextView marketSalesInfoText;
    private final View marketSalesInfoDivider;
    private final LinearLayout productSalesLayout;
    private final NoDataLayoutBinding productSalesNoData;
    private final TextView productSalesInfoText;
    private final View productSalesInfoDivider;

    static {
        // Each no-data layout sits inside its own section: slot 8 inside the market layout at 2,
        // and slot 9 inside the product layout at 5.
        includedLayouts.setIncludes(2, new String[]{"no_data_layout"}, new int[]{8}, new int[]{R.layout.no_data_layout});
        includedLayouts.setIncludes(5, new String[]{"no_data_layout"}, new int[]{9}, new int[]{R.layout.no_data_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_sales_data, 10);
        viewsWithIds.put(R.id.ll_product_data, 11);
    }

    public TargetAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    private TargetAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 equals the number of local field ids, 0 to 4, handled in onFieldChange().
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[10]
        );
        // invalidateAll() at the end of this constructor overwrites this and leaves only bit 64.
        this.dirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.marketSalesLayout = (LinearLayout) bindings[2];
        this.marketSalesLayout.setTag(null);
        this.marketSalesNoData = (NoDataLayoutBinding) bindings[8];
        setContainedBinding(this.marketSalesNoData);
        this.marketSalesInfoText = (TextView) bindings[3];
        this.marketSalesInfoText.setTag(null);
        this.marketSalesInfoDivider = (View) bindings[4];
        this.marketSalesInfoDivider.setTag(null);
        this.productSalesLayout = (LinearLayout) bindings[5];
        this.productSalesLayout.setTag(null);
        this.productSalesNoData = (NoDataLayoutBinding) bindings[9];
        setContainedBinding(this.productSalesNoData);
        this.productSalesInfoText = (TextView) bindings[6];
        this.productSalesInfoText.setTag(null);
        this.productSalesInfoDivider = (View) bindings[7];
        this.productSalesInfoDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to bits as follows: 0 to 1, 1 to 2, 2 to 4, 3 to 8 and 4 to 16.
        switch (localFieldId) {
            case 0: {
                return onChangeProductSalesInfoVisible((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeSelectedDate((LiveData<Calendar>) object, fieldId);
            }
            case 2: {
                return onChangeMarketSalesInfoVisible((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeMarketSalesTargets((LiveData<List<MarketSalesTargetDTO>>) object, fieldId);
            }
            case 4: {
                return onChangeProductSalesTargets((LiveData<List<MarketProductSalesTargetDTO>>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeSelectedDate(LiveData<Calendar> liveData, int fieldId) {
        // Field id 0 means the whole value changed; any other id returns false, so it asks for no
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeProductSalesInfoVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMarketSalesInfoVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeProductSalesTargets(LiveData<List<MarketProductSalesTargetDTO>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeMarketSalesTargets(LiveData<List<MarketSalesTargetDTO>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both no-data layouts, so their LiveData observers use the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.marketSalesNoData.setLifecycleOwner(lifecycleOwner);
        this.productSalesNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only id accepted; other ids return false and leave the current view model in
        // place.
        if (67 == variableId) {
            setViewModel((TargetAchievementViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TargetAchievementViewModel viewModel) {

        // Bit 32 is part of every read mask in executeBindings(), so a new view model makes every field be read
        // again.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so that a change arriving while executeBindings() runs sets a fresh
        // bit for the next pass.
        long dirty = 0;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        TargetAchievementViewModel viewModel = this.viewModel;
        LiveData<Boolean> calendarVisibleListener = null;
        String selectedDateVisibleLifeListener = null;
        Boolean calendarVisibleLifeListenerValue = null;
        LiveData<Boolean> salesVisibleListener = null;
        Boolean salesVisibleLifeListenerValue = null;
        LiveData<List<MarketProductSalesTargetDTO>> productSalesListener = null;

        boolean marketSalesEnabled = false;
        boolean productSalesEnabled = false;
        List<MarketProductSalesTargetDTO> productSalesLifeListenerValue = null;
        boolean productSalesEmpty = false;
        List<MarketSalesTargetDTO> marketSalesLifeListenerValue = null;
        LiveData<List<MarketSalesTargetDTO>> marketSalesListener = null;
        Calendar selectedDateVisibleLifeListenerValue = null;
        boolean marketSalesEmpty = false;
        LiveData<Calendar> selectedDateVisibleListener = null;

        // 127 is the union of every mask below, so a snapshot of 0 skips all reads.
        if ((dirty & 127) != 0) {

            // 96 holds only bits 64 and 32. The enabled flags are plain getters that are not
            // observed, so they refresh only on a new view model or a full refresh.
            if ((dirty & 96) != 0) {

                if (viewModel != null) {
                    marketSalesEnabled = viewModel.isMarketSalesEnabled();
                    productSalesEnabled = viewModel.isMarketProductSalesEnabled();
                }
            }
            if ((dirty & 97) != 0) {

                if (viewModel != null) {
                    salesVisibleListener = viewModel.getMultipleMarketsInProducts();
                }
                // Slot 0 matches case 0 in onFieldChange(). A null listener is passed as well when there is no
                // view model.
                updateLiveDataRegistration(0, salesVisibleListener);

                if (salesVisibleListener != null) {
                    salesVisibleLifeListenerValue = salesVisibleListener.getValue();
                }
            }
            // Example: when the selected date changes, slot 1 sets bit 2 and dirty is 2. Only this
            // mask (98 = 64 + 32 + 2) and the matching date-text write below pass, because 2 & 96,
            // 97, 100, 104 and 112 are all 0.
            if ((dirty & 98) != 0) {

                if (viewModel != null) {
                    selectedDateVisibleListener = viewModel.getSelectedDate();
                }
                updateLiveDataRegistration(1, selectedDateVisibleListener);

                if (selectedDateVisibleListener != null) {
                    selectedDateVisibleLifeListenerValue = selectedDateVisibleListener.getValue();
                }

                // formatDate() is called even when the value is null, which happens when there is
                // no view model or the LiveData has no value yet.
                selectedDateVisibleLifeListener = DateUtils.formatDate(selectedDateVisibleLifeListenerValue);
            }
            if ((dirty & 100) != 0) {

                if (viewModel != null) {
                    calendarVisibleListener = viewModel.getMultipleMarketsInSales();
                }
                updateLiveDataRegistration(2, calendarVisibleListener);

                if (calendarVisibleListener != null) {
                    calendarVisibleLifeListenerValue = calendarVisibleListener.getValue();
                }
            }
            // 104 is 64 + 32 + 8. This block mirrors the product block below, but uses slot 3 and
            // bit 8.
            if ((dirty & 104) != 0) {

                if (viewModel != null) {
                    marketSalesListener = viewModel.getMarketSalesTargets();
                }
                updateLiveDataRegistration(3, marketSalesListener);

                if (marketSalesListener != null) {
                    marketSalesLifeListenerValue = marketSalesListener.getValue();
                }

                // Only the empty flag, not the list itself, reaches the no-data layout. The list
                // is null when there is no view model or no value yet.
                marketSalesEmpty = CommonUtils.isEmpty(marketSalesLifeListenerValue);
            }
            if ((dirty & 112) != 0) {

                if (viewModel != null) {
                    productSalesListener = viewModel.getProductSalesTargets();
                }
                updateLiveDataRegistration(4, productSalesListener);

                if (productSalesListener != null) {
                    productSalesLifeListenerValue = productSalesListener.getValue();
                }

                productSalesEmpty = CommonUtils.isEmpty(productSalesLifeListenerValue);
            }
        }
        // The writes reuse the read masks one to one, so a view is touched only in a pass where
        // its inputs were re-read. Values from a skipped block would still hold their null or
        // false defaults.
        if ((dirty & 98) != 0) {
            ViewBindingAdapters.setRawText(this.dateText, selectedDateVisibleLifeListener);
        }
        if ((dirty & 96) != 0) {
            ViewBindingAdapters.setVisibleIf(this.marketSalesLayout, marketSalesEnabled);
            ViewBindingAdapters.setVisibleIf(this.productSalesLayout, productSalesEnabled);
        }
        if ((dirty & 104) != 0) {
            this.marketSalesNoData.setEmpty(marketSalesEmpty);
        }
        if ((dirty & 100) != 0) {

            // The boxed Boolean is passed as it is, so it can be null when there is no view model
            // or no value.
            ViewBindingAdapters.setVisibleIf(this.marketSalesInfoText, calendarVisibleLifeListenerValue);
            ViewBindingAdapters.setVisibleIf(this.marketSalesInfoDivider, calendarVisibleLifeListenerValue);
        }
        if ((dirty & 112) != 0) {
            this.productSalesNoData.setEmpty(productSalesEmpty);
        }
        if ((dirty & 97) != 0) {
            ViewBindingAdapters.setVisibleIf(this.productSalesInfoText, salesVisibleLifeListenerValue);
            ViewBindingAdapters.setVisibleIf(this.productSalesInfoDivider, salesVisibleLifeListenerValue);
        }
        // Both children are flushed on every pass, so the setEmpty() values set on them above are
        // bound in this same pass.
        ViewDataBinding.executeBindingsOn(this.marketSalesNoData);
        ViewDataBinding.executeBindingsOn(this.productSalesNoData);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either no-data layout also counts as pending here.
        if (marketSalesNoData.hasPendingBindings()) {
            return true;
        }
        if (productSalesNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops earlier bits, because 64 alone already selects every update
            // in executeBindings().
            dirtyFlags = 64;
        }
        // Both children are invalidated as well, so a full refresh redraws their views too.
        marketSalesNoData.invalidateAll();
        productSalesNoData.invalidateAll();
        requestRebind();
    }
}
