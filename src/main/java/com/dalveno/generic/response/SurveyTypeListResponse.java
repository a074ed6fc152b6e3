/*
 * Names the BaseResponse type whose data payload is SurveyTypeListResponseData.
 */
package com.dalveno.generic.response;

public class SurveyTypeListResponse extends BaseResponse<SurveyTypeListResponseData> {
}
