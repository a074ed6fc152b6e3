/*
 * Fixes BaseListResponseData's type argument to DcrSummaryByProductDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;

public class DoctorVisitSummaryByProductResponseData extends BaseListResponseData<DcrSummaryByProductDTO> {
}
