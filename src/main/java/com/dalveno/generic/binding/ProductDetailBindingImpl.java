/*
 * Shows one sales target record and a list of names from a view model that exposes two LiveData
 * values. setProduct stores the view model and marks it dirty. executeBindings re-reads whichever
 * LiveData is flagged, re-registers observers on it and writes the record's fields to the text
 * views with resource prefixes; the card's visibility follows whether the name list is non-empty.
 * LiveData emissions come back through onFieldChange, which sets one bit per slot, so a change to
 * one value rewrites only the views fed by it.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.product.ProductDetailViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.daimajia.slider.library.SliderLayout;

import java.util.List;

public class ProductDetailBindingImpl extends ProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The image, slider and fragment container carry no binding
        // expressions and are found by id in slots 10 to 12.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.iv_product, 10);
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.slider, 11);
        sViewsWithIds.put(com.dalveno.seliconPlus.rangs.R.id.menu_fragment_container, 12);
    }

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final TextView remarksText;
    @NonNull
    private final CardView cardView;
    /**
     * The bits are 0x1 for the names LiveData, 0x2 for the record LiveData, 0x4 for a new view
     * model and 0x8 for full invalidation.
     */
    private long dirtyFlags = -1;

    public ProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 2 is the number of observable slots, one for each LiveData. The views cast here must
        // match the index mapping, or inflation throws.
        super(bindingComponent, root, 2, (ImageView) bindings[10], (FrameLayout) bindings[12],
                (SliderLayout) bindings[11], (TextView) bindings[2], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[7],
                (TextView) bindings[3], (TextView) bindings[5]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.remarksText = (TextView) bindings[8];
        this.remarksText.setTag(null);
        this.cardView = (CardView) bindings[9];
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.codeText.setTag(null);
        this.priceText.setTag(null);
        this.stockText.setTag(null);
        this.quantityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks 0xd and 0xe, so a full invalidation rewrites the text
            // views and the card.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name list and slot 1 the record. Each sets its bit only for fieldId 0, the
        // change of the whole value.
        switch (localFieldId) {
            case 0:
                return onChangeProductNames((LiveData<List<String>>) object, fieldId);
            case 1:
                return onChangeProductData((LiveData<SalesTarget>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProductNames(LiveData<List<String>> ProductNames, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductData(LiveData<SalesTarget> ProductData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false.
        if (67 == variableId) {
            setProduct((ProductDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(@Nullable ProductDetailViewModel Product) {
        this.product = Product;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so the next pass reads both LiveData from the new view
            // model and moves the observers over to them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductDetailViewModel product = this.product;
        Double productProductNamesValueAchievedAmount = null;
        String productProductNamesValueRemarks = null;
        String productProductNamesValueRegionName = null;
        Double productProductNamesValueProgress = null;
        String productProductNamesValuePeriodName = null;
        Double productProductNamesValueTargetAmount = null;
        String productProductNamesValueCode = null;
        String productProductNamesValueIncentiveWithName = null;
        boolean productProductNamesValueProductNamesSize = false;
        Double productProductNamesValueIncentive = null;
        LiveData<List<String>> productProductNamesObj;
        LiveData<SalesTarget> productProductDataObj;
        // 0xf covers all four bits; the inner masks then choose which LiveData to re-read.
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd is 0x8, 0x4 and 0x1. A record-only change (0x2) skips this, and the card is left
            // as it was.
            if ((dirtyFlags & 0xdL) != 0L) {
                productProductNamesObj = (product != null) ? product.getProductNames() : null;
                // Slot 0's observer moves to this LiveData, or is dropped when there is no view
                // model.
                updateLiveDataRegistration(0, productProductNamesObj);
                List<String> productProductNamesValue = (productProductNamesObj != null) ? productProductNamesObj.getValue() : null;
                productProductNamesValueProductNamesSize = CommonUtils.isNotEmpty(productProductNamesValue);
            }
            // 0xe is 0x8, 0x4 and 0x2; a change to the name list alone (0x1) leaves all the text
            // views untouched.
            if ((dirtyFlags & 0xeL) != 0L) {
                productProductDataObj = (product != null) ? product.getProduct() : null;
                updateLiveDataRegistration(1, productProductDataObj);
                SalesTarget productProductDataValue = (productProductDataObj != null) ? productProductDataObj.getValue() : null;
                // A null record leaves every field null, and that null is what the adapters
                // receive below.
                if (productProductDataValue != null) {
                    productProductNamesValueAchievedAmount = productProductDataValue.getAchievedAmount();
                    productProductNamesValueProgress = productProductDataValue.getProgress();
                    productProductNamesValueRemarks = productProductDataValue.getRemarks();
                    productProductNamesValuePeriodName = productProductDataValue.getPeriodName();
                    productProductNamesValueRegionName = productProductDataValue.getRegionName();
                    productProductNamesValueTargetAmount = productProductDataValue.getTargetAmount();
                    productProductNamesValueCode = productProductDataValue.getCode();
                    productProductNamesValueIncentive = productProductDataValue.getIncentive();
                }
                // The incentive is formatted before display even when it is null, and the
                // formatted string is what the subtitle shows.
                productProductNamesValueIncentiveWithName = com.dalveno.generic.util.DialogUtils.formatNumber(getRoot().getContext(), productProductNamesValueIncentive);
            }
        }
        // All the text views are written together under the record's mask. The title shows the
        // region name, the price view shows the period name, and the three amount views show the
        // achieved amount, target amount and progress.
        if ((dirtyFlags & 0xeL) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.remarksText, productProductNamesValueRemarks);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.titleText, this.titleText.getResources().getString(R.string.common_code_tv), productProductNamesValueRegionName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.subtitleText, this.subtitleText.getResources().getString(R.string.product_discount_tv), productProductNamesValueIncentiveWithName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedAmount(this.descriptionText, this.descriptionText.getResources().getString(R.string.product_mrp_tv), productProductNamesValueAchievedAmount);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.codeText, productProductNamesValueCode);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.priceText, this.priceText.getResources().getString(R.string.product_brand_tv), productProductNamesValuePeriodName);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedAmount(this.stockText, this.stockText.getResources().getString(R.string.product_tp_tv), productProductNamesValueTargetAmount);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedAmount(this.quantityText, this.quantityText.getResources().getString(R.string.product_vat_tv), productProductNamesValueProgress);
        }
        // The card is visible only when the name list is not empty.
        if ((dirtyFlags & 0xdL) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.cardView, productProductNamesValueProductNamesSize);
        }
    }
}
