/*
 * Names the BaseResponse type whose data payload is VisitDetailsResponseData.
 */
package com.dalveno.generic.response;

public class VisitDetailsResponse extends BaseResponse<VisitDetailsResponseData> {
}
