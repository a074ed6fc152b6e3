/*
 * One prescription line that references a product and a competitor product, both settable; this
 * class does not require either one or forbid both.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PrescriptionDetailDTO extends BaseEntityDTO implements Serializable {

    private CompetitorProductDTO competitorProduct;
    private ProductDTO product;

    public CompetitorProductDTO getCompetitorProduct() {
        return competitorProduct;
    }

    public void setCompetitorProduct(CompetitorProductDTO competitorProduct) {
        this.competitorProduct = competitorProduct;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
