/*
 * Fixes BaseListResponseData's element type to SiteOwnerTypeDTO for owner type lists.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteOwnerTypeDTO;

public class SiteOwnerTypeListResponseData extends BaseListResponseData<SiteOwnerTypeDTO> {
}
