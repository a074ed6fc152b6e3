/*
 * Names the BaseResponse type whose data payload is SurveyRespondentDetailsResponseData.
 */
package com.dalveno.generic.response;

public class SurveyRespondentDetailsResponse extends BaseResponse<SurveyRespondentDetailsResponseData> {
}
