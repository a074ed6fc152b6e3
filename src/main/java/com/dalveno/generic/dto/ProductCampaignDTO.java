/*
 * Describes a product campaign: the product and quantity it applies to, offered products, start
 * and end dates, conditions and description, and who may use it through customer type, distributor
 * type and two flags. Every field is read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ProductCampaignDTO extends BaseEntityDTO implements Serializable {

    /**
     * Offered products with their quantities; OrderBaseDTO and OrderDetailsBaseDTO refer to
     * campaigns of this type.
     */
    private List<OfferProductDTO> offerProductList;
    /**
     * Held apart from quantity below; this class stores both as given and ties neither to the
     * other.
     */
    private Double applicableQuantity;
    /**
     * Start and end dates are plain strings; no parsing or range check happens here.
     */
    private String endDate;
    private String name;
    private String startDate;
    /**
     * Boxed flags, null when absent; no rule in this class ties them to customerType or
     * distributorType.
     */
    private Boolean applicableForCustomer;
    private Boolean applicableForDistributor;
    private String conditions;
    private CustomerTypeDTO customerType;
    private String description;
    private DistributorTypeDTO distributorType;
    private ProductDTO product;
    private Double quantity;

    public List<OfferProductDTO> getOfferProductList() {
        return offerProductList;
    }

    public Double getApplicableQuantity() {
        return applicableQuantity;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public Boolean getApplicableForCustomer() {
        return applicableForCustomer;
    }

    public Boolean getApplicableForDistributor() {
        return applicableForDistributor;
    }

    public String getConditions() {
        return conditions;
    }

    public CustomerTypeDTO getCustomerType() {
        return customerType;
    }

    public String getDescription() {
        return description;
    }

    public DistributorTypeDTO getDistributorType() {
        return distributorType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }
}
