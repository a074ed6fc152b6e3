/*
 * Maps user role DTOs to Division entities, copying id and name; a null item gives null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.ArrayList;
import java.util.List;

public class UserRoleMapper2 {

	public static Division toUserRoleEntity(UserRoleDTO dto) {
		Division entity = null;
		if (dto != null) {
			entity = new Division();
			entity.setId(dto.getId());
			entity.setName(dto.getName());
		}
		return entity;
	}

	/**
	 * The result has one entry per input element, in the same order.
	 */
	public static List<Division> toUserRoleEntities(List<UserRoleDTO> dtoList) {
		List<Division> entityList = null;
		if (dtoList != null) {
			entityList = new ArrayList<>();
			for (UserRoleDTO dto : dtoList) {
				entityList.add(toUserRoleEntity(dto));
			}
		}
		return entityList;
	}
}
