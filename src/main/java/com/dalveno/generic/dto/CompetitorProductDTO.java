/*
 * Exposes a name and a code through getters only; nothing in this class assigns either field.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CompetitorProductDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
