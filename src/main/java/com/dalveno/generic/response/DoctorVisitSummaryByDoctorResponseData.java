/*
 * Fixes BaseListResponseData's type argument to DcrSummaryByDoctorDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;

public class DoctorVisitSummaryByDoctorResponseData extends BaseListResponseData<DcrSummaryByDoctorDTO> {
}
