/*
 * Binds a ChemistEntity into a list row whose views come partly from ProductItemBinding and partly
 * from this class. setProduct stores the entity and sets bit 0x1, invalidateAll sets bit 0x2, and
 * either one schedules a rebind. executeBindings takes and clears the flags under the lock and
 * reads the entity's fields. It then picks the primary or secondary code from a stored setting,
 * formats the texts with DialogUtils and string resources, and writes all six texts in one pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class ChemistListItemBinding extends ProductItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final TextView nameText2;
    private final TextView addressText;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the chemist image is found by id, in slot 7; mapBindings finds slots 0 to 6 from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.iv_chemist, 7);
    }
    public ChemistListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChemistListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7, 5, 2, 4 and 1 go to the superclass by position, and a local field count of 0
        // means no observable is watched.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameText2 = (TextView) bindings[3];
        this.nameText2.setTag(null);
        this.addressText = (TextView) bindings[6];
        this.addressText.setTag(null);
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        this.priceText.setTag(null);
        this.stockText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits start set, and the invalidateAll call in the constructor then replaces them with
     * 0x2.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is inside the 0x3 mask, so the next pass recomputes and rewrites every text.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, the same id setProduct notifies. Any other id returns
        // false and leaves the row unchanged.
        if (67 == variableId) {
            setProduct((ChemistEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(ChemistEntity Product) {
        this.mProduct = Product;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full rebind requested earlier is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setProduct arriving during this pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChemistEntity Product = mProduct;
        java.lang.String productMarket;
        java.lang.String productSubSegment;
        java.lang.String productNameText;
        java.lang.String addressLabel;
        java.lang.String productType;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                // The setting is read on every 0x3 pass and becomes local bit 0x8 when on or 0x4
                // when off. These bits exist only inside this call.
                if (SettingsHelper.getBooleanSetting(getRoot().getContext(),
                        ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            java.lang.String productAddress;
            java.lang.String productName;
            // With a null product every field stays null, and DialogUtils.getDisplayText then
            // receives null for both the name and the address.
            if (Product != null) {
                productMarket = Product.getMarketName();
                productSubSegment = Product.getSubSegment();
                productAddress = Product.getAddress();
                productName = Product.getName();
                productType = Product.getType();
            } else {
                productMarket = null;
                productSubSegment = null;
                productName = null;
                productAddress = null;
                productType = null;
            }
            java.lang.String formattedAddress = DialogUtils.getDisplayText(getRoot().getContext(), productAddress);
            productNameText = DialogUtils.getDisplayText(getRoot().getContext(), productName);
            // The formatted address fills the common_address_tv format string, and the result goes
            // to nameText2.
            addressLabel = this.nameText2.getResources().getString(R.string.common_address_tv, formattedAddress);
        } else {
            addressLabel = null;
            productNameText = null;
            productMarket = null;
            productSubSegment = null;
            productType = null;
        }
        // Example: with the setting on, bit 0x8 is set, so the secondary code is read and
        // productCode stays null. displayedCode below then takes the secondary code.
        java.lang.String productSecondaryCode = (dirtyFlags & 0x8L) != 0 && Product != null ? Product.getSecondaryCode() : null;
        java.lang.String productCode = (dirtyFlags & 0x4L) != 0 && Product != null ? Product.getCode() : null;
        java.lang.String displayedCode = (dirtyFlags & 0x3L) != 0
                ? SettingsHelper.getBooleanSetting(getRoot().getContext(),
                ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT) ? productSecondaryCode : productCode : null;
        // Texts are written only on product or full-rebind passes. Each setPrefixedText call pairs
        // a resource prefix with a value, so codeText shows the chosen code and priceText shows
        // the market name.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText2, addressLabel);
            ViewBindingAdapters.setPrefixedText(this.addressText, this.addressText.getResources().getString(R.string.sub_segment_tv), productSubSegment);
            ViewBindingAdapters.setPrefixedText(this.nameText, this.nameText.getResources().getString(R.string.chemist_type_tv), productType);
            ViewBindingAdapters.setPrefixedText(this.codeText, this.codeText.getResources().getString(R.string.common_code_tv), displayedCode);
            ViewBindingAdapters.setPrefixedText(this.priceText, this.priceText.getResources().getString(R.string.common_market_tv), productMarket);
            // stockText shows the name after getDisplayText, with no prefix.
            TextViewBindingAdapter.setText(this.stockText, productNameText);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Product
        flag 1 (0x2L): null
        flag 2 (0x4L): SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT off
        flag 3 (0x8L): SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT on
    flag mapping end*/
}
