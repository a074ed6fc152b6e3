/*
 * Fixes BaseListResponseData's type argument to InstituteDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.InstituteDTO;

public class InstituteListResponseData extends BaseListResponseData<InstituteDTO> {
}
