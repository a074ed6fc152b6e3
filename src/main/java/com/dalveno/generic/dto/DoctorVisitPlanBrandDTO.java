/*
 * Pairs a product brand with a visit type as one entry of a visit plan's brand list, with only
 * field access and no checks. Either field may be null, and Jackson output drops whichever is
 * null.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class DoctorVisitPlanBrandDTO extends BaseEntityDTO implements Serializable {

  @SerializedName("Brand")
  private ProductBrandDTO brand;

  @SerializedName("VisitType")
  private DoctorVisitTypeDTO visitType;

  public ProductBrandDTO getBrand() {
    return brand;
  }

  public DoctorVisitTypeDTO getVisitType() {
    return visitType;
  }

  public void setBrand(ProductBrandDTO brand) {
    this.brand = brand;
  }

  public void setVisitType(DoctorVisitTypeDTO visitType) {
    this.visitType = visitType;
  }

}
