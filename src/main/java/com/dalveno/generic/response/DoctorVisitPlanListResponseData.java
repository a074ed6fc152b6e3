/*
 * Fixes BaseListResponseData's type argument to DoctorVisitPlanDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

public class DoctorVisitPlanListResponseData extends BaseListResponseData<DoctorVisitPlanDTO> {
}
