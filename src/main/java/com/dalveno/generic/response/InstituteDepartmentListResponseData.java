/*
 * Fixes BaseListResponseData's type argument to InstituteDepartmentDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.InstituteDepartmentDTO;

public class InstituteDepartmentListResponseData extends BaseListResponseData<InstituteDepartmentDTO> {
}
