/*
 * Names the BaseResponse type whose data payload is TrainingDetailsResponseData.
 */
package com.dalveno.generic.response;

public class TrainingDetailsResponse extends BaseResponse<TrainingDetailsResponseData> {
}
