/*
 * Fixes BaseListResponseData's type argument to PrescriptionTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrescriptionTypeDTO;

public class PrescriptionTypeListResponseData extends BaseListResponseData<PrescriptionTypeDTO> {
}
