/*
 * Fills a site-detail screen from the Customer held in the view model's site LiveData. It writes
 * labelled text rows for code, site type, market, mobile, address and the owner fields, a plain
 * name row, and a status card whose visibility follows the customer's show-status flag.
 * setViewModel, invalidateAll and the LiveData observer each set a bit in mDirtyFlags and request
 * a rebind. executeBindings then uses those bits, reads every field from the current Customer in
 * one pass, and pushes all of them through ViewBindingAdapters. Because all views are written
 * together, any change refreshes the whole screen.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.seliconPlus.rangs.R;

public class SiteDetailBindingImpl extends SiteDetailBinding {

    /**
     * There are no included layouts. Only the image and the fragment container are found by id,
     * into slots 10 and 11; slots 0 to 9 are located by tag during mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.iv_site, 10);
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.menu_fragment_container, 11);
    }
    // views
    private final TextView mAddressView;
    private final TextView mOwnerNameView;
    private final TextView mOwnerTypeView;
    private final androidx.cardview.widget.CardView mStatusCard;
    /**
     * Bits: 0x1 means the site LiveData changed, 0x2 the view model was replaced and 0x4 a full
     * invalidation. The field starts all-set, and the constructor's invalidateAll resets it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public SiteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SiteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the site LiveData handled by onFieldChange
        // case 0. The order of the slots passed here must match the parameters of the base class
        // constructor.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[10]
                , (android.widget.FrameLayout) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );

        // Views the base class does not expose are kept in this class. Each view's tag is cleared
        // once the view has been captured from its slot.
        this.mAddressView = (android.widget.TextView) bindings[3];
        this.mAddressView.setTag(null);
        this.mOwnerNameView = (android.widget.TextView) bindings[8];
        this.mOwnerNameView.setTag(null);
        this.mOwnerTypeView = (android.widget.TextView) bindings[7];
        this.mOwnerTypeView.setTag(null);
        this.mStatusCard = (androidx.cardview.widget.CardView) bindings[9];
        this.mStatusCard.setTag(null);
        this.scrollView.setTag(null);
        this.siteTypeView.setTag(null);
        this.codeView.setTag(null);
        this.marketView.setTag(null);
        this.mobileView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no included layouts, only this binding's own bits decide whether work is pending.
     */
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
            // This is an assignment, so earlier bits are dropped. 0x4 lies inside the 0x7 mask, so
            // the next pass still rewrites every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeSiteData(LiveData<Customer> SiteData, int fieldId) {
        // Only fieldId 0, a change of the whole Customer value, marks bit 0x1. Any other id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSiteData((LiveData<Customer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one accepted; it goes to setViewModel, which sets bit 0x2 and
        // notifies listeners under the same id.
        if (67 == variableId) {
            setViewModel((com.dalveno.generic.ui.site.SiteDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.dalveno.generic.ui.site.SiteDetailViewModel ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits under the lock, so updates that arrive during binding are
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean siteDataShowStatus = null;
        androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.Customer> viewModelSite = null;
        com.dalveno.generic.ui.site.SiteDetailViewModel viewModel = this.mViewModel;
        java.lang.String siteDataOwnerName = null;
        java.lang.String siteDataOwnerType = null;
        java.lang.String siteDataAddress = null;
        java.lang.String siteDataMobile = null;
        java.lang.String siteDataMarket = null;
        java.lang.String siteDataName = null;
        boolean isTaxCode = false;
        java.lang.String siteDataSiteType = null;
        java.lang.String siteDataCode = null;

        // 0x7 covers every bit this binding sets, so any change at all recomputes every field
        // below.
        if ((dirtyFlags & 0x7L) != 0) {
                viewModelSite = null;
            if (viewModel != null) {
                viewModelSite = viewModel.getSite();
            }
            // Moves the observer onto the current site LiveData, or removes it when the view model
            // is null, so later Customer changes reach onFieldChange case 0.
            this.updateLiveDataRegistration(0, viewModelSite);
                com.dalveno.generic.database.entity.Customer siteData = null;
            if (viewModelSite != null) {
                siteData = viewModelSite.getValue();
            }
            // When the view model, the LiveData or its value is null, every field stays null.
            // Nulls are then what gets passed to the adapters for every row and for the status
            // card.
            if (siteData != null) {
                siteDataOwnerName = siteData.getOwnerName();
                siteDataOwnerType = siteData.getOwnerType();
                siteDataAddress = siteData.getEmail();
                siteDataMobile = siteData.getMobile();
                siteDataMarket = siteData.getMarket();
                siteDataName = siteData.getName();
                siteDataSiteType = siteData.getSiteType();
                siteDataCode = siteData.getCode();
                siteDataShowStatus = siteData.getShowStatus();
            }
            // isTaxCode holds the result of CommonUtils.hasText on the mobile value. It decides
            // the link style of the mobile row below.
            isTaxCode = com.dalveno.generic.util.CommonUtils.hasText(siteDataMobile);
            if((dirtyFlags & 0x7L) != 0) {
                if(isTaxCode) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Each setPrefixedText call pairs a label string, read from that view's own resources,
            // with the matching Customer value.
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mAddressView, this.mAddressView.getResources().getString(R.string.common_address_tv), siteDataAddress);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mOwnerTypeView, this.mOwnerTypeView.getResources().getString(R.string.site_owner_type_tv), siteDataOwnerType);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mOwnerNameView, this.mOwnerNameView.getResources().getString(R.string.owner_name_tv), siteDataOwnerName);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.mStatusCard, siteDataShowStatus);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.siteTypeView, this.siteTypeView.getResources().getString(R.string.site_type_tv), siteDataSiteType);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.codeView, this.codeView.getResources().getString(R.string.common_code_tv), siteDataCode);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.marketView, this.marketView.getResources().getString(R.string.common_market_tv), siteDataMarket);
            // The mobile row gets its link style first and its labelled text second, both from the
            // same pass's values.
            com.dalveno.generic.ui.ViewBindingAdapters.setLinkStyle(this.mobileView, isTaxCode);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.mobileView, this.mobileView.getResources().getString(R.string.common_mobile_tv), siteDataMobile);
            // The name is written without a label prefix, unlike the other text rows.
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.nameView, siteDataName);
        }
    }
}
