/*
 * Carries one product return through the ApproveDTO approval flow: product, quantity, distributor,
 * reason, image, status and refund amount. Status only has a getter and refund amount only a
 * setter, so this class can read back neither value it could be given.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ReturnDTO extends ApproveDTO implements Serializable {

    private ProductDTO product;
    private Double quantity;
    private DistributorDTO distributor;
    private String returnReason;
    /**
     * Read-only here; nothing in this class gives it a value.
     */
    private String status;
    private String image;
    /**
     * Write-only here: the class offers no getter for it.
     */
    private Double refundAmount;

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

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }
}
