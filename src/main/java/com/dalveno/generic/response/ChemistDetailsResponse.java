/*
 * Envelope whose Data key is read as ChemistDetailsResponseData.
 */
package com.dalveno.generic.response;

public class ChemistDetailsResponse extends BaseResponse<ChemistDetailsResponseData> {
}
