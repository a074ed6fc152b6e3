/*
 * Transfer object holding one promotionType string, exposed by a getter with no setter declared.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class AllowedPromotionTypeDTO extends BaseEntityDTO implements Serializable {

    private String promotionType;

    public String getPromotionType() {
        return promotionType;
    }
}
