/*
 * Also a UserRoleDTO list, kept as its own type for this answer.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserRoleDTO;

public class UserRoleVisitWithListResponseData extends BaseListResponseData<UserRoleDTO> {
}
