/*
 * Fixes BaseListResponseData's element type to UserRoleDTO for role list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserRoleDTO;

public class UserRoleListResponseData extends BaseListResponseData<UserRoleDTO> {
}
