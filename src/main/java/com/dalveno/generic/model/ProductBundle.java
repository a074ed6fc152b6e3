/*
 * Serializable pair of lists, SalesTarget products and cart Measure lines, carried together. Both
 * start null and the setters keep the caller's lists without copying.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;

import java.io.Serializable;
import java.util.List;

public class ProductBundle implements Serializable {
    private List<SalesTarget> products;
    private List<Measure> lines;

    public List<SalesTarget> getProducts() {
        return products;
    }

    public List<Measure> getLines() {
        return lines;
    }

    public void setProducts(List<SalesTarget> products) {
        this.products = products;
    }

    public void setLines(List<Measure> lines) {
        this.lines = lines;
    }
}
