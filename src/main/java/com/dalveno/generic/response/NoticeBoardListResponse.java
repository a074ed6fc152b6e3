/*
 * Fixes BaseResponse's type argument to NoticeBoardListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class NoticeBoardListResponse extends BaseResponse<NoticeBoardListResponseData> {
}
