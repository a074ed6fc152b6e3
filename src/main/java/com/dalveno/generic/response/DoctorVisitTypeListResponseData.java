/*
 * Fixes BaseListResponseData's type argument to DoctorVisitTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitTypeDTO;

public class DoctorVisitTypeListResponseData extends BaseListResponseData<DoctorVisitTypeDTO> {
}
