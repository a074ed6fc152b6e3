/*
 * Fixes BaseListResponseData's type argument to DoctorCategoryDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorCategoryDTO;

public class DoctorCategoryListResponseData extends BaseListResponseData<DoctorCategoryDTO> {
}
