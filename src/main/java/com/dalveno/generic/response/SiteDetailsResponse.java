/*
 * Names the BaseResponse type whose data payload is SiteDetailsResponseData.
 */
package com.dalveno.generic.response;

public class SiteDetailsResponse extends BaseResponse<SiteDetailsResponseData> {
}
