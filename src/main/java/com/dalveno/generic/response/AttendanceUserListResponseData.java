/*
 * One page of UserDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

public class AttendanceUserListResponseData extends BaseListResponseData<UserDTO> {
}
