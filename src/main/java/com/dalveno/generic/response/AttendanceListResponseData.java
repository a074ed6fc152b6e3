/*
 * One page of UserAttendanceDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserAttendanceDTO;

public class AttendanceListResponseData extends BaseListResponseData<UserAttendanceDTO> {
}
