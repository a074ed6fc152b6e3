/*
 * Fixes BaseResponse's type argument to NoticeBoardHasUpdateResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class NoticeBoardHasUpdateResponse extends BaseResponse<NoticeBoardHasUpdateResponseData> {
}
