/*
 * Fixes BaseListResponseData's element type to SiteTypeDTO for site type lists.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteTypeDTO;

public class SiteTypeListResponseData extends BaseListResponseData<SiteTypeDTO> {
}
