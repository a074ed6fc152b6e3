/*
 * Fixes BaseListResponseData's type argument to PrescriptionDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrescriptionDTO;

public class PrescriptionListResponseData extends BaseListResponseData<PrescriptionDTO> {
}
