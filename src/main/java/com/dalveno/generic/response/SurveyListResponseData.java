/*
 * Fixes BaseListResponseData's element type to SurveyDTO for survey list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyDTO;

public class SurveyListResponseData extends BaseListResponseData<SurveyDTO> {
}
