/*
 * One product line of a visit plan, holding the product and a quantity, with plain accessors only.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class DoctorVisitPlanProductDTO extends BaseEntityDTO implements Serializable {

  @SerializedName("Product")
  private ProductDTO product;

  // Quantity is a Double wrapper, so fractional amounts are allowed and null stays distinct from
  // zero; nothing here rejects negative values.
  @SerializedName("Quantity")
  private Double quantity;

  public ProductDTO getProduct() {
    return product;
  }

  public Double getQuantity() {
    return quantity;
  }

  public void setProduct(ProductDTO product) {
    this.product = product;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

}
