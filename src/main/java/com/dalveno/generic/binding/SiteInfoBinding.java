/*
 * Fills a customer summary row: five TextViews get a localized label followed by a customer field,
 * and one gets the customer name alone. setCustomer stores the item, sets bit 0x1 and requests a
 * rebind. When that bit or the full-refresh bit 0x2 is set, executeBindings reads six getters and
 * pushes the values through ViewBindingAdapters. Nothing inside Customer is observed, so later
 * edits to the same object appear only after setCustomer or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class SiteInfoBinding extends ProductItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llRoot;
    private final TextView tvAddress;
    private final TextView tvOwnerType;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Only the image at R.id.iv_site needs an id lookup; it goes to slot 7, the last of eight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_site, 7);
    }

    public SiteInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SiteInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the image and four of the TextViews. The address and owner-type
        // views stay as fields of this class.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvOwnerType = (TextView) bindings[6];
        this.tvOwnerType.setTag(null);
        this.tvSiteType.setTag(null);
        this.tvCode.setTag(null);
        this.tvMarket.setTag(null);
        this.tvName.setTag(null);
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
        // Variable id 67 is the only one accepted. A value that is not a Customer throws
        // ClassCastException.
        if (67 == variableId) {
            setCustomer((Customer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomer(@Nullable Customer item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All six values default to null, so a null customer passes null to every adapter call
        // below.
        java.lang.String itemCity = null;
        java.lang.String itemRegionName = null;
        java.lang.String itemZoneName = null;
        java.lang.String itemEmail = null;
        Customer item = this.item;
        java.lang.String itemCustomerName = null;
        java.lang.String itemAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemCity = item.getCity();
                itemRegionName = item.getRegionName();
                itemZoneName = item.getZoneName();
                itemEmail = item.getEmail();
                itemCustomerName = item.getCustomerName();
                itemAddress = item.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each label is read from its target view's resources. The field pairings as written
            // are: tvAddress with email, tvOwnerType with zone, tvSiteType with region, tvCode
            // with address and tvMarket with city.
            ViewBindingAdapters.setPrefixedText(this.tvAddress, this.tvAddress.getResources().getString(R.string.common_address_tv), itemEmail);
            ViewBindingAdapters.setPrefixedText(this.tvOwnerType, this.tvOwnerType.getResources().getString(R.string.site_owner_type_tv), itemZoneName);
            ViewBindingAdapters.setPrefixedText(this.tvSiteType, this.tvSiteType.getResources().getString(R.string.site_type_tv), itemRegionName);
            ViewBindingAdapters.setPrefixedText(this.tvCode, this.tvCode.getResources().getString(R.string.common_code_tv), itemAddress);
            ViewBindingAdapters.setPrefixedText(this.tvMarket, this.tvMarket.getResources().getString(R.string.common_market_tv), itemCity);
            // The name is the only text written without a label prefix.
            ViewBindingAdapters.setRawText(this.tvName, itemCustomerName);
        }
    }
}
