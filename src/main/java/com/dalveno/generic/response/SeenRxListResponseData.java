/*
 * Fixes BaseListResponseData's element type to SeenRxDTO for SeenRx list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SeenRxDTO;

public class SeenRxListResponseData extends BaseListResponseData<SeenRxDTO> {
}
