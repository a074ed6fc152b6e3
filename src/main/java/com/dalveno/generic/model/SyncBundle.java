/*
 * Serializable bundle of SalesTarget products and cart Measure lines tagged with a Long id; the
 * setters keep the caller's lists without copying.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;

import java.io.Serializable;
import java.util.List;

public class SyncBundle implements Serializable {
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Long id;
    private List<SalesTarget> products;
    private List<Measure> lines;

    public List<SalesTarget> getProducts() {
        return products;
    }

    public Long getId() {
        return id;
    }

    public List<Measure> getLines() {
        return lines;
    }

    public void setProducts(List<SalesTarget> products) {
        this.products = products;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLines(List<Measure> lines) {
        this.lines = lines;
    }
}
