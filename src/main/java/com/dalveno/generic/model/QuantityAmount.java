/*
 * Mutable pair of a Double amount and an Integer quantity, both boxed and null until set.
 */
package com.dalveno.generic.model;

public class QuantityAmount {
  private Double amount;
  private Integer quantity;

  public Double getAmount() {
    return amount;
  }

  public Integer getQuantity() {
    return quantity;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }
}
