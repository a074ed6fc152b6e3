/*
 * Binds one chemist record to a card of labelled text views and uses a bit mask of dirty flags to
 * decide what to redraw. The constructor maps twelve view slots, hands eleven of them to the base
 * class, clears their tags and calls invalidateAll so that the first pass binds everything.
 * setItem, or setVariable with id 10, stores the entity, sets bit 0x1 and schedules a rebind.
 * executeBindings then takes the mask under the lock and writes each field through
 * ViewBindingAdapters. Bit 0x2 means a full refresh, and bits 0x4 to 0x20 are set only on the
 * local copy to record which branch a check took.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

public class ChemistItemBinding extends DetailBinding {

    /**
     * No included layouts, so mapBindings only has to resolve views in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 11 holds the image view, which has an id but no binding expression, so it is
        // reached through this id map rather than a binding tag.
        sViewsWithIds.put(R.id.iv_chemist, 11);
    }

    // views
    private final CardView mboundView0;
    /**
     * Starts with all bits set so the binding reads as pending until the constructor's
     * invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChemistItemBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the root hierarchy into a 12-slot array: slots 0 to 10 come from tagged views and
        // slot 11 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ChemistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags cleared here are the ones the layout used to locate views, so they are dropped
        // once each view has been captured.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.remarksText.setTag(null);
        this.codeText.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.totalText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views stay empty until setItem is called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the one in executeBindings, which reads and clears the mask, so a
        // flag set from another thread is never half-seen.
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
            // Assigns rather than ORs: 0x2 alone covers every write, since item fields test 0x3
            // and the credit-limit visibility tests 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 10 is the item variable id; any other id returns false so the caller knows this binding
        // did not take it.
        if (10 == variableId) {
            setItem((ChemistEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ChemistEntity item) {
        // The field is written before the flag is set, so a pass triggered by the flag always sees
        // the new item.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item property changed before the rebind is
        // queued.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter that runs during binding
        // sets a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChemistEntity item = this.item;

        String itemDistributionRoute;
        Double itemCreditLimit;
        String itemSubSegmentName;
        boolean commonUtilsIsValidMobileItemGetMobile;
        String itemChemistTypeName;
        String itemMobile;
        Double itemBalance;
        String itemMarketName;
        String itemName;
        String itemAddress;
        // Example: after setItem the mask is 0x1, and 0x1 & 0x3 is nonzero, so the fields are
        // read; after invalidateAll, 0x2 passes the same test.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                // Records the choice in the local mask: 0x20 fetches the secondary code and 0x10
                // fetches the plain code further down.
                if (SettingsHelper.getBooleanSetting(getRoot().getContext(), ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // A null item leaves every value null, and the adapters then receive nulls.
            if (item != null) {
                itemDistributionRoute = item.getDistributionRoute();
                itemCreditLimit = item.getCreditLimit();
                itemSubSegmentName = item.getSubSegmentName();
                itemChemistTypeName = item.getChemistTypeName();
                itemMobile = item.getMobile();
                itemBalance = item.getBalance();
                itemMarketName = item.getMarketName();
                itemName = item.getName();
                itemAddress = item.getAddress();
            } else {
                itemDistributionRoute = null;
                itemCreditLimit = null;
                itemSubSegmentName = null;
                itemChemistTypeName = null;
                itemMobile = null;
                itemBalance = null;
                itemMarketName = null;
                itemName = null;
                itemAddress = null;
            }

            // The mobile check runs even when the mobile is null; its result drives the link style
            // on the mobile view.
            commonUtilsIsValidMobileItemGetMobile = CommonUtils.isValidMobile(itemMobile);
            if ((dirtyFlags & 0x3L) != 0) {
                if (commonUtilsIsValidMobileItemGetMobile) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            itemDistributionRoute = null;
            itemCreditLimit = null;
            itemSubSegmentName = null;
            commonUtilsIsValidMobileItemGetMobile = false;
            itemChemistTypeName = null;
            itemMobile = null;
            itemBalance = null;
            itemMarketName = null;
            itemName = null;
            itemAddress = null;
        }
        String itemCode = null;
        String itemSecondaryCode = null;
        // Only the code picked by the setting is read; the other one stays null.
        if ((dirtyFlags & 0x10L) != 0) {
            if (item != null) {
                itemCode = item.getCode();
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (item != null) {
                itemSecondaryCode = item.getSecondaryCode();
            }
        }

        String itemDisplayedCode = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // the secondary code is shown instead of the code when the setting asks for it
            itemDisplayedCode = (SettingsHelper.getBooleanSetting(getRoot().getContext(), ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) ? itemSecondaryCode : itemCode;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // View names do not match content here: titleText shows the address, subtitleText the
            // balance, dateText the type, amountText the chosen code, and countText the name. Each
            // text is built from a localized label plus the value.
            ViewBindingAdapters.setPrefixedText(this.titleText, this.titleText.getResources().getString(R.string.common_address_tv), itemAddress);
            ViewBindingAdapters.setPrefixedAmount(this.subtitleText, this.subtitleText.getResources().getString(R.string.balance_tv), itemBalance);
            ViewBindingAdapters.setPrefixedText(this.dateText, this.dateText.getResources().getString(R.string.chemist_type_tv), itemChemistTypeName);
            ViewBindingAdapters.setPrefixedText(this.amountText, this.amountText.getResources().getString(R.string.common_code_tv), itemDisplayedCode);
            ViewBindingAdapters.setPrefixedAmount(this.statusText, this.statusText.getResources().getString(R.string.credit_limit_tv), itemCreditLimit);
            ViewBindingAdapters.setPrefixedText(this.remarksText, this.remarksText.getResources().getString(R.string.distribution_route_tv), itemDistributionRoute);
            ViewBindingAdapters.setPrefixedText(this.codeText, this.codeText.getResources().getString(R.string.common_market_tv), itemMarketName);
            // The link style is set from the mobile-validity result before the mobile text is
            // written.
            ViewBindingAdapters.setLinkStyle(this.nameText, commonUtilsIsValidMobileItemGetMobile);
            ViewBindingAdapters.setPrefixedText(this.nameText, this.nameText.getResources().getString(R.string.common_mobile_tv), itemMobile);
            ViewBindingAdapters.setRawText(this.countText, itemName);
            ViewBindingAdapters.setPrefixedText(this.totalText, this.totalText.getResources().getString(R.string.sub_segment_tv), itemSubSegmentName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Credit-limit visibility comes from a setting and is refreshed only on a full refresh
            // (0x2), not when only the item changes.
            ViewBindingAdapters.setVisibleIf(this.statusText, SettingsHelper.getBooleanSetting(getRoot().getContext(), ConfigKey.CREDIT_LIMIT_REQUIRED_FOR_CUSTOMER));
        }
    }
}
