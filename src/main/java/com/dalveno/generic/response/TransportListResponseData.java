/*
 * Fixes BaseListResponseData's element type to TransportDTO for transport list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TransportDTO;

public class TransportListResponseData extends BaseListResponseData<TransportDTO> {
}
