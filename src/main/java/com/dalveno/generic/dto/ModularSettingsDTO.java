/*
 * Groups a read-only list of organization settings, each a name, value and value type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ModularSettingsDTO extends BaseEntityDTO implements Serializable {

    private List<OrganizationSettingsDTO> modularSettings;

    public List<OrganizationSettingsDTO> getModularSettings() {
        return modularSettings;
    }
}
