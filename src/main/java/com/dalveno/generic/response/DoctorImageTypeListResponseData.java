/*
 * Fixes BaseListResponseData's type argument to DoctorImageTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorImageTypeDTO;

public class DoctorImageTypeListResponseData extends BaseListResponseData<DoctorImageTypeDTO> {
}
