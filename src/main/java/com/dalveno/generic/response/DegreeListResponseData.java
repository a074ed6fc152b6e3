/*
 * Fixes BaseListResponseData's type argument to AcademicDegreeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.AcademicDegreeDTO;

public class DegreeListResponseData extends BaseListResponseData<AcademicDegreeDTO> {
}
