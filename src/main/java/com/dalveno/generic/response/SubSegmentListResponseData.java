/*
 * Fixes BaseListResponseData's element type to SubSegmentDTO for sub-segment list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SubSegmentDTO;

public class SubSegmentListResponseData extends BaseListResponseData<SubSegmentDTO> {
}
