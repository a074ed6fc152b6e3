/*
 * Holds one product image reference as a read-only string.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ProductImageDTO extends BaseEntityDTO implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
