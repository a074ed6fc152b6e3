/*
 * Describes one product: codes, name, description and pack size, prices and VAT, discount bounds,
 * a promotion window, flags, brand, type, images, an order quantity and an offered product. All
 * members are plain fields with getters and setters, so no price, discount or promotion is
 * computed or enforced here. Jackson skips unknown keys and omits nulls. With no
 * @JsonPropertyOrder, Jackson writes the properties in its default order.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductDTO extends BaseEntityDTO implements Serializable {

    /**
     * Free-form string pairs kept by reference; null and empty maps differ, since NON_NULL omits
     * only the null one.
     */
    @SerializedName("AdditionalFields")
    private Map<String, String> additionalFields;
    @SerializedName("Code")
    private String code;
    @SerializedName("Commercial")
    private Boolean commercial;
    /**
     * The three discount values are independent; nothing here keeps MinDiscount at or below
     * DefaultDiscount and MaxDiscount, or ties any of them to DiscountApplicable.
     */
    @SerializedName("DefaultDiscount")
    private Double defaultDiscount;
    @SerializedName("Description")
    private String description;
    /**
     * Each Boolean flag has three states, and null means the key was absent; unboxing a null flag,
     * as in if (getGift()), throws NullPointerException.
     */
    @SerializedName("DiscountApplicable")
    private Boolean discountApplicable;
    @SerializedName("Gift")
    private Boolean gift;
    @SerializedName("HasPromotion")
    private Boolean hasPromotion;
    @SerializedName("MaxDiscount")
    private Double maxDiscount;
    @SerializedName("MinDiscount")
    private Double minDiscount;
    /**
     * Mrp, TradePrice and Vat are raw Doubles with no rounding, sign check or relation enforced
     * between them here.
     */
    @SerializedName("Mrp")
    private Double mrp;
    @SerializedName("Name")
    private String name;
    /**
     * An offer may nest another ProductDTO, which may nest its own offer. The chain must end in
     * null, because a cycle back to an earlier product would make Jackson or Gson recurse without
     * end.
     */
    @SerializedName("OfferProduct")
    private ProductDTO offerProduct;
    /**
     * Both quantities are Doubles, so fractional values pass through unchanged and nothing rejects
     * zero or negative ones.
     */
    @SerializedName("OfferQuantity")
    private Double offerQuantity;
    @SerializedName("OrderQuantity")
    private Double orderQuantity;
    @SerializedName("PackSize")
    private String packSize;
    @SerializedName("ProductBrand")
    private ProductBrandDTO productBrand;
    /**
     * Stored and returned by reference, so edits to the returned list change this product.
     */
    @SerializedName("ProductImageList")
    private List<ProductImageDTO> productImageList;
    @SerializedName("ProductType")
    private ProductTypeDTO productType;
    /**
     * The promotion window is raw text and is not compared with HasPromotion or with the current
     * time here.
     */
    @SerializedName("PromotionFromDate")
    private String promotionFromDate;
    @SerializedName("PromotionToDate")
    private String promotionToDate;
    @SerializedName("Sample")
    private Boolean sample;
    @SerializedName("SecondaryCode")
    private String secondaryCode;
    @SerializedName("TradePrice")
    private Double tradePrice;
    @SerializedName("Vat")
    private Double vat;

    public Map<String, String> getAdditionalFields() {
	return additionalFields;
    }

    public String getCode() {
	return code;
    }

    public Boolean getCommercial() {
	return commercial;
    }

    public Double getDefaultDiscount() {
	return defaultDiscount;
    }

    public String getDescription() {
	return description;
    }

    public Boolean getDiscountApplicable() {
	return discountApplicable;
    }

    public Boolean getGift() {
	return gift;
    }

    public Boolean getHasPromotion() {
	return hasPromotion;
    }

    public Double getMaxDiscount() {
	return maxDiscount;
    }

    public Double getMinDiscount() {
	return minDiscount;
    }

    public Double getMrp() {
	return mrp;
    }

    public String getName() {
	return name;
    }

    public ProductDTO getOfferProduct() {
	return offerProduct;
    }

    public Double getOfferQuantity() {
	return offerQuantity;
    }

    public Double getOrderQuantity() {
	return orderQuantity;
    }

    public String getPackSize() {
	return packSize;
    }

    public ProductBrandDTO getProductBrand() {
	return productBrand;
    }

    public List<ProductImageDTO> getProductImageList() {
	return productImageList;
    }

    public ProductTypeDTO getProductType() {
	return productType;
    }

    public String getPromotionFromDate() {
	return promotionFromDate;
    }

    public String getPromotionToDate() {
	return promotionToDate;
    }

    public Boolean getSample() {
	return sample;
    }

    public String getSecondaryCode() {
	return secondaryCode;
    }

    public Double getTradePrice() {
	return tradePrice;
    }

    public Double getVat() {
	return vat;
    }

    public void setAdditionalFields(Map<String, String> additionalFields) {
	this.additionalFields = additionalFields;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public void setCommercial(Boolean commercial) {
	this.commercial = commercial;
    }

    public void setDefaultDiscount(Double defaultDiscount) {
	this.defaultDiscount = defaultDiscount;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public void setDiscountApplicable(Boolean discountApplicable) {
	this.discountApplicable = discountApplicable;
    }

    public void setGift(Boolean gift) {
	this.gift = gift;
    }

    public void setHasPromotion(Boolean hasPromotion) {
	this.hasPromotion = hasPromotion;
    }

    public void setMaxDiscount(Double maxDiscount) {
	this.maxDiscount = maxDiscount;
    }

    public void setMinDiscount(Double minDiscount) {
	this.minDiscount = minDiscount;
    }

    public void setMrp(Double mrp) {
	this.mrp = mrp;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setOfferProduct(ProductDTO offerProduct) {
	this.offerProduct = offerProduct;
    }

    public void setOfferQuantity(Double offerQuantity) {
	this.offerQuantity = offerQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
	this.orderQuantity = orderQuantity;
    }

    public void setPackSize(String packSize) {
	this.packSize = packSize;
    }

    public void setProductBrand(ProductBrandDTO productBrand) {
	this.productBrand = productBrand;
    }

    public void setProductImageList(List<ProductImageDTO> productImageList) {
	this.productImageList = productImageList;
    }

    public void setProductType(ProductTypeDTO productType) {
	this.productType = productType;
    }

    public void setPromotionFromDate(String promotionFromDate) {
	this.promotionFromDate = promotionFromDate;
    }

    public void setPromotionToDate(String promotionToDate) {
	this.promotionToDate = promotionToDate;
    }

    public void setSample(Boolean sample) {
	this.sample = sample;
    }

    public void setSecondaryCode(String secondaryCode) {
	this.secondaryCode = secondaryCode;
    }

    public void setTradePrice(Double tradePrice) {
	this.tradePrice = tradePrice;
    }

    public void setVat(Double vat) {
	this.vat = vat;
    }
}
