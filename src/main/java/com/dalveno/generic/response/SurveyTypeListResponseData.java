/*
 * Fixes BaseListResponseData's element type to SurveyTypeDTO for survey type lists.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyTypeDTO;

public class SurveyTypeListResponseData extends BaseListResponseData<SurveyTypeDTO> {
}
