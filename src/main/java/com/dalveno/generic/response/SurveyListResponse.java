/*
 * Names the BaseResponse type whose data payload is SurveyListResponseData.
 */
package com.dalveno.generic.response;

public class SurveyListResponse extends BaseResponse<SurveyListResponseData> {
}
