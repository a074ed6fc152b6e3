/*
 * Fixes BaseListResponseData's type argument to DoctorDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorDTO;

public class DoctorListResponseData extends BaseListResponseData<DoctorDTO> {
}
