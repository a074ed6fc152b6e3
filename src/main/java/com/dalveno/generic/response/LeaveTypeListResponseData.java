/*
 * Fixes BaseListResponseData's type argument to LeaveTypeDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.LeaveTypeDTO;

public class LeaveTypeListResponseData extends BaseListResponseData<LeaveTypeDTO> {
}
