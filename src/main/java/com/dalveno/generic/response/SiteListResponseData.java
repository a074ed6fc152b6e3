/*
 * Fixes BaseListResponseData's element type to SiteDTO for site list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteDTO;

public class SiteListResponseData extends BaseListResponseData<SiteDTO> {
}
