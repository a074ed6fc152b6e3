/*
 * Fixes BaseListResponseData's element type to VisitTypeDTO for visit type lists.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitTypeDTO;

public class VisitTypeListResponseData extends BaseListResponseData<VisitTypeDTO> {
}
