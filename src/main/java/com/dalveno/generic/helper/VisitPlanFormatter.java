/*
 * Turns a doctor visit plan into comma-separated display text: one string of brand names, one of
 * gift products and one of sample products with their quantities. Each method walks its list and
 * skips null or deleted entries, as well as entries with no brand or product. A null plan or an
 * empty list gives an empty string. The two product methods write 0 into any null quantity on the
 * plan's own DTOs.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;
import java.util.Locale;

public class VisitPlanFormatter {

    /**
     * Example: entries for brand A, a deleted brand, an entry with a null brand, then brand B
     * yield the display text of A, then ", ", then that of B.
     */
    public static String visitPlanBrandsText(Context context, DoctorVisitPlanDTO visitPlan) {
        StringBuilder text = new StringBuilder();
        if (visitPlan != null) {
            List<DoctorVisitPlanBrandDTO> planBrands = visitPlan.getVisitPlanBrandList();
            if (CommonUtils.isNotEmpty(planBrands)) {
                for (DoctorVisitPlanBrandDTO planBrand : planBrands) {
                    if (planBrand != null && CommonUtils.isNotTrue(planBrand.getDeleted())) {
                        ProductBrandDTO brand = planBrand.getBrand();
                        if (brand != null) {
                            // The separator goes before every item but the first, so the text
                            // never starts or ends with a comma.
                            if (text.length() > 0) {
                                text.append(", ");
                            }
                            text.append(DialogUtils.getDisplayText(context, brand.getName()));
                        }
                    }
                }
            }
        }
        return text.toString();
    }

    public static String visitPlanProductsText(Context context, DoctorVisitPlanDTO visitPlan) {
        StringBuilder text = new StringBuilder();
        if (visitPlan != null) {
            List<DoctorVisitPlanProductDTO> planProducts = visitPlan.getVisitPlanProductList();
            if (CommonUtils.isNotEmpty(planProducts)) {
                for (DoctorVisitPlanProductDTO planProduct : planProducts) {
                    if (planProduct != null && CommonUtils.isNotTrue(planProduct.getDeleted())) {
                        ProductDTO product = planProduct.getProduct();
                        if (product != null) {
                            // The null quantity is replaced on the DTO itself before the gift
                            // check. So even non-gift products leave this call with quantity 0.0,
                            // and visitPlanSamplesText later sees that value.
                            if (planProduct.getQuantity() == null) {
                                planProduct.setQuantity(0d);
                            }
                            // Locale.US is passed to format, so any locale-dependent number
                            // formatting in the pattern follows US rules rather than the device's.
                            // The text is built for every product but appended only for gifts.
                            String t = String.format(Locale.US, context.getString(R.string.name_and_quantity_in_bracket), DialogUtils.getDisplayText(context, product.getName()), planProduct.getQuantity());
                            // A product flagged as both gift and sample appears in this text and
                            // also in the samples text.
                            if (CommonUtils.isTrue(product.getGift())) {
                                if (text.length() > 0) {
                                    text.append(", ");
                                }
                                text.append(t);
                            }
                        }
                    }
                }
            }
        }
        return text.toString();
    }

    public static String visitPlanSamplesText(Context context, DoctorVisitPlanDTO visitPlan) {
        StringBuilder text = new StringBuilder();
        if (visitPlan != null) {
            List<DoctorVisitPlanProductDTO> planProducts = visitPlan.getVisitPlanProductList();
            if (CommonUtils.isNotEmpty(planProducts)) {
                for (DoctorVisitPlanProductDTO planProduct : planProducts) {
                    if (planProduct != null && CommonUtils.isNotTrue(planProduct.getDeleted())) {
                        ProductDTO product = planProduct.getProduct();
                        if (product != null) {
                            // Applies the same in-place default as visitPlanProductsText, again
                            // before the flag check.
                            if (planProduct.getQuantity() == null) {
                                planProduct.setQuantity(0d);
                            }
                            String t = String.format(Locale.US, context.getString(R.string.name_and_quantity_in_bracket), DialogUtils.getDisplayText(context, product.getName()), planProduct.getQuantity());
                            // Only products flagged as samples are appended; otherwise this method
                            // matches visitPlanProductsText step for step.
                            if (CommonUtils.isTrue(product.getSample())) {
                                if (text.length() > 0) {
                                    text.append(", ");
                                }
                                text.append(t);
                            }
                        }
                    }
                }
            }
        }
        return text.toString();
    }

}
