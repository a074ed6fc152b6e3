/*
 * Names the BaseResponse type whose data payload is SurveyDetailsResponseData.
 */
package com.dalveno.generic.response;

public class SurveyDetailsResponse extends BaseResponse<SurveyDetailsResponseData> {
}
