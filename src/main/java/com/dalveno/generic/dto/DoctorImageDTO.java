/*
 * Pairs an image string with its doctor image type; both fields have setters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorImageDTO extends BaseEntityDTO implements Serializable {

    private String image;
    private DoctorImageTypeDTO imageType;

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(DoctorImageTypeDTO imageType) {
        this.imageType = imageType;
    }
}
