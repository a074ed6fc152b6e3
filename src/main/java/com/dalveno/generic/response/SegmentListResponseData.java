/*
 * Fixes BaseListResponseData's element type to SegmentDTO for segment list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SegmentDTO;

public class SegmentListResponseData extends BaseListResponseData<SegmentDTO> {
}
