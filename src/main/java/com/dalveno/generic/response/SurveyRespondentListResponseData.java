/*
 * Fixes BaseListResponseData's element type to SurveyRespondentDTO for respondent list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyRespondentDTO;

public class SurveyRespondentListResponseData extends BaseListResponseData<SurveyRespondentDTO> {
}
