/*
 * Names the BaseResponse type whose data payload is SurveyRespondentListResponseData.
 */
package com.dalveno.generic.response;

public class SurveyRespondentListResponse extends BaseResponse<SurveyRespondentListResponseData> {
}
