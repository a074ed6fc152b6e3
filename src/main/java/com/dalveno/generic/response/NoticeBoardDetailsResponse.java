/*
 * Fixes BaseResponse's type argument to NoticeBoardDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class NoticeBoardDetailsResponse extends BaseResponse<NoticeBoardDetailsResponseData> {
}
