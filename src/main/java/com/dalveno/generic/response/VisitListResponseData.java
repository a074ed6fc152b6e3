/*
 * Fixes BaseListResponseData's element type to VisitDTO for visit list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitDTO;

public class VisitListResponseData extends BaseListResponseData<VisitDTO> {
}
