/*
 * Shows one doctor visit detail as five text rows: promotion type, visit type name, brand name,
 * product name and quantity. setDoctorVisitDetail() stores the DTO, sets a dirty bit and requests
 * a rebind. executeBindings() then takes the bits, walks the DTO and its nested DTOs with a null
 * check at each step, and writes all five texts in one block. Nothing inside the DTO is observed,
 * so a change to the same object appears only after it is set again or invalidateAll() is called.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class DoctorVisitDetailsListItemBinding extends DoctorVisitDetailsListItemBindingBase {

    /**
     * Both are null because there are no included layouts and no views looked up only by id; the
     * root is reached through slot 0 of the mapBindings() array and the five texts through slots 1
     * to 5.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Dirty bits are 1 doctorVisitDetail replaced and 2 full refresh from invalidateAll(), and 3 covers both.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView promotionTypeText;
    private final TextView visitTypeText;
    private final TextView brandText;
    private final TextView productText;
    private final TextView quantityText;

    public DoctorVisitDetailsListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private DoctorVisitDetailsListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields: the DTO is a plain object, and nothing in it is registered
        // for change callbacks.
        super(bindingComponent, root, 0
        );
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.promotionTypeText = (TextView) bindings[1];
        this.promotionTypeText.setTag(null);
        this.visitTypeText = (TextView) bindings[2];
        this.visitTypeText.setTag(null);
        this.brandText = (TextView) bindings[3];
        this.brandText.setTag(null);
        this.productText = (TextView) bindings[4];
        this.productText.setTag(null);
        this.quantityText = (TextView) bindings[5];
        this.quantityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only id accepted, and the cast throws ClassCastException if an object of
        // another type is passed under that id.
        if (67 == variableId) {
            setDoctorVisitDetail((DoctorVisitDetailDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorVisitDetail(DoctorVisitDetailDTO doctorVisitDetail) {
        this.doctorVisitDetail = doctorVisitDetail;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        DoctorVisitDetailDTO doctorVisitDetail = this.doctorVisitDetail;

        String doctorVisitDetailProductName = null;
        String doctorVisitDetailBrandName = null;
        String doctorVisitDetailDoctorVisitTypeName = null;
        Double doctorVisitDetailQuantity = null;
        String doctorVisitDetailPromotionType = null;
        DoctorVisitTypeDTO doctorVisitDetailDoctorVisitType = null;
        ProductDTO doctorVisitDetailProduct = null;
        ProductBrandDTO doctorVisitDetailBrand = null;

        // Any set bit leads here, since 3 covers both bits. Each name stays null when the DTO or
        // its nested object is null. For example, a detail whose brand is null passes null for
        // brandText while the other four texts still update.
        if ((dirty & 3) != 0) {

            if (doctorVisitDetail != null) {
                // read doctorVisitDetail.doctorVisitType
                doctorVisitDetailDoctorVisitType = doctorVisitDetail.getDoctorVisitType();
                // read doctorVisitDetail.brand
                doctorVisitDetailBrand = doctorVisitDetail.getBrand();
                // read doctorVisitDetail.promotionType
                doctorVisitDetailPromotionType = doctorVisitDetail.getPromotionType();
                // read doctorVisitDetail.product
                doctorVisitDetailProduct = doctorVisitDetail.getProduct();
                // read doctorVisitDetail.quantity
                doctorVisitDetailQuantity = doctorVisitDetail.getQuantity();
            }


            if (doctorVisitDetailDoctorVisitType != null) {
                // read doctorVisitDetail.doctorVisitType.name
                doctorVisitDetailDoctorVisitTypeName = doctorVisitDetailDoctorVisitType.getName();
            }
            if (doctorVisitDetailBrand != null) {
                // read doctorVisitDetail.brand.name
                doctorVisitDetailBrandName = doctorVisitDetailBrand.getName();
            }
            if (doctorVisitDetailProduct != null) {
                // read doctorVisitDetail.product.name
                doctorVisitDetailProductName = doctorVisitDetailProduct.getName();
            }
        }

        // All five texts are written together, so a new DTO or a refresh rewrites every row, even
        // one whose value did not change.
        if ((dirty & 3) != 0) {
            ViewBindingAdapters.setRawText(this.promotionTypeText, doctorVisitDetailPromotionType);
            ViewBindingAdapters.setRawText(this.visitTypeText, doctorVisitDetailDoctorVisitTypeName);
            ViewBindingAdapters.setRawText(this.brandText, doctorVisitDetailBrandName);
            ViewBindingAdapters.setRawText(this.productText, doctorVisitDetailProductName);
            // The quantity is passed as a boxed Double, which is null when there is no detail.
            ViewBindingAdapters.setAmountText(this.quantityText, doctorVisitDetailQuantity);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // There are no included layouts, so only this binding's own bits decide whether work is
        // pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, since 2 alone selects the only mask in executeBindings().
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
