/*
 * Names one resource and whether it is subscribed; ModuleDTO holds a list of these.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ResourceDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private Boolean subscribed;

    public String getName() {
        return name;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }
}
