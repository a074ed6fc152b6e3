/*
 * Fixes BaseListResponseData's element type to UserLeaveDTO for leave list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLeaveDTO;

public class UserLeaveListResponseData extends BaseListResponseData<UserLeaveDTO> {
}
