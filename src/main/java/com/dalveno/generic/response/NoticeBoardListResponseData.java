/*
 * Fixes BaseListResponseData's type argument to NoticeBoardDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.NoticeBoardDTO;

public class NoticeBoardListResponseData extends BaseListResponseData<NoticeBoardDTO> {
}
