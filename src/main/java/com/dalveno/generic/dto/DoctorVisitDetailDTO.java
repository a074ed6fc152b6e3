/*
 * Holds one detail line of a doctor visit: a brand, a visit type, a promotion type string, a
 * product and a quantity.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorVisitDetailDTO extends BaseEntityDTO implements Serializable {

    private ProductBrandDTO brand;
    private DoctorVisitTypeDTO doctorVisitType;
    /**
     * promotionType is a free string, so any value is accepted without checking.
     */
    private String promotionType;
    private ProductDTO product;
    /**
     * Boxed Double: fractional quantities are allowed, and null means no quantity was given.
     * Nothing here checks that the quantity is positive or that it matches the product.
     */
    private Double quantity;

    public ProductBrandDTO getBrand() {
        return brand;
    }

    public void setBrand(ProductBrandDTO brand) {
        this.brand = brand;
    }

    public DoctorVisitTypeDTO getDoctorVisitType() {
        return doctorVisitType;
    }

    public void setDoctorVisitType(DoctorVisitTypeDTO doctorVisitType) {
        this.doctorVisitType = doctorVisitType;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
