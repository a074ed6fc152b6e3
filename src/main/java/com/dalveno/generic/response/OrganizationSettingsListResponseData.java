/*
 * Fixes BaseListResponseData's type argument to ModularSettingsDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ModularSettingsDTO;

public class OrganizationSettingsListResponseData extends BaseListResponseData<ModularSettingsDTO> {
}
