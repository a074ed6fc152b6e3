/*
 * Describes a module by name, the resources under it, and whether it is subscribed; each
 * ResourceDTO carries its own subscribed flag too.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ModuleDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private List<ResourceDTO> resourceList;
    private Boolean subscribed;

    public String getName() {
        return name;
    }

    public List<ResourceDTO> getResourceList() {
        return resourceList;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }
}
