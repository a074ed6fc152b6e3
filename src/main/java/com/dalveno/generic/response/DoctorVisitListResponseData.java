/*
 * Fixes BaseListResponseData's type argument to DoctorVisitDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitDTO;

public class DoctorVisitListResponseData extends BaseListResponseData<DoctorVisitDTO> {
}
