/*
 * Represents a market node in a hierarchy: its name, code, level and organization, its parent
 * market and a list of parent markets. It also holds a price list and a sales center twice each,
 * once plain and once as the effective value. It is a data carrier with accessors only: no code
 * here derives the effective fields or walks the parents, so whoever fills the object sets each
 * field. Jackson skips unknown JSON keys and omits null fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "MarketName", "MarketCode", "MarketLevel", "Parent", "Organization",
    "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class MarketDTO extends BaseEntityDTO implements Serializable {

  @SerializedName("Name")
  private String name;

  @SerializedName("Code")
  private String code;

  @SerializedName("MarketLevel")
  private MarketLevelDTO marketLevel;

  // Parent is another MarketDTO, so markets nest to any depth, and a null parent ends the chain.
  @SerializedName("Parent")
  private MarketDTO parent;

  // ParentList is stored separately from Parent, and nothing here keeps the two consistent.
  @SerializedName("ParentList")
  private List<MarketDTO> parentList;

  @SerializedName("Organization")
  private OrganizationDTO organization;

  @SerializedName("PriceList")
  private ProductPriceListDTO priceList;

  // The effective price list and sales center change only through their own setters; nothing here
  // falls back to the plain values when they are null.
  @SerializedName("EffectivePriceList")
  private ProductPriceListDTO effectivePriceList;

  @SerializedName("SalesCenter")
  private SalesCenterDTO salesCenter;

  @SerializedName("EffectiveSalesCenter")
  private SalesCenterDTO effectiveSalesCenter;

  // Accessors store and return references unchanged, so a returned parent or list is the same
  // object this market holds.
  public String getCode() {
    return code;
  }

  public ProductPriceListDTO getEffectivePriceList() {
    return effectivePriceList;
  }

  public SalesCenterDTO getEffectiveSalesCenter() {
    return effectiveSalesCenter;
  }

  public MarketLevelDTO getMarketLevel() {
    return marketLevel;
  }

  public String getName() {
    return name;
  }

  public OrganizationDTO getOrganization() {
    return organization;
  }

  public MarketDTO getParent() {
    return parent;
  }

  public List<MarketDTO> getParentList() {
    return parentList;
  }

  public ProductPriceListDTO getPriceList() {
    return priceList;
  }

  public SalesCenterDTO getSalesCenter() {
    return salesCenter;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setEffectivePriceList(ProductPriceListDTO effectivePriceList) {
    this.effectivePriceList = effectivePriceList;
  }

  public void setEffectiveSalesCenter(SalesCenterDTO effectiveSalesCenter) {
    this.effectiveSalesCenter = effectiveSalesCenter;
  }

  public void setMarketLevel(MarketLevelDTO marketLevel) {
    this.marketLevel = marketLevel;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrganization(OrganizationDTO organization) {
    this.organization = organization;
  }

  public void setParent(MarketDTO parent) {
    this.parent = parent;
  }

  public void setParentList(List<MarketDTO> parentList) {
    this.parentList = parentList;
  }

  public void setPriceList(ProductPriceListDTO priceList) {
    this.priceList = priceList;
  }

  public void setSalesCenter(SalesCenterDTO salesCenter) {
    this.salesCenter = salesCenter;
  }

}
